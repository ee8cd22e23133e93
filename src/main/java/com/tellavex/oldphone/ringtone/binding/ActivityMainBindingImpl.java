/*
 * Concrete binding for the main screen that fills the base fields from the inflated view tree and
 * drives rebinding of its two included layouts. Construction maps the tree into 18 slots and hands
 * them to the base. It then registers the includes as children, clears lookup tags and marks
 * everything dirty. Dirty state lives in mDirtyFlags, guarded by the instance lock: bit 0x1 for
 * the menu include, 0x2 for the ads include and 0x8 for a full invalidate. A rebind clears the
 * flags and then runs each include's pending work.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.ui.activity.main.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 0 and 1 are the two container layouts. The ads include inside slot 0 lands in slot 3,
    // and the menu-item include inside slot 1 lands in slot 2.
    sIncludes = new IncludedLayouts(18);
    sIncludes.setIncludes(0, new String[]{"layout_ads"}, new int[]{3}, new int[]{R.layout.layout_ads});
    sIncludes.setIncludes(1, new String[]{"layout_item_menu"}, new int[]{2}, new int[]{R.layout.layout_item_menu});
    // Views found by id go to slots 4 to 17; slots 0 to 3 come from layout tags and the includes
    // above.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBar, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.layout_icon_toolbar, 6);
    sViewsWithIds.put(R.id.icon_back, 7);
    sViewsWithIds.put(R.id.icon_menu, 8);
    sViewsWithIds.put(R.id.title_top, 9);
    sViewsWithIds.put(R.id.drawer_menu, 10);
    sViewsWithIds.put(R.id.my_nav_host_fragment, 11);
    sViewsWithIds.put(R.id.navigation_view, 12);
    sViewsWithIds.put(R.id.more_app_container, 13);
    sViewsWithIds.put(R.id.title_more_app, 14);
    sViewsWithIds.put(R.id.rv_more_app, 15);
    sViewsWithIds.put(R.id.title_contact_email, 16);
    sViewsWithIds.put(R.id.contact_email, 17);
  }

  // views
  private final LinearLayout layoutBottom;
  private final LinearLayout layoutTop;
  // variables
  private long mDirtyFlags = -1L;

  /**
   * mDirtyFlags starts with all bits set, so the binding counts as pending until the invalidateAll
   * at the end of construction narrows it to 0x8.
   */
  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // The 2 is the number of observed local fields, ids 0 and 1, which onFieldChange maps to the
    // menu and ads includes.
    super(bindingComponent, root, 2
        , (AppBarLayout) bindings[4]
        , (TextView) bindings[17]
        , (DrawerLayout) bindings[10]
        , (ImageView) bindings[7]
        , (ImageView) bindings[8]
        , (LayoutAdsBinding) bindings[3]
        , (RelativeLayout) bindings[6]
        , (LayoutItemMenuBinding) bindings[2]
        , (LinearLayout) bindings[13]
        , (FragmentContainerView) bindings[11]
        , (NavigationView) bindings[12]
        , (RecyclerView) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (Toolbar) bindings[5]
        );
    // Links each include to this binding as its container, so a rebind requested by an include is
    // handled through this binding.
    setContainedBinding(this.layoutAds);
    setContainedBinding(this.layoutItemMenu);
    this.layoutBottom = (LinearLayout) bindings[0];
    this.layoutBottom.setTag(null);
    this.layoutTop = (LinearLayout) bindings[1];
    this.layoutTop.setTag(null);
    setRootTag(root);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This overwrites rather than ORs, so any pending 0x1 or 0x2 bit is folded into the full
    // invalidate. The includes are invalidated explicitly right after.
    synchronized(this) {
        mDirtyFlags = 8L;
    }
    this.layoutItemMenu.invalidateAll();
    this.layoutAds.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either include also counts, even when this binding's own flags are clear.
    if (layoutItemMenu.hasPendingBindings()) {
        return true;
    }
    if (layoutAds.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false so the caller can tell it was
    // not handled.
    if (BR.viewModel == variableId) {
        setViewModel((MainViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(MainViewModel viewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onLayoutItemMenuChanged((LayoutItemMenuBinding) object, fieldId);
      case 1 :
        return onLayoutAdsChanged((LayoutAdsBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets bit 0x1 and returns true; other ids leave the flags alone and report no
   * change.
   */
  private boolean onLayoutItemMenuChanged(LayoutItemMenuBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onLayoutAdsChanged(LayoutAdsBinding binding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Flags are cleared before the includes run, so a change raised while they bind sets a
        // fresh bit and is not lost.
        mDirtyFlags = 0;
    }
    executeBindingsOn(this.layoutItemMenu);
    executeBindingsOn(this.layoutAds);
  }
}
