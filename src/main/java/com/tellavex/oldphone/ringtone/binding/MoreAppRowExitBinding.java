/*
 * Gives callers the icon and name views, a getter for the bound item and a static inflate for the
 * exit dialog's row layout. setItem is left to the concrete subclass, which must store the item in
 * mItem for getItem to return it.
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
 * Binding base of more_app_row_exit, one row of the exit dialog's more-apps list; the subclass
 * binds item's icon and name and sends the row click to item.onClick.
 */
public abstract class MoreAppRowExitBinding extends ViewDataBinding {
  public final ImageView imgAppIcon;

  public final TextView txtAppName;

  @Nullable
  protected MoreAppItem mItem;

  protected MoreAppRowExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAppIcon, TextView txtAppName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAppIcon = imgAppIcon;
    this.txtAppName = txtAppName;
  }

  public abstract void setItem(@Nullable MoreAppItem item);

  @Nullable
  public MoreAppItem getItem() {
    return mItem;
  }

  public static MoreAppRowExitBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // params and the row is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.more_app_row_exit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
