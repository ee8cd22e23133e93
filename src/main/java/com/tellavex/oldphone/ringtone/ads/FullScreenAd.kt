package com.tellavex.oldphone.ringtone.ads

/** A loaded full-screen ad (the interstitial InterstitialAdManager holds). */
interface FullScreenAd {
    /** True when the ad came through Facebook mediation. */
    fun isFacebookMediated(): Boolean
}
