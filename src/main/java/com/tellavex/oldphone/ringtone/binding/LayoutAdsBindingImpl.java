/*
 * Binding for the ad layout, whose only mapped view is its root FrameLayout, passed up as
 * adContainer. With no variables, every rebind just clears the dirty flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutAdsBindingImpl extends LayoutAdsBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null because no child view has an id to map. Only the root, in slot 0, is collected, hence the
   * size 1 below.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public LayoutAdsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LayoutAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Slot 0, the root FrameLayout, is the container the banner goes into.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    // adContainer is the root itself, so its tag is cleared here before setRootTag links the root
    // to this binding.
    this.adContainer.setTag(null);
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
        // Returns true for any id though there is nothing to set.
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
