/*
 * Concrete binding for the feedback dialog. mapBindings fills a five-slot array from the ids
 * listed in the static block, and the constructor casts those slots into the base constructor. A
 * single dirty flag records whether a binding pass is pending. Nothing is bound to data, so
 * executeBindings only clears that flag under the lock that invalidateAll and hasPendingBindings
 * also take.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

public class DialogFeedbackBindingImpl extends DialogFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Every bit is set while the binding is being built, until invalidateAll in the constructor
     * replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    static  {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // Slot numbers decide the casts below. For example, btn_close_feedback goes to slot 4,
        // which is cast as the first view argument and becomes btnCloseFeedback.
        viewsWithIds.put(R.id.txt_dialog_rate_msg, 1);
        viewsWithIds.put(R.id.edt_others_feedback, 2);
        viewsWithIds.put(R.id.btn_send, 3);
        viewsWithIds.put(R.id.btn_close_feedback, 4);
    }

    public DialogFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root view sits in slot 0. Its tag is cleared once mapping is done, and setRootTag
        // then attaches this binding to the root so it can be looked up from the view.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    }
}
