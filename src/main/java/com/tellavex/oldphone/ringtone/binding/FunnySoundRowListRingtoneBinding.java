/*
 * Row binding for a category list. It maps an image view and a name text view into public fields
 * for the caller to fill, and keeps the root LinearLayout privately. No data is bound here:
 * construction requests one rebind, and that pass only zeroes the dirty flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

/**
 * Binding of funny_sound_row_list_ringtone: a category image and its name.
 */
public class FunnySoundRowListRingtoneBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Image in slot 1 and name in slot 2; slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_avatar, 1);
    sViewsWithIds.put(R.id.txt_name, 2);
  }

  public final ImageView imgAvatar;

  public final TextView txtName;

  // views
  private final LinearLayout rootLayout;
  // variables
  private long mDirtyFlags = -1L;

  public FunnySoundRowListRingtoneBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots, so a view added to sViewsWithIds needs this count raised.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FunnySoundRowListRingtoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    super(bindingComponent, root, 0);
    // If a view with this id is missing from the row layout, the slot is null and so is imgAvatar.
    this.imgAvatar = (ImageView) bindings[1];
    this.txtName = (TextView) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Needed so hasPendingBindings and the library's rebind scheduling see work to do.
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
        // Accepts any id and stores nothing.
        return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No variables; the adapter sets the image and the name through the public fields.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
