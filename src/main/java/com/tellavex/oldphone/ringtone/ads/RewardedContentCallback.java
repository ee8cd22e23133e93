/*
 * Full-screen callback attached to each loaded rewarded ad. It records show outcomes in analytics
 * and metrics and keeps the app-wide ad-showing flag in step with what is on screen. Unlike the
 * interstitial callbacks, it posts no event and starts no reload; reward delivery and reloading
 * stay in RewardedVideoManager.
 */
package com.tellavex.oldphone.ringtone.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.tellavex.oldphone.ringtone.analytics.Analytics;
import com.tellavex.oldphone.ringtone.app.MainApplication;
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper;
import com.tellavex.oldphone.ringtone.util.Logger;

public final class RewardedContentCallback extends FullScreenContentCallback {

    /**
     * Package-private, so it can only be created from code in this package.
     */
    RewardedContentCallback() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Logger.Companion.info(">>>>>>RewardedVideoManager onAdDismissedFullScreenContent");
        // The RewardCallback is not told about dismissal here; that happens only through
        // RewardedVideoManager.notifyRewardDismissed().
        MainApplication.Companion.getInstance().setAdShowing(false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        Analytics tracker = Analytics.AnalyticsTracker.getInstance();
        tracker.logEvent("e1_rewarded_load_success_show_fail", 1);

        TPMetricsLoggerHelper.Companion.getInstance().trackAdShow(TPMetricsLoggerHelper.Companion.getRewardedType(),
                TPMetricsLoggerHelper.Companion.getLoadSuccessShowFail());
        Logger.Companion.info(">>>>>>RewardedVideoManager onAdFailedToShowFullScreenContent");
        // Nothing is on screen, so the flag raised in RewardedVideoManager.showAd() is cleared.
        MainApplication.Companion.getInstance().setAdShowing(false);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        // Only reports the show; the ad-showing flag stays raised until dismissal or a failed
        // show.
        Analytics tracker = Analytics.AnalyticsTracker.getInstance();
        tracker.logEvent("e1_rewarded_showed", 1);

        TPMetricsLoggerHelper.Companion.getInstance().trackAdShow(TPMetricsLoggerHelper.Companion.getRewardedType(),
                TPMetricsLoggerHelper.Companion.getSuccessState());
        Logger.Companion.info(">>>>>>RewardedVideoManager onAdShowedFullScreenContent");
    }
}
