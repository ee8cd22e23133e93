package com.tellavex.oldphone.ringtone.event

/**
 * Answer of a rate dialog. [type]: 1 invite to rate, 2 rating chosen, 3 rate in the store,
 * 4 written feedback. [rateStatus] carries the rating name or the feedback text.
 */
class RateEvent(
    val type: Int,
    val isConfirmed: Boolean,
    val rateStatus: String?,
    val rateValue: Int?
)
