/*
 * Binds the gift dialog layout, which has no variables: it maps the tree into five slots and
 * passes them to the base. Its rebind only clears the dirty flag. Slot 0 is the root
 * ConstraintLayout, found by its layout tag; slots 1 to 4 come from the id map.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

public class GiftDialogBinding extends GiftDialogBaseBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_gift, 1);
    sViewsWithIds.put(R.id.title_question, 2);
    sViewsWithIds.put(R.id.btnAccept, 3);
    sViewsWithIds.put(R.id.btn_Cancel, 4);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows them to 1, so the binding reads
   * as pending from the start.
   */
  private long mDirtyFlags = -1L;

  public GiftDialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private GiftDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Zero observed fields, so onFieldChange never has a change to report.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit, 1, stands for a full rebind; there are no variables to track separately.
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
        // Returns true for any id without storing anything, since this binding holds no variables.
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
