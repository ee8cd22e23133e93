/*
 * Binds the splash layout across seven slots: the root ConstraintLayout in slot 0 and six
 * id-mapped views in slots 1 to 6, handed to the base in a fixed order. It accepts a viewModel
 * variable through setVariable and has no observed fields. Its rebind only clears the dirty flag,
 * so no view content is updated from here.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.ui.activity.splash.SplashViewModel;

public class SplashBindingImpl extends SplashBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is absent from the id map because the root is found by its layout tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline2, 1);
    sViewsWithIds.put(R.id.splash_name, 2);
    sViewsWithIds.put(R.id.progress_bar_loading, 3);
    sViewsWithIds.put(R.id.guideline3, 4);
    sViewsWithIds.put(R.id.guideline4, 5);
    sViewsWithIds.put(R.id.txt_splash_note, 6);
  }

  // views
  private final ConstraintLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public SplashBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Positional: slot 3, the loading bar, is what the base keeps as progressBarLoading.
    super(bindingComponent, root, 0
        , (Guideline) bindings[1]
        , (Guideline) bindings[4]
        , (Guideline) bindings[5]
        , (ProgressBar) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        );
    // Kept only to clear its lookup tag; the base holds just the loading bar.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A full invalidate is bit 0x2; the binding stays pending until executeBindings resets the
        // flags to 0.
        mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending while any bit is set, including the all-bits start value.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted; other ids return false, and a wrong type fails with
    // ClassCastException.
    if (BR.viewModel == variableId) {
        setViewModel((com.tellavex.oldphone.ringtone.ui.activity.splash.SplashViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(com.tellavex.oldphone.ringtone.ui.activity.splash.SplashViewModel viewModel) {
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
