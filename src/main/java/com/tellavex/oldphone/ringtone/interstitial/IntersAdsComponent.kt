/*
 * Keeps one lazily created component, guarded by a class lock, that counts interstitial shows per
 * placement and forwards each show to the metrics helper. release() empties the counts and
 * detaches the component, so the next getInstance() builds a new one.
 */
package com.tellavex.oldphone.ringtone.interstitial

import com.tellavex.oldphone.ringtone.monitoring.TPMetricsLoggerHelper
import com.tellavex.oldphone.ringtone.util.Logger

/**
 * Counts the interstitials shown, by placement, and reports each to the metrics helper.
 * Kotlin: `IntersAdsComponent.getInstance()`.
 */
class IntersAdsComponent private constructor() {

    private val shownByPlacement = HashMap<String, Int>()

    fun onInterShown(placement: String) {
        // The first show of a placement stores 1, and the count is kept even when the metrics call
        // below fails.
        shownByPlacement[placement] = (shownByPlacement[placement] ?: 0) + 1
        try {
            TPMetricsLoggerHelper.getInstance().trackEvent(placement)
        } catch (e: Exception) {
            Logger.error(e, "inter metrics error")
        }
    }

    /** Forgets the counts; the next getInstance() starts a new component. */
    fun release() {
        shownByPlacement.clear()
        synchronized(IntersAdsComponent::class.java) {
            // Identity check: releasing an older component never detaches a newer one.
            if (current === this) current = null
        }
    }

    companion object {
        private var current: IntersAdsComponent? = null

        fun getInstance(): IntersAdsComponent = synchronized(IntersAdsComponent::class.java) {
            current ?: IntersAdsComponent().also { current = it }
        }
    }
}
