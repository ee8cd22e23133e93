/*
 * Holds one splash interstitial in a static slot shared with SplashLoadCallback and
 * SplashDismissCallback. loadAd() starts a fetch whose callback fills the slot. showAd() either
 * shows the cached ad, whose dismissal or failed show later clears the slot and posts
 * InterAdCloseEvent, or posts that event at once when nothing is loaded.
 */
package com.tellavex.oldphone.ringtone.ads;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.event.InterAdCloseEvent;
import com.tellavex.oldphone.ringtone.util.Logger;

import org.greenrobot.eventbus.EventBus;

public final class SplashInterstitialManager {
     // Package-private so the load and dismiss callbacks can reach it.
     static AdManagerInterstitialAd splashAd;

     /**
      * The single shared instance; the private constructor allows no other.
      */
     public static final SplashInterstitialManager INSTANCE = new SplashInterstitialManager();

     private SplashInterstitialManager() {
     }

     private final boolean isLoaded() {
         return splashAd != null;
     }

     /**
      * Load errors are reported through SplashLoadCallback, which only empties the slot;
      * exceptions while starting the load are logged and dropped.
      */
     public final void loadAd(Activity activity) {
         try {
             String adUnitId = activity.getString(R.string.admod_ad_inter_splash_id);
             AdManagerInterstitialAd.load(activity,
                     adUnitId,
                     (new AdManagerAdRequest.Builder()).build(),
                     new SplashLoadCallback());
         } catch (Exception ignored) {
             Logger.Companion.debug("error: ");
         }
     }

     final void postAdClosedEvent() {
         EventBus.getDefault().post(new InterAdCloseEvent());
     }

     public final void showAd(Activity activity) {
         if (isLoaded()) {
             AdManagerInterstitialAd adManagerInterstitialAd = splashAd;
             // The slot is not cleared here; the ad stays cached until SplashDismissCallback
             // removes it.
             adManagerInterstitialAd.show(activity);
         } else {
             postAdClosedEvent();
         }
     }
}
