/*
 * Concrete binding for the more-apps row under the ringtones. setItem stores the item, marks bit
 * 0x1 and requests a rebind, and executeBindings reads the flags, fills the name and icon from the
 * item, and sets a row click listener. The nested listener class holds the current item and
 * forwards clicks to it; one instance is created per binding and re-pointed on each rebind.
 * invalidateAll uses bit 0x2 so a forced refresh redraws the views without a new item.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.bindingadapter.ImageBindingAdapter;
import com.tellavex.oldphone.ringtone.ui.activity.main.moreapps.MoreAppItem;

public class MoreappRowListRingtoneBindingImpl extends MoreappRowListRingtoneBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_app_icon, 1);
    sViewsWithIds.put(R.id.txt_app_name, 2);
  }

  // views
  private final LinearLayout rootLayout;
  // variables
  private ItemOnClickListenerImpl mItemOnClickListener;
  /**
   * Starts as all ones, so hasPendingBindings is true before the constructor's invalidateAll
   * replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public MoreappRowListRingtoneBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot count 3: the root, then the icon and name ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MoreappRowListRingtoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is item, 0x2 a full rebind.
        mDirtyFlags = 2L;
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
    boolean variableSet = true;
    // Only the item id is accepted; any other returns false.
    if (BR.item == variableId) {
        setItem((MoreAppItem) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable MoreAppItem item) {
    this.mItem = item;
    synchronized(this) {
        // ORed in so a pending 0x2 from invalidateAll survives until the pass runs.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    // notifyPropertyChanged above tells observers first; this schedules the pass that applies the
    // item.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and zeroed atomically, so a setItem racing with this pass leaves a
        // new bit and a new rebind rather than a lost update.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MoreAppItem item = mItem;
    String itemName = null;
    String itemIconUrl = null;
    ItemOnClickListenerImpl itemOnClick = null;

    // Both bits go through the same path. For example, flags 0x1 after setItem(null) give null
    // name, null URL and no listener, clearing the row.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null item clears the name, the icon and the click listener.
        if (item != null) {
            itemName = item.getName();
            itemIconUrl = item.getIconUrl();
            // Created lazily and reused. setValue returns the same instance with the new item, so
            // rebinding from one item to another changes its target without allocating.
            itemOnClick = (mItemOnClickListener == null
                ? (mItemOnClickListener = new ItemOnClickListenerImpl()) : mItemOnClickListener).setValue(item);
        }
        // A null listener here also removes any listener left from an earlier item.
        this.rootLayout.setOnClickListener(itemOnClick);
        ImageBindingAdapter.loadImage(this.imgAppIcon, itemIconUrl);
        TextViewBindingAdapter.setText(this.txtAppName, itemName);
    }
  }

  /** Forwards the row click to the bound item. */
  public static class ItemOnClickListenerImpl implements View.OnClickListener {
    /**
     * The item clicks are sent to; replaced by each setValue.
     */
    private MoreAppItem value;

    public ItemOnClickListenerImpl setValue(MoreAppItem value) {
      this.value = value;
      // Null for a null value, so the row gets no listener; otherwise this instance, now holding
      // the new item.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      // Within this class setValue is only called with a non-null item, so a click on a bound row
      // reaches that item's onClick.
      this.value.onClick(view);
    }
  }
}
