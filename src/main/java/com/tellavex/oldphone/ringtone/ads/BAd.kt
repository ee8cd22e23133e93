package com.tellavex.oldphone.ringtone.ads

/** A loaded full-screen ad (the interstitial InterstitialAdManager holds). */
interface BAd {
    /** True when the ad came through Facebook mediation. */
    fun isFacebookMediated(): Boolean
}
