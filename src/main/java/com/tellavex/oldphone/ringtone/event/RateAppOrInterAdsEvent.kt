package com.tellavex.oldphone.ringtone.event

/** Asks MainActivity to offer the rating dialog or an interstitial. */
open class RateAppOrInterAdsEvent
