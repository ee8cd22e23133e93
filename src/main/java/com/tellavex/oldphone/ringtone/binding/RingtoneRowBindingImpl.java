/*
 * Binds one ringtone row. It fills the base fields from a 16-slot view lookup and updates the
 * title and card transition name from the current Ringtone. It also sends taps on five views to
 * the current RingtoneListener. Setters store the value, set a dirty bit and request a rebind;
 * executeBindings then snapshots and clears the bits and updates only what they cover. The bits
 * are 0x1 for the listener, 0x2 for the ringtone and 0x4 for a full invalidate. Click listeners
 * are RowClickHandler objects built once in the constructor, each carrying a source id that comes
 * back through onRowClick.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;
import com.tellavex.oldphone.ringtone.generated.callback.RowClickHandler;
import com.tellavex.oldphone.ringtone.ui.custom.EqualizerView;
import com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListener;

public class RingtoneRowBindingImpl extends RingtoneRowBinding implements RowClickHandler.RowClickCallback {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Only slots 7 to 15 come from this id map; 0 to 6 are the bound views (card, buttons, row,
    // title), 16 slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_row_background, 7);
    sViewsWithIds.put(R.id.guideline1, 8);
    sViewsWithIds.put(R.id.equalizerRow, 9);
    sViewsWithIds.put(R.id.progress_loading_ringtone, 10);
    sViewsWithIds.put(R.id.progressBarTimeRingDetail, 11);
    sViewsWithIds.put(R.id.guideline2, 12);
    sViewsWithIds.put(R.id.view_right_item_ring, 13);
    sViewsWithIds.put(R.id.icon_open_detail, 14);
    sViewsWithIds.put(R.id.icon_favorite_status, 15);
  }

  // views
  private final ConstraintLayout rowLayout;
  /**
   * One handler per clickable view, created once and attached only on a full rebind.
   */
  private final View.OnClickListener deleteClickListener;
  private final View.OnClickListener playPauseClickListener;
  private final View.OnClickListener playClickListener;
  private final View.OnClickListener menuClickListener;
  private final View.OnClickListener rowClickListener;
  // variables
  private long mDirtyFlags = -1L;

  /**
   * mDirtyFlags starts with all bits set until the invalidateAll at the end of construction
   * replaces them with 0x4.
   */
  public RingtoneRowBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private RingtoneRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    // Positional: slot 5 is play, 6 delete, 3 play/pause, 1 menu, 4 title, 0 the card.
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (EqualizerView) bindings[9]
        , (Guideline) bindings[8]
        , (Guideline) bindings[12]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[11]
        , (ProgressBar) bindings[10]
        , (TextView) bindings[4]
        , (View) bindings[13]
        , (View) bindings[7]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        );
    // Clears the tags that marked these bound views for lookup in mapBindings.
    this.cardView.setTag(null);
    this.playButton.setTag(null);
    this.deleteButton.setTag(null);
    this.playPauseIcon.setTag(null);
    this.menuButton.setTag(null);
    // The row's ConstraintLayout sits in slot 2 and is kept only here, as the target of row taps.
    this.rowLayout = (ConstraintLayout) bindings[2];
    this.rowLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    this.deleteClickListener = new RowClickHandler(this, 5);
    // With the delete handler above as id 5: 3 play/pause, 4 play, 1 menu, 2 row. These ids are the
    // cases onRowClick switches on.
    this.playPauseClickListener = new RowClickHandler(this, 3);
    this.playClickListener = new RowClickHandler(this, 4);
    this.menuClickListener = new RowClickHandler(this, 1);
    this.rowClickListener = new RowClickHandler(this, 2);
    // rebind variables
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending 0x1 or 0x2 bit with 0x4, which both branches of executeBindings
        // treat as covering them.
        mDirtyFlags = 4L;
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
    // Only the listener and ringtone ids are accepted; a value of the wrong type fails with
    // ClassCastException.
    if (BR.listener == variableId) {
        setListener((com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListener) variable);
    }
    else if (BR.ringtone == variableId) {
        setRingtone((com.tellavex.oldphone.ringtone.data.model.other.Ringtone) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListener(com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
        // No branch of executeBindings tests bit 0x1, since onRowClick reads mListener at click
        // time; the rebind still runs.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }
  @Override
  public void setRingtone(com.tellavex.oldphone.ringtone.data.model.other.Ringtone Ringtone) {
    // Null is allowed and makes the next rebind clear the title and the transition name.
    this.mRingtone = Ringtone;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.ringtone);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset under the lock, so a setter running during this pass sets a new
    // bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String ringtoneName = null;
    // Reads the field once so a single pass uses one ringtone even if the setter runs
    // concurrently.
    com.tellavex.oldphone.ringtone.data.model.other.Ringtone ringtone = mRingtone;

    // For example, after setRingtone alone the flags are 0x2. Then 0x2 & 0x6 is nonzero and the
    // title updates, while 0x2 & 0x4 is zero and the listeners stay as they are. The first pass,
    // at 0x4, runs both branches.
    long dirtyFlags_0 = dirtyFlags & 0x6L;
    if (dirtyFlags_0 != 0) {



        if (ringtone != null) {
            // read ringtone.name
            ringtoneName = ringtone.getName();
        }
    }
    if (dirtyFlags_0 != 0) {
        // transition names exist from API 21 on
        if (getBuildSdkInt() >= 21) {
            this.cardView.setTransitionName(ringtoneName);
        }
        TextViewBindingAdapter.setText(this.titleText, ringtoneName);
    }
    // The listeners never change after construction, so attaching them on full rebinds is enough.
    if ((dirtyFlags & 0x4L) != 0) {

        this.playButton.setOnClickListener(this.playClickListener);
        this.deleteButton.setOnClickListener(this.deleteClickListener);
        this.playPauseIcon.setOnClickListener(this.playPauseClickListener);
        this.menuButton.setOnClickListener(this.menuClickListener);
        this.rowLayout.setOnClickListener(this.rowClickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void onRowClick(int sourceId, View view) {
    // Copied once so the null check and the call see the same listener; with no listener the tap
    // is ignored.
    com.tellavex.oldphone.ringtone.ui.fragment.home.listring.RingtoneListener listener = mListener;
    boolean listenerJavaLangObjectNull = false;

    // Each source id is the one given to its RowClickHandler in the constructor; ids outside 1 to
    // 5 do nothing.
    switch(sourceId) {
        case 3: {

            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {




                listener.onMenuClick();
            }
            break;
        }
        case 5: {

            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {




                listener.onItemClick();
            }
            break;
        }
        case 1: {

            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {




                listener.onMenuClick();
            }
            break;
        }
        case 2: {

            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {




                listener.onItemClick();
            }
            break;
        }
        case 4: {

            listenerJavaLangObjectNull = (listener) != (null);
            if (listenerJavaLangObjectNull) {




                listener.onPlayClick();
            }
            break;
        }
    }
  }
}
