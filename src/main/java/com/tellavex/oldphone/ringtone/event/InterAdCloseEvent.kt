package com.tellavex.oldphone.ringtone.event

/** Posted when an interstitial closes, or when none could be shown. */
class InterAdCloseEvent
