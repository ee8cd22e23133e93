/*
 * Exposes the root FrameLayout of the ad layout as adContainer, set once by the subclass
 * constructor, so hosting screens can add a banner view into it.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_ads, the banner container included by activity_main and fragment_policy.
 */
public abstract class LayoutAdsBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  protected LayoutAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
  }
}
