/*
 * Each loadBanner call tears down the previous AdView and builds a fresh BANNER-sized one inside
 * the binding's container. The container is revealed only from the success callback, and each
 * outcome is also reported to TPMetricsLoggerHelper. Only the current AdView is kept, so resume,
 * pause and destroy act on that one view alone.
 */
package com.tellavex.oldphone.ringtone.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.tellavex.oldphone.ringtone.binding.LayoutAdsBinding
import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.util.Logger

/**
 * The banner of a screen: loads an AdView into a layout_ads container, which shows only once an ad
 * has loaded (stays hidden on "no fill"), and follows the screen's resume/pause/destroy.
 */
class BannerManager(private val activity: Activity) {

    private var adView: AdView? = null

    fun loadBanner(adsBinding: LayoutAdsBinding, adUnitId: String) {
        // Runs first so that a reload never leaves two AdViews alive; it also detaches the old
        // view from its parent.
        destroy()
        val container = adsBinding.adContainer
        container.visibility = View.GONE
        val view = AdView(activity)
        view.setAdUnitId(adUnitId)
        view.setAdSize(AdSize.BANNER)
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
                track(TPMetricsLoggerHelper.successState)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger.info("Banner onAdFailedToLoad: $loadAdError")
                container.visibility = View.GONE
                track("Fail")
            }
        }
        // Clears every child of the container, not only an earlier ad view, before the new one is
        // added.
        container.removeAllViews()
        container.addView(view)
        adView = view
        // The load starts last, after the listener and container are in place, so either callback
        // finds the view already attached.
        view.loadAd(AdsManager.getAdRequest())
    }

    fun resume() {
        adView?.resume()
    }

    fun pause() {
        adView?.pause()
    }

    fun destroy() {
        adView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        adView = null
    }

    /**
     * Metrics errors are logged and swallowed, so a failing tracker cannot break the banner
     * callbacks.
     */
    private fun track(state: String) {
        try {
            TPMetricsLoggerHelper.getInstance().trackAdShow(TPMetricsLoggerHelper.bannerType, state)
        } catch (e: Exception) {
            Logger.error(e, "banner metrics error")
        }
    }
}
