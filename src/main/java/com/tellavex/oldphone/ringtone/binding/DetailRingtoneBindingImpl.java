/*
 * Resolves 25 view slots at construction, passes twenty of them to the base class, and gives nine
 * views a RowClickHandler carrying this binding plus a click id. Every click then enters
 * onRowClick, which finds the fragment owning the root and dispatches by id only when that
 * fragment is DetailRingtoneView. Since no variable or observed field exists, the dirty flag only
 * tracks whether the initial rebind has run.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.generated.callback.RowClickHandler;
import com.tellavex.oldphone.ringtone.ui.custom.EqualizerView;
import com.tellavex.oldphone.ringtone.ui.fragment.detailringtone.DetailRingtoneView;

/**
 * The detail screen's binding. It writes no view content; its click listeners hand the play,
 * next/previous, download, delete and set-as clicks to the DetailRingtoneView fragment that shows
 * this layout.
 */
public class DetailRingtoneBindingImpl extends DetailRingtoneBinding implements RowClickHandler.RowClickCallback {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; these slots must match the casts in the private constructor.
        sViewsWithIds.put(R.id.view_flipper, 1);
        sViewsWithIds.put(R.id.img_ringtone, 2);
        sViewsWithIds.put(R.id.ad_place_detail, 3);
        sViewsWithIds.put(R.id.txt_current_time, 4);
        sViewsWithIds.put(R.id.equalizer_view, 5);
        sViewsWithIds.put(R.id.txt_max_time, 6);
        sViewsWithIds.put(R.id.icon_prev_ringtone, 7);
        sViewsWithIds.put(R.id.icon_play_pause, 8);
        sViewsWithIds.put(R.id.icon_next_ringtone, 9);
        sViewsWithIds.put(R.id.icon_favorite_detail, 10);
        sViewsWithIds.put(R.id.icon_download_detail, 11);
        sViewsWithIds.put(R.id.txt_download, 12);
        sViewsWithIds.put(R.id.icon_delete_detail, 13);
        sViewsWithIds.put(R.id.txt_delete, 14);
        sViewsWithIds.put(R.id.icon_setting, 15);
        sViewsWithIds.put(R.id.view_bg_hide_detail, 16);
        sViewsWithIds.put(R.id.progress_loading_ringtone, 17);
        sViewsWithIds.put(R.id.txt_set_online, 18);
        sViewsWithIds.put(R.id.layout_toast_need_download, 19);
        sViewsWithIds.put(R.id.card_view_setting, 20);
        // Slots 21 to 24 have no base-class field; they are read only in the constructor, to
        // attach the set-as listeners.
        sViewsWithIds.put(R.id.txt_set_ring, 21);
        sViewsWithIds.put(R.id.txt_set_notification, 22);
        sViewsWithIds.put(R.id.txt_set_alarm, 23);
        sViewsWithIds.put(R.id.txt_set_contact, 24);
    }

    // Click source ids handed to onRowClick.
    private static final int CLICK_PLAY = 1;
    /**
     * These ids are compared only in onRowClick, so their values just need to be distinct.
     */
    private static final int CLICK_NEXT = 2;
    private static final int CLICK_PREVIOUS = 3;
    private static final int CLICK_DOWNLOAD = 4;
    private static final int CLICK_DELETE = 5;
    private static final int CLICK_SET_RING = 6;
    private static final int CLICK_SET_NOTIFICATION = 7;
    private static final int CLICK_SET_ALARM = 8;
    private static final int CLICK_SET_CONTACT = 9;

    /**
     * -1 sets every bit, so the binding counts as pending from creation; invalidateAll narrows the
     * flag to 1.
     */
    private long mDirtyFlags = -1L;

    public DetailRingtoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root plus 24 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the base constructor's parameter order, which is alphabetical by field
     * rather than by slot. For example, adPlaceDetail comes from slot 3 and cardViewSetting from
     * slot 20.
     */
    private DetailRingtoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (CardView) bindings[20]
            , (EqualizerView) bindings[5]
            , (ImageView) bindings[13]
            , (ImageView) bindings[11]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[7]
            , (ImageView) bindings[15]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[19]
            , (ProgressBar) bindings[17]
            , (TextView) bindings[4]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[18]
            , (View) bindings[16]
            , (ViewFlipper) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.iconPlayPause.setOnClickListener(new RowClickHandler(this, CLICK_PLAY));
        // Next, previous, download and delete get ids 2 to 5, which match the switch cases in
        // onRowClick; each handler is a separate instance sharing this binding as its callback.
        this.iconNextRingtone.setOnClickListener(new RowClickHandler(this, CLICK_NEXT));
        this.iconPrevRingtone.setOnClickListener(new RowClickHandler(this, CLICK_PREVIOUS));
        this.iconDownloadDetail.setOnClickListener(new RowClickHandler(this, CLICK_DOWNLOAD));
        this.iconDeleteDetail.setOnClickListener(new RowClickHandler(this, CLICK_DELETE));
        ((View) bindings[21]).setOnClickListener(new RowClickHandler(this, CLICK_SET_RING));
        ((View) bindings[22]).setOnClickListener(new RowClickHandler(this, CLICK_SET_NOTIFICATION));
        ((View) bindings[23]).setOnClickListener(new RowClickHandler(this, CLICK_SET_ALARM));
        ((View) bindings[24]).setOnClickListener(new RowClickHandler(this, CLICK_SET_CONTACT));
        // Marks the binding dirty and schedules a rebind, which only resets the flag because
        // nothing is bound.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Right after construction the flag is 1, so this returns true until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; clearing the flag makes hasPendingBindings report
            // false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Set-as types follow the success dialogs: 0 ringtone, 1 a contact's ringtone, 2 alarm,
     * 3 notification.
     */
    @Override
    public final void onRowClick(int sourceId, View callbackArg_0) {
        // FragmentManager.findFragment walks up from the root view to the fragment whose view
        // contains it. It throws IllegalStateException if no fragment owns the view.
        Fragment fragment = FragmentManager.findFragment(getRoot());
        // Clicks are dropped when the owner is any other fragment type, so this layout shown
        // elsewhere does nothing on click.
        if (!(fragment instanceof DetailRingtoneView)) {
            return;
        }
        DetailRingtoneView handler = (DetailRingtoneView) fragment;
        // For example, a tap on txt_set_alarm carries CLICK_SET_ALARM (8), which maps to set-as
        // type 2.
        switch (sourceId) {
            case CLICK_PLAY:
                handler.startPreview();
                break;
            case CLICK_NEXT:
                handler.onNextRingtone();
                break;
            case CLICK_PREVIOUS:
                handler.onPreviousRingtone();
                break;
            case CLICK_DOWNLOAD:
                handler.onDownloadClick();
                break;
            case CLICK_DELETE:
                handler.onDeleteClick();
                break;
            case CLICK_SET_RING:
                handler.onSetRingtoneRequested(0);
                break;
            // Click ids and set-as types differ: notification's click id 7 maps to type 3, and
            // contact's click id 9 maps to type 1.
            case CLICK_SET_NOTIFICATION:
                handler.onSetRingtoneRequested(3);
                break;
            case CLICK_SET_ALARM:
                handler.onSetRingtoneRequested(2);
                break;
            case CLICK_SET_CONTACT:
                handler.onSetRingtoneRequested(1);
                break;
            // Unknown ids are ignored; only the nine ids above are registered in this class.
            default:
                break;
        }
    }
}
