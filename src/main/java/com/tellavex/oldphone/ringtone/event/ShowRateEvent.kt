package com.tellavex.oldphone.ringtone.event

/** Asks the detail screen to step back so the rating can show. */
class ShowRateEvent
