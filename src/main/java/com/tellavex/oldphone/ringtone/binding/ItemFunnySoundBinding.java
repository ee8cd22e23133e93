/*
 * Base binding for the funny_sound_row layout. It exposes the row's avatar ImageView, root
 * CardView and name TextView, holds the bound FunnyRingInfo, and offers static inflate helpers.
 * Callers inflate through inflate and set the item with setInfo; ItemFunnySoundBindingImpl then
 * writes the item's image and text into the views on its next binding pass.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo;

public abstract class ItemFunnySoundBinding extends ViewDataBinding {

    public final ImageView imgAvatar;

    public final CardView cardRoot;

    public final TextView txtName;

    /**
     * Written by setInfo in the subclass and read during its binding pass.
     */
    protected FunnyRingInfo ringInfo;

    protected ItemFunnySoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Guideline guideline, ImageView imgAvatar, CardView cardRoot, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAvatar = imgAvatar;
        this.cardRoot = cardRoot;
        this.txtName = txtName;
    }

    public abstract void setInfo(@Nullable FunnyRingInfo info);

    /**
     * Uses the app-wide default DataBindingComponent and delegates to the four-argument overload.
     */
    public static ItemFunnySoundBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFunnySoundBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal inflates funny_sound_row and returns its binding, typed by this method's
        // declared return type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.funny_sound_row, root, attachToRoot, component);
    }
}
