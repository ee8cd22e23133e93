/*
 * Base binding for a list row layout. It holds the row's ImageView, root ConstraintLayout and name
 * TextView, plus a protected FunnyRingInfo slot for the bound item. A subclass supplies the views
 * in this parameter order.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo;

public abstract class ItemFunnyRingBinding extends ViewDataBinding {

    public final ImageView imgRing;

    public final ConstraintLayout rootLayout;

    public final TextView txtRingName;

    /**
     * Protected, so subclasses can read and replace the current item.
     */
    protected FunnyRingInfo ringInfo;

    protected ItemFunnyRingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline guideline, ImageView imgRing, ConstraintLayout rootLayout, TextView txtRingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgRing = imgRing;
        this.rootLayout = rootLayout;
        this.txtRingName = txtRingName;
    }

}
