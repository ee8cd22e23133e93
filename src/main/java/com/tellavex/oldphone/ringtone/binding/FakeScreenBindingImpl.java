/*
 * Concrete binding for this screen. The static block gives each id a slot from 1 to 25,
 * mapBindings fills a 26-entry array by walking the inflated tree, and the private constructor
 * casts every slot into the base constructor in its parameter order. Because the slots follow the
 * ids and not the parameters, a slip in the cast list gives a ClassCastException or a view in the
 * wrong field. After construction the class only tracks a dirty flag, since the layout binds no
 * data.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;

public class FakeScreenBindingImpl extends FakeScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Every bit is set while the binding is being built; invalidateAll at the end of the
     * constructor replaces the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    static  {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
        // Slot order follows these ids, not the constructor's parameters. For example, slot 1
        // (layout_fake_call) is cast as the sixteenth view argument, layoutFakeCall, while slot 18
        // (account_sms) is the first.
        viewsWithIds.put(R.id.layout_fake_call, 1);
        viewsWithIds.put(R.id.guideline1, 2);
        viewsWithIds.put(R.id.avatar_call, 3);
        viewsWithIds.put(R.id.user_call, 4);
        viewsWithIds.put(R.id.incomming_call, 5);
        viewsWithIds.put(R.id.guideline2, 6);
        viewsWithIds.put(R.id.img_accept_call, 7);
        viewsWithIds.put(R.id.txt_accept, 8);
        viewsWithIds.put(R.id.img_decline_call, 9);
        viewsWithIds.put(R.id.layout_fake_sms, 10);
        viewsWithIds.put(R.id.guideline_sms_1, 11);
        viewsWithIds.put(R.id.txt_time_hour_sms, 12);
        viewsWithIds.put(R.id.txt_time_day_sms, 13);
        viewsWithIds.put(R.id.guideline_sms_2, 14);
        viewsWithIds.put(R.id.txt_time_day_sms_2, 15);
        viewsWithIds.put(R.id.txt_time_hour_sms_2, 16);
        viewsWithIds.put(R.id.img_avatar_sms, 17);
        viewsWithIds.put(R.id.account_sms, 18);
        viewsWithIds.put(R.id.layout_fake_alarm, 19);
        viewsWithIds.put(R.id.guideline_alarm_1, 20);
        viewsWithIds.put(R.id.txt_time_hour_alarm, 21);
        viewsWithIds.put(R.id.txt_time_day_alarm, 22);
        viewsWithIds.put(R.id.guideline_alarm_2, 23);
        viewsWithIds.put(R.id.img_alarm_fake, 24);
        viewsWithIds.put(R.id.btn_close, 25); // slot 25: the close button, last constructor argument
    }

    public FakeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root plus 25 mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FakeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match FakeScreenBinding's constructor exactly. Slot 0 is the
        // root and is cast to RelativeLayout, so the layout's root must be of that type.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[25]
            );
        // The root tag is cleared after mapping. setRootTag then attaches this binding to the root
        // so it can be looked up from the view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the lock shared with invalidateAll and executeBindings, so the
            // check cannot interleave with a pass that is clearing the flag.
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
        // No observables are registered, so change callbacks never mark anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            return true;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to data here. The pass only clears the flag, so hasPendingBindings
        // reports false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
