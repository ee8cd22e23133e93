/*
 * Binds the native ad layout: it maps the tree into seven slots, passes the six ad views to the
 * base in a fixed order and keeps the root NativeAdView privately. It has no variables and no
 * observed fields, so a rebind only clears the dirty flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tellavex.oldphone.ringtone.R;

public class NativeAdBinding extends NativeAdBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids map to slots 1 to 6; slot 0 is the root, found by its layout tag rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ad_app_icon, 1);
    sViewsWithIds.put(R.id.ad_headline, 2);
    sViewsWithIds.put(R.id.ad_body, 3);
    sViewsWithIds.put(R.id.ad_advertiser, 4);
    sViewsWithIds.put(R.id.ad_stars, 5);
    sViewsWithIds.put(R.id.ad_call_to_action, 6);
  }

  // views
  private final NativeAdView adView;
  // variables
  private long mDirtyFlags = -1L;

  public NativeAdBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private NativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Order is positional: slot 4 advertiser, 1 icon, 3 body, 6 call to action, 2 headline, 5
    // stars, matching the base constructor's parameters.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (Button) bindings[6]
        , (TextView) bindings[2]
        , (RatingBar) bindings[5]
        );
    this.adView = (NativeAdView) bindings[0];
    // Clears the tag that marked this view for lookup during mapBindings.
    adView.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
