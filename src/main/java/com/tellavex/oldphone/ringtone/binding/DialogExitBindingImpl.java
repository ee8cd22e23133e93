/*
 * Concrete binding for the exit dialog that also owns the binding of an included layout. The
 * static block records where the include sits and which id maps to which slot. The constructor
 * resolves ten slots, registers the child with setContainedBinding and calls invalidateAll. From
 * then on, invalidateAll, hasPendingBindings and executeBindings each act on both this binding's
 * dirty flags and the child binding. A change reported by the child marks this binding dirty, and
 * this binding's pass also runs the child's.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

public class DialogExitBindingImpl extends DialogExitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    static  {
        // Ten slots: the root at 0, the included layout's binding at 1, and the mapped ids at 2
        // through 9.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // The include sits inside the view at slot 0. Its binding is stored in slot 1 and is
        // inflated from native_ad_dialog_exit.
        includes.setIncludes(0, 
            new String[] {"native_ad_dialog_exit"},
            new int[] {1},
            new int[] {R.layout.native_ad_dialog_exit});
        viewsWithIds.put(R.id.container_root, 2);
        viewsWithIds.put(R.id.tv_note_more_app, 3);
        viewsWithIds.put(R.id.line1, 4);
        viewsWithIds.put(R.id.recycle_more_app, 5);
        viewsWithIds.put(R.id.line2, 6);
        viewsWithIds.put(R.id.tv_show_note, 7);
        viewsWithIds.put(R.id.btn_no, 8);
        viewsWithIds.put(R.id.btn_yes, 9);
    }

    public DialogExitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogExitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for the included binding, which
        // onFieldChange routes to onChangeIncludedLayout.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            , (com.tellavex.oldphone.ringtone.binding.NativeAdBaseBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout.setTag(null);
        // Registers the child binding so that its change notifications reach this binding's
        // onFieldChange.
        setContainedBinding(includedAdLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks the whole binding dirty. The child is invalidated as well, so both sides
            // rebind on the next pass.
            mDirtyFlags = 0x2L;
        }
        includedAdLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work counts as pending here, even when this binding's own flags are
        // 0.
        if (includedAdLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedLayout((com.tellavex.oldphone.ringtone.binding.NativeAdBaseBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and reports the change as handled. Any other property id leaves
     * the flags alone and returns false.
     */
    private boolean onChangeIncludedLayout(com.tellavex.oldphone.ringtone.binding.NativeAdBaseBinding IncludedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings in the same pass, after this binding's flags are
        // cleared, so the included layout is updated together with this one.
        ViewDataBinding.executeBindingsOn(includedAdLayout);
    }
}
