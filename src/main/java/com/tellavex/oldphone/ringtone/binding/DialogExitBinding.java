/*
 * Holds typed view references for a dialog layout: yes and no TextViews, the root LinearLayout, a
 * ConstraintLayout container, two plain Views, a RecyclerView with a note TextView, and the
 * binding of an included layout. DialogExitBindingImpl builds every argument from one mapped view
 * array and passes them in this parameter order.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogExitBinding extends ViewDataBinding {

    public final TextView btnNo;

    public final TextView btnYes;

    public final ConstraintLayout containerRoot;

    public final View line1;

    public final View line2;

    /**
     * A nested ViewDataBinding rather than a View. The subclass runs its pending work as part of
     * this binding's own pass and counts it in hasPendingBindings.
     */
    @NonNull
    public final NativeAdBaseBinding includedAdLayout;

    public final RecyclerView recycleMoreApp;

    public final LinearLayout rootLayout;

    public final TextView tvNoteMoreApp;

    protected DialogExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnNo, TextView btnYes, ConstraintLayout containerRoot, LinearLayout rootLayout,
        View line1, View line2, NativeAdBaseBinding includedAdLayout,
        RecyclerView recycleMoreApp, TextView tvNoteMoreApp, TextView tvShowNote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.containerRoot = containerRoot;
        this.line1 = line1;
        this.line2 = line2;
        this.includedAdLayout = includedAdLayout;
        this.recycleMoreApp = recycleMoreApp;
        this.rootLayout = rootLayout;
        this.tvNoteMoreApp = tvNoteMoreApp;
    }

}
