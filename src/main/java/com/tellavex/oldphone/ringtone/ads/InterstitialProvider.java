/*
 * A non-instantiable static bridge. Its one method forwards to
 * InterstitialAdManager.Companion.getOrCreate and returns the result unchanged.
 */
package com.tellavex.oldphone.ringtone.ads;

import android.app.Activity;

/**
 * Reaches InterstitialAdManager's Java field Companion for AdsManager (Kotlin resolves the name
 * Companion to the nested class, not to the field).
 */
final class InterstitialProvider {
    private InterstitialProvider() {
    }

    static InterstitialAdManager getOrCreate(Activity activity) {
        return InterstitialAdManager.Companion.getOrCreate(activity);
    }
}
