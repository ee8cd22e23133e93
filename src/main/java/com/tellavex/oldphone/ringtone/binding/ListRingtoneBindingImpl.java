/*
 * Concrete binding for the list screen. mapBindings fills four slots from the ids in the static
 * block, and the constructor casts them into the base class and keeps the root privately. A dirty
 * flag guarded by the instance lock records whether a pass is pending. The only variable id it
 * accepts is BR.ringHandler, and the binding pass itself just clears the flag.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.BR;
import com.tellavex.oldphone.ringtone.R;

public class ListRingtoneBindingImpl extends ListRingtoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static  {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // Slot numbers drive the casts: re_list_ringtone at 1 becomes reListRingtone,
        // progress_bar_loading at 2 becomes the LoadingView, and img_jump_top at 3 becomes
        // imgJumpTop.
        viewsWithIds.put(R.id.re_list_ringtone, 1);
        viewsWithIds.put(R.id.progress_bar_loading, 2);
        viewsWithIds.put(R.id.img_jump_top, 3);
    }

    public ListRingtoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListRingtoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.tellavex.oldphone.ringtone.ui.custom.loading.LoadingView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root ConstraintLayout comes from slot 0. The base class has no field for it, so it
        // is kept here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
                // 0x2 marks the whole binding dirty. hasPendingBindings reports true until
                // executeBindings resets the flags to 0.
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
        // Only BR.ringHandler is accepted. Any other id returns false, so the caller knows nothing
        // was applied.
        if (BR.ringHandler == variableId) {
            // A value of another type makes the cast throw ClassCastException; null is accepted.
            setRingHandler((com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRingHandler(@Nullable com.tellavex.oldphone.ringtone.ui.fragment.home.listring.ListRingViewModel RingHandler) {
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
