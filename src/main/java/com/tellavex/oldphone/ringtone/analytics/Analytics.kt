/*
 * Holds a single eagerly created instance in the named companion. Every method formats its
 * arguments into one info line for Logger, so event calls have no other effect.
 */
package com.tellavex.oldphone.ringtone.analytics

import android.app.Activity
import com.tellavex.oldphone.ringtone.util.Logger

/**
 * Usage events. There is no analytics back end, so each event goes to the log.
 * Kotlin: `Analytics.getInstance()`; Java: `Analytics.AnalyticsTracker.getInstance()`.
 */
class Analytics private constructor() {

    fun logEvent(name: String, value: Int) {
        Logger.info("event $name=$value")
    }

    /**
     * For example, logParamEvent("play", "id", "7", 1) logs "event play=1 id=7".
     */
    fun logParamEvent(name: String, paramName: String, paramValue: String, value: Int) {
        Logger.info("event $name=$value $paramName=$paramValue")
    }

    fun logScreen(activity: Activity, screenName: String) {
        Logger.info("screen $screenName in ${activity.javaClass.simpleName}")
    }

    companion object AnalyticsTracker {
        private val analytics = Analytics()

        fun getInstance(): Analytics = analytics
    }
}
