/*
 * Base binding for a list screen layout, exposing an ImageView, a custom LoadingView and a
 * RecyclerView. ListRingtoneBindingImpl passes them in from its mapped view array in this
 * parameter order and keeps the root ConstraintLayout itself.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tellavex.oldphone.ringtone.ui.custom.loading.LoadingView;

public abstract class ListRingtoneBinding extends ViewDataBinding {

    public final ImageView imgJumpTop;

    public final LoadingView progressBarLoading;

    public final RecyclerView reListRingtone;

    protected ListRingtoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgJumpTop, LoadingView progressBarLoading, RecyclerView reListRingtone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgJumpTop = imgJumpTop;
        this.progressBarLoading = progressBarLoading;
        this.reListRingtone = reListRingtone;
    }

}
