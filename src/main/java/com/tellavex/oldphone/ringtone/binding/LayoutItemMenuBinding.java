/*
 * Binding for the drawer menu layout. Mapping fills two slots, the root LinearLayout and the
 * notification SwitchCompat, and only the switch is exposed as a field. Construction ends with
 * invalidateAll; the resulting pass has no variables to apply and only zeroes the flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

/**
 * Binding of layout_item_menu, the drawer's menu. The menu items call MainActivity through their
 * android:onClick attributes; only the notification switch is reached from code.
 */
public class LayoutItemMenuBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the switch gets a slot; other views in the menu are not collected and have no field.
    sViewsWithIds.put(R.id.switch_show_notification, 1);
  }

  public final SwitchCompat switchShowNotification;

  // views
  private final LinearLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public LayoutItemMenuBinding(DataBindingComponent bindingComponent, View root) {
    // Size 2: the root at 0 and the switch at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LayoutItemMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    super(bindingComponent, root, 0);
    // Cast to the androidx SwitchCompat, so the layout must use that class for this id or
    // construction throws ClassCastException.
    this.switchShowNotification = (SwitchCompat) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // hasPendingBindings reports true until the next executeBindings.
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
        // Reports success for any id, though nothing is stored.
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
