package com.tellavex.oldphone.ringtone.event

/**
 * Posted at the end of the set-as flow. It is a [RateAppOrInterAdsEvent], so MainActivity's
 * subscriber for that type receives it too (EventBus delivers to super-type subscribers).
 */
class RefreshEvent : RateAppOrInterAdsEvent()
