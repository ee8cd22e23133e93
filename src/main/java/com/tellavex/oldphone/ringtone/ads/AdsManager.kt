/*
 * Keeps at most one interstitial manager and one rewarded manager in companion state, plus
 * stateless helpers that build requests and fill native ad views. init must run with an activity
 * before showInterstitial or getInterstitialAd can yield an ad, because only init sets the
 * interstitial. After destroy, both references stay null until init or rewardManager runs again.
 */
package com.tellavex.oldphone.ringtone.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.util.Logger

/**
 * The app's ads: the interstitial (InterstitialAdManager), the rewarded video
 * (RewardedVideoManager) and native ad helpers.
 * Java: `AdsManager.Companion.x()`; Kotlin: `AdsManager.x()` or `AdsManager.INSTANCE.x()`.
 */
class AdsManager private constructor() {

    companion object {
        /** The companion itself, for Kotlin callers that write `AdsManager.INSTANCE`. */
        val INSTANCE: Companion
            get() = this

        /**
         * Null before init and after destroy. Every use goes through ?., so such calls return null
         * or false instead of throwing.
         */
        private var interstitial: InterstitialAdManager? = null
        private var rewarded: RewardedVideoManager? = null

        /** Binds the interstitial to [activity] and starts loading it and the rewarded video. */
        fun init(activity: Activity) {
            // Replaces any earlier reference with whatever getOrCreate returns, then calls
            // refreshValidation on it.
            interstitial = InterstitialProvider.getOrCreate(activity).also {
                it.refreshValidation()
            }
            // Going through rewardManager means that, if no rewarded manager exists yet, one is
            // built with the application rather than the activity.
            rewardManager().loadAd()
        }

        /** The managers report each load's result here; nothing more is done with it. */
        fun onInterstitialLoaded() {
        }

        fun onInterstitialFailed() {
        }

        fun onRewardedLoaded() {
        }

        fun onRewardedFailed() {
        }

        /** Told when an interstitial load starts or ends. */
        fun setInterstitialLoading(loading: Boolean) {
        }

        /** Told when the loaded rewarded ad was used up by showing it. */
        fun setRewardedCount(count: Int) {
        }

        /** The loaded interstitial, or null when none is loaded. */
        fun getInterstitialAd(): FullScreenAd? = interstitial?.takeIf { it.isLoaded() }

        /** Whether the screen is left before the interstitial shows (remote "pop_before_show"). */
        fun isPopBeforeShow(): Boolean =
            ConfigManager.getInstance().getBoolean("pop_before_show", false) == true

        /** Asks the interstitial to show; false when there is none or it cannot show now. */
        fun showInterstitial(ignoreCooldown: Boolean): Boolean =
            interstitial?.requestShow(ignoreCooldown) ?: false

        /**
         * Lazy: the first call builds and caches the manager. Once destroy has nulled it, the next
         * call builds a new one.
         */
        fun rewardManager(): RewardedVideoManager =
            rewarded ?: RewardedVideoManager(MainApplication.getInstance()).also { rewarded = it }

        /** Shows the rewarded video; false when none is loaded (a load then starts). */
        fun showRewardedAd(activity: Activity): Boolean = rewardManager().showAd(activity)

        /**
         * Builds a fresh default request on every call, with no extras. BannerManager loads its
         * banners with it too.
         */
        fun getAdRequest(): AdRequest = AdRequest.Builder().build()

        fun getNativeOptions(): NativeAdOptions = NativeAdOptions.Builder().build()

        /** True when the native ad came through Facebook mediation. */
        fun isFanAd(ad: NativeAd?): Boolean =
            ad?.responseInfo?.mediationAdapterClassName
                ?.startsWith("com.google.ads.mediation.facebook") == true

        /** Puts the ad's assets into the views of [adView] (ids as in native_ad_dialog_exit) and shows [container]. */
        fun populateNativeAd(ad: NativeAd, adView: NativeAdView, container: ViewGroup) {
            // Every asset view is optional: a missing id makes findViewById return null, and that
            // asset is skipped. The headline is assigned but never hidden, unlike the body, call
            // to action and advertiser.
            adView.findViewById<TextView>(R.id.ad_headline)?.let {
                it.text = ad.headline
                adView.headlineView = it
            }
            adView.findViewById<TextView>(R.id.ad_body)?.let {
                showText(it, ad.body)
                adView.bodyView = it
            }
            adView.findViewById<TextView>(R.id.ad_call_to_action)?.let {
                showText(it, ad.callToAction)
                adView.callToActionView = it
            }
            adView.findViewById<TextView>(R.id.ad_advertiser)?.let {
                showText(it, ad.advertiser)
                adView.advertiserView = it
            }
            // Hidden when the ad has no icon or the icon has no drawable.
            adView.findViewById<ImageView>(R.id.ad_app_icon)?.let {
                val icon = ad.icon?.drawable
                it.setImageDrawable(icon)
                it.visibility = if (icon == null) View.GONE else View.VISIBLE
                adView.iconView = it
            }
            adView.findViewById<RatingBar>(R.id.ad_stars)?.let {
                val stars = ad.starRating
                // The rating is written only when present. With no rating, the bar is hidden and
                // keeps whatever value it had before.
                if (stars != null) it.rating = stars.toFloat()
                it.visibility = if (stars == null) View.GONE else View.VISIBLE
                adView.starRatingView = it
            }
            // Runs after every asset view has been assigned, so the ad is attached with its views
            // already registered on adView.
            adView.setNativeAd(ad)
            // The container is shown even if every asset view above was hidden.
            container.visibility = View.VISIBLE
        }

        /** A native load finished successfully. */
        fun onAdFinished() {
        }

        /** A native load ended (loaded or given up); the next screen may load a new one. */
        fun reloadNativeAd() {
            Logger.info("native ad load finished")
        }

        /** Releases the interstitial and the rewarded video (MainActivity is gone). */
        fun destroy() {
            // Releases the interstitial before dropping its reference. The rewarded callback is
            // detached and its ad cleared before rewarded is nulled.
            interstitial?.release()
            interstitial = null
            rewarded?.setCallback(null)
            rewarded?.clearAd()
            rewarded = null
        }

        /**
         * Both null and empty text hide the view; for example, an empty callToAction gives GONE.
         * The text is assigned either way.
         */
        private fun showText(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
