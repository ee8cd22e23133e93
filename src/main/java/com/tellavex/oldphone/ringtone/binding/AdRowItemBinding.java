/*
 * Abstract binding for the ad row. It exposes the placeholder frame as a public final field, and
 * its static inflate delegates to ViewDataBinding.inflateInternal with the default binding
 * component.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

/**
 * Binding of ad_row_item, a native ad row of the ringtone list. adPlaceholder stays hidden until an
 * ad fills it.
 */
public abstract class AdRowItemBinding extends ViewDataBinding {
  public final FrameLayout adPlaceholder;

  protected AdRowItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adPlaceholder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adPlaceholder = adPlaceholder;
  }

  /**
   * With attachToRoot true, the inflated row is added to root immediately.
   */
  public static AdRowItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.ad_row_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
