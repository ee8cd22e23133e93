/*
 * Loads and shows a single rewarded ad for the given context and relays results to one optional
 * RewardCallback. loadAd() fetches with the shared request from AdsManager. On success it caches
 * the ad, attaches RewardedContentCallback and notifies both AdsManager and the callback. showAd()
 * shows the cached ad with a listener that forwards earned rewards to the callback, then at once
 * drops the ad and starts the next load. A show attempt with nothing cached logs the failure and
 * starts a load instead.
 */
package com.tellavex.oldphone.ringtone.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tellavex.oldphone.ringtone.R;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager;
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper;
import com.tellavex.oldphone.ringtone.util.Logger;

public final class RewardedVideoManager {

    /**
     * Used for the unit id string and as the load context; the activity used for showing is passed
     * to showAd() separately.
     */
    private final Context context;
    /**
     * Built once and passed to every show(). It reads the callback field when the reward arrives,
     * so a setCallback() made after show() still takes effect.
     */
    private final OnUserEarnedRewardListener rewardListener;
    /**
     * May be null; every use checks it first, and with no callback an earned reward is not logged
     * either.
     */
    private RewardCallback callback;

    private RewardedAd rewardedAd;

    public RewardedVideoManager(Context context) {
        this.context = context;
        this.rewardListener = new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(RewardItem rewardItem) {
                if (callback != null) {
                    Analytics tracker = Analytics.AnalyticsTracker.getInstance();
                    tracker.logEvent("e1_rewarded_earned", 1);
                    TPMetricsLoggerHelper instance = TPMetricsLoggerHelper.Companion.getInstance();
                    instance.trackEvent("e1_rewarded_earned");
                    RewardCallback rewardCallback = callback;
                    rewardCallback.onUserEarnedReward(rewardItem);
                }
            }
        };
    }

    /**
     * Forwards dismissal to the callback, since RewardedContentCallback does not notify it.
     */
    public final void notifyRewardDismissed() {
        RewardCallback rewardCallback = this.callback;
        if (rewardCallback != null) {
            rewardCallback.onRewardedAdDismissed();
        }
    }

    public final boolean isLoaded() {
        return this.rewardedAd != null;
    }

    /**
     * Forgets the cached ad without starting a new load.
     */
    public final void clearAd() {
        this.rewardedAd = null;
    }

    /**
     * Checks neither for a cached ad nor for a load in flight, so each call issues a new request,
     * and the last one to succeed is kept.
     */
    public final void loadAd() {

        String adUnitId = context.getString(R.string.admod_ad_rewarded_video_unit_id);


        RewardedAd.load(context,
                adUnitId,
                AdsManager.Companion.getAdRequest(),
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        // Stored with its content callback before the callback is notified, so
                        // isLoaded() already returns true inside onRewardedAdLoaded() and a show
                        // from there is handled.
                        RewardedVideoManager.this.rewardedAd = rewardedAd;
                        rewardedAd.setFullScreenContentCallback(new RewardedContentCallback());
                        Logger.Companion.info(">>>>>> onRewardedAdLoaded");
                        Analytics tracker = Analytics.AnalyticsTracker.getInstance();
                        tracker.logParamEvent("LoadRewardedSuccess", "", "", 1);
                        AdsManager.Companion.onRewardedLoaded();
                        if (callback != null) {
                            RewardCallback rewardCallback = callback;
                            rewardCallback.onRewardedAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed load clears the slot without retrying; the next showAd() with
                        // nothing cached starts a load.
                        rewardedAd = null;
                        Logger.Companion.info("Rewarded onAdFailedToLoad ");
                        AdsManager.Companion.onRewardedFailed();
                    }
                });
    }

    public final void setCallback(RewardCallback rewardCallback) {
        callback = rewardCallback;
    }

    public final boolean showAd(Activity activity) {
        if (!isLoaded()) {
            Analytics tracker = Analytics.AnalyticsTracker.getInstance();
            tracker.logEvent("e1_rewarded_fail_to_show", 1);

            TPMetricsLoggerHelper.Companion.getInstance().trackAdShow(TPMetricsLoggerHelper.Companion.getRewardedType(), "Fail");
            loadAd();
            return false;
        }
        ConfigManager.Companion companion = ConfigManager.Companion;
        // isLoaded() is already true here, so the result rests on the config switch; when rewarded
        // ads are disabled this returns false and the ad stays cached.
        if (companion.getInstance().isRewardedEnabled() && isLoaded()) {
            companion.getInstance().setBoolean("showAppOpenAds", false);
            try {
                MainApplication.Companion.getInstance().setAdShowing(true);
                RewardedAd rewardedAd = this.rewardedAd;
                rewardedAd.show(activity, rewardListener);

                // show() only starts the presentation, so the ad is cleared and a replacement load
                // begins while it is still on screen; the AdsManager rewarded count is reset to
                // zero.
                this.rewardedAd = null;
                AdsManager.Companion.setRewardedCount(0);
                loadAd();
            } catch (ClassCastException e) {
                Logger.Companion.error(e, "Error cast to Activity");
                MainApplication.Companion.getInstance().setAdShowing(false);
            }
            return true;
        }

        return false;
    }
}
