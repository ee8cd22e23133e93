/*
 * One immutable flag, returned unchanged by both isShowing() and showAd().
 */
package com.tellavex.oldphone.ringtone.event

/** Posted when an app-open ad starts (true) or stops (false) showing. */
class OpenAppAdEvent(private val showing: Boolean) {
    fun isShowing(): Boolean = showing

    fun showAd(): Boolean = showing
}
