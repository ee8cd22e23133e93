/*
 * Base binding for a policy screen layout. It exposes the binding of an included ads layout and a
 * TextView, and it also receives a ScrollView. FragmentPolicyBindingImpl supplies all three from
 * its mapped array.
 */
package com.tellavex.oldphone.ringtone.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPolicyBinding extends ViewDataBinding {

    @NonNull
    public final LayoutAdsBinding includedAds;

    @NonNull
    public final TextView textInfo;

    protected FragmentPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LayoutAdsBinding includedAds, ScrollView scrollView, TextView textInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includedAds = includedAds;
        this.textInfo = textInfo;
    }
}
