/*
 * Binds one FunnyRingInfo to a row. setInfo stores the item, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings tests both bits at once, so either
 * path makes it push the item's name and image URL into the views. The flags are read and cleared
 * under the instance lock shared by these methods.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;

public class ItemFunnySoundBindingImpl extends ItemFunnySoundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static  {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // Only guideline is listed by id. Slots 1 and 2, cast below to imgAvatar and txtName, are
        // filled by mapBindings from those views' binding tags, which is why the constructor
        // clears their tags.
        viewsWithIds.put(R.id.guideline, 3);
    }

    public ItemFunnySoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFunnySoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.imgAvatar.setTag(null);
        this.cardRoot.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A value that is not a FunnyRingInfo makes the cast throw ClassCastException. null is
        // accepted and empties the row on the next pass.
        if (BR.info == variableId) {
            setInfo((com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo Info) {
        this.ringInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.info are notified before the rebind is scheduled. The views themselves
        // change only when executeBindings runs.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A setInfo that arrives during the
            // pass sets a fresh bit and requests another rebind, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoName = null;
        com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo info = ringInfo;
        java.lang.String infoGetImgUrl = null;

        // Example: after construction the flags are 0x2, and after setInfo they include 0x1. Both
        // 0x2 & 0x3 and 0x1 & 0x3 are non-zero, so either case refreshes the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (info != null) {
                    // read info.name
                    infoName = info.getName();
                    // read info.getImgUrl
                    infoGetImgUrl = info.getImgUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When info is null, loadImage receives a null URL and the name text is set to null.
            com.tellavex.oldphone.ringtone.bindingadapter.ImageBindingAdapter.loadImage(this.imgAvatar, infoGetImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, infoName);
        }
    }
}
