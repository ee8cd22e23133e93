/*
 * Immutable event carrying one flag, returned unchanged by showNative().
 */
package com.tellavex.oldphone.ringtone.event

/** Tells native-ad rows whether to show. */
class NativeAdEvent(private val show: Boolean) {
    fun showNative(): Boolean = show
}
