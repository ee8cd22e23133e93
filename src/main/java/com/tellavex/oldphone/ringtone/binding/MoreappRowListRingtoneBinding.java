/*
 * Abstract base for the more-apps row shown under the ringtones. It exposes the icon and name
 * views, a getter for the bound item and a static inflate for the row layout. The concrete
 * subclass implements setItem and must store the item in mItem for getItem to see it.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.ui.activity.main.moreapps.MoreAppItem;

/**
 * Binding of moreapp_row_list_ringtone, a more-apps row under the ringtones: the icon and name of
 * item, and a row click that goes to item.onClick.
 */
public abstract class MoreappRowListRingtoneBinding extends ViewDataBinding {
  public final ImageView imgAppIcon;

  public final TextView txtAppName;

  @Nullable
  protected MoreAppItem mItem;

  protected MoreappRowListRingtoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgAppIcon, TextView txtAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAppIcon = imgAppIcon;
    this.txtAppName = txtAppName;
  }

  public abstract void setItem(@Nullable MoreAppItem item);

  @Nullable
  public MoreAppItem getItem() {
    return mItem;
  }

  public static MoreappRowListRingtoneBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflates with the default binding component. With attachToRoot false, root only supplies
    // layout params and the row is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.moreapp_row_list_ringtone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
