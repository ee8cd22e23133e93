/*
 * Binding for the rewarded invite dialog, with the same three-view shape as the other invite
 * dialogs. It has a four-slot mapping, public title, accept and cancel fields, and a privately
 * kept root. A rebind has nothing to bind and only zeroes the dirty flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

/**
 * Binding of dialog_invite_rewarded: explains that no rewarded video is available.
 */
public class DialogInviteRewardedBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Title, accept and cancel get slots 1 to 3. The root takes slot 0 without an entry.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_question, 1);
    sViewsWithIds.put(R.id.btn_accept, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
  }

  public final TextView titleQuestion;

  public final TextView btnAccept;

  public final TextView btnCancel;

  // views
  private final LinearLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public DialogInviteRewardedBinding(DataBindingComponent bindingComponent, View root) {
    // The size 4 must equal one more than the number of ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogInviteRewardedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    super(bindingComponent, root, 0);
    this.titleQuestion = (TextView) bindings[1];
    this.btnAccept = (TextView) bindings[2];
    this.btnCancel = (TextView) bindings[3];
    // The root is stored but never read again here; only its tag is cleared below.
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value marks work pending; executeBindings sets it back to 0.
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
        // Returns true for any id even though this binding holds no variables.
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No variables; the dialog sets texts and listeners through the public fields.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
