package com.tellavex.oldphone.ringtone.event

/** The list scrolls to the row at [position]. */
class PlayNextRingtoneEvent(val position: Int)
