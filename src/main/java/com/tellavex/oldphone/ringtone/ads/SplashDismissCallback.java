package com.tellavex.oldphone.ringtone.ads;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismissal posts the same close event as showAd()'s not-loaded path.
 */
public final class SplashDismissCallback extends FullScreenContentCallback {
     SplashDismissCallback() {
     }

     @Override
     public void onAdDismissedFullScreenContent() {
         super.onAdDismissedFullScreenContent();
         SplashInterstitialManager.INSTANCE.postAdClosedEvent();
     }
}
