/*
 * Base binding for a confirmation dialog layout, holding typed references to its accept and cancel
 * TextViews and its ConstraintLayout container. DialogConfirmBindingImpl resolves each view from a
 * mapped array and passes it in through this constructor, matched by parameter position.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogConfirmBinding extends ViewDataBinding {

    public final TextView btnAccept;

    public final TextView btnCancel;

    public final ConstraintLayout dialogContainer;

    protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnAccept, TextView btnCancel, ConstraintLayout dialogContainer,
        TextView titleQuestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnCancel = btnCancel;
        this.dialogContainer = dialogContainer;
    }

}
