package com.tellavex.oldphone.ringtone.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismissal or a failed show drops the used ad and posts the same close event as showAd()'s
 * not-loaded path.
 */
public final class SplashDismissCallback extends FullScreenContentCallback {
     SplashDismissCallback() {
     }

     @Override
     public void onAdDismissedFullScreenContent() {
         super.onAdDismissedFullScreenContent();
         SplashInterstitialManager.splashAd = null;
         SplashInterstitialManager.INSTANCE.postAdClosedEvent();
     }

     @Override
     public void onAdFailedToShowFullScreenContent(AdError adError) {
         super.onAdFailedToShowFullScreenContent(adError);
         SplashInterstitialManager.splashAd = null;
         SplashInterstitialManager.INSTANCE.postAdClosedEvent();
     }
}
