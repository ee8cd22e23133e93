/*
 * Concrete binding for the confirm dialog. The public constructor has the data binding library
 * collect the views into a slot array, and the private one passes four of them to the base fields
 * and keeps the root. With no variables, a rebind only clears the dirty flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

public class DialogContentBindingImpl extends DialogContentBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills. A view missing from the
   * layout leaves its slot, and so its field, null.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root LinearLayout; slots 1 to 4 are the id'd views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_question, 1);
    sViewsWithIds.put(R.id.txt_second_message, 2);
    sViewsWithIds.put(R.id.btn_cancel, 3);
    sViewsWithIds.put(R.id.btn_accept, 4);
  }

  // views
  private final LinearLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public DialogContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 5 is the slot count: the root plus four ids. It must grow with every entry added to
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Casts follow the base constructor's parameter order, not slot order.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops the layout tag the library read during mapping; setRootTag then links the root view to
    // this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // From here hasPendingBindings reports true until executeBindings zeroes the flag.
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
        // Accepts and ignores any variable id while reporting it as set.
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No variables; the dialog sets its texts and listeners through the public fields.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
