/*
 * Handles the load result of the detail screen's native ad. A failed load is rebuilt from the same
 * AdLoader.Builder and requested again up to two times; after that the failure is logged to
 * Analytics and the metrics helper. A successful load is logged to both as well. Both final
 * outcomes call AdsManager.reloadNativeAd.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.tellavex.oldphone.ringtone.ads.AdsManager
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.util.Logger

class NativeAdLoadListener(private val builder: AdLoader.Builder) : AdListener() {
    /**
     * The builder keeps this listener, so retries share this counter, while each loadNativeAd call
     * starts a new one at 0.
     */
    private var retryCount = 0

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Logger.info("load native failed: $loadAdError")
        // Example: the first and second failures retry with counts 1 and 2, and the third logs
        // e1_native_fail_to_show.
        if (retryCount < 2) {
            retryCount++
            builder.build()
                .loadAd(AdsManager.INSTANCE.getAdRequest())
        } else {
            Analytics.getInstance()
                .logEvent("e1_native_fail_to_show", 1)
            TPMetricsLoggerHelper.getInstance()
                .trackAdShow(TPMetricsLoggerHelper.nativeType, "Fail")
            AdsManager.INSTANCE.reloadNativeAd()
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Analytics.getInstance()
            .logEvent("e1_native_showed", 1)
        TPMetricsLoggerHelper.getInstance()
            .trackAdShow(TPMetricsLoggerHelper.nativeType, TPMetricsLoggerHelper.successState)
        Logger.info("load detail native ad success")
        // Runs after each successful load.
        AdsManager.INSTANCE.reloadNativeAd()
    }
}
