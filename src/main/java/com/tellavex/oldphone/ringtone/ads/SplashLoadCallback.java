/*
 * Completes a splash load started by SplashInterstitialManager.loadAd(). A loaded ad goes into the
 * shared static slot with a SplashDismissCallback attached, and a failed load empties the slot. No
 * event is posted here, so after a failed load, showAd() posts the close event itself.
 */
package com.tellavex.oldphone.ringtone.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

public final class SplashLoadCallback extends AdManagerInterstitialAdLoadCallback {
     SplashLoadCallback() {
     }

     @Override
     public void onAdLoaded(AdManagerInterstitialAd adManagerInterstitialAd) {
         super.onAdLoaded(adManagerInterstitialAd);
         SplashInterstitialManager.splashAd = adManagerInterstitialAd;
         adManagerInterstitialAd.setFullScreenContentCallback(new SplashDismissCallback());
     }

     @Override
     public void onAdFailedToLoad(LoadAdError loadAdError) {
         super.onAdFailedToLoad(loadAdError);
         SplashInterstitialManager.splashAd = null;
     }
}
