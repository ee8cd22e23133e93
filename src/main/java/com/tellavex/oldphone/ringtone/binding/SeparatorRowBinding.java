/*
 * Wraps the separator layout without variables. inflate builds the view, attaches it to the parent
 * on request and wraps it; the constructor keeps only the root view. The single dirty flag is set
 * by invalidateAll and cleared by executeBindings, which writes nothing, so a rebind never changes
 * what the row shows.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

/**
 * Binding of separator_row, the line and title between the ringtones and the more-app rows.
 * It has no variables and is not registered in DataBinderMapperImpl: inflate builds it straight
 * from the inflated layout.
 */
public class SeparatorRowBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  // views
  private final LinearLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public SeparatorRowBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills just slot 0 with the root: there are no includes and no id map.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, null));
  }

  private SeparatorRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  public static SeparatorRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed as false so that the row view, not the parent, comes back. Adding it
    // afterwards requires root to be non-null when attachToRoot is true.
    View view = inflater.inflate(R.layout.separator_row, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new SeparatorRowBinding(DataBindingUtil.getDefaultComponent(), view);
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
    // There are no variables, so every id is rejected with false.
    return false;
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
