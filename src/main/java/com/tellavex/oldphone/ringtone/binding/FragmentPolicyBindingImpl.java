/*
 * Concrete binding for the policy screen that also owns the binding of an included layout_ads
 * layout. The static block records the include and the id slots. The constructor casts the four
 * mapped slots, registers the child with setContainedBinding and invalidates everything. After
 * that, invalidateAll, hasPendingBindings and executeBindings cover both this binding and the
 * child, and the child's change notifications arrive through onFieldChange. setVariable accepts
 * one variable id, BR.policyHandler.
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

public class FragmentPolicyBindingImpl extends FragmentPolicyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static  {
        // Four slots: the root at 0, the included layout's binding at 1, scroll_view at 2 and
        // text_info at 3.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        includes.setIncludes(0, 
            new String[] {"layout_ads"},
            new int[] {1},
            new int[] {R.layout.layout_ads});
        viewsWithIds.put(R.id.scroll_view, 2);
        viewsWithIds.put(R.id.text_info, 3);
    }

    public FragmentPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves local field 0 for includedAds, which case 0 in
        // onFieldChange matches.
        super(bindingComponent, root, 1
            , (com.tellavex.oldphone.ringtone.binding.LayoutAdsBinding) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root ConstraintLayout comes from slot 0. The base class has no field for it, so it
        // is kept privately here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(includedAds);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 marks all state dirty. includedAds is invalidated too, so hasPendingBindings
            // stays true until both bindings have run.
            mDirtyFlags = 0x4L;
        }
        includedAds.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAds((com.tellavex.oldphone.ringtone.binding.LayoutAdsBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x1 and reports the change as handled. Other property ids are ignored and
     * return false.
     */
    private boolean onChangeLayoutAds(com.tellavex.oldphone.ringtone.binding.LayoutAdsBinding LayoutAds, int fieldId) {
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
        boolean variableSet = true;
        // A value that is not a PolicyHandler makes the cast throw ClassCastException; null passes
        // the cast.
        if (BR.policyHandler == variableId) {
            setPolicyHandler((com.tellavex.oldphone.ringtone.ui.fragment.policy.PolicyHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPolicyHandler(@Nullable com.tellavex.oldphone.ringtone.ui.fragment.policy.PolicyHandler PolicyHandler) {
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of includedAds in the same pass, after this binding's flags
        // are cleared.
        executeBindingsOn(includedAds);
    }
}
