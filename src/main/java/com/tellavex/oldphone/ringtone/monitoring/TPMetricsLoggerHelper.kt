/*
 * Records ad, playback and custom events through the TP monitoring SDK, using one shared instance
 * from getInstance. The constructor sets SDK system properties, initializes MonitoringClient and
 * takes its app logger. If that throws, monitoringEnabled stays false and every count or metric
 * call does nothing. Track methods build "key=value" dimension strings and pass them through
 * recordEvent or trackMetric to buildExtendedLogger, which puts the configured country first
 * before extending the app logger. release shuts the client down and clears the instance, so the
 * next getInstance builds a new one.
 */
package com.tellavex.oldphone.ringtone.monitoring

import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.text.MediaProxy
import com.tellavex.oldphone.ringtone.util.AppSettings
import com.tellavex.oldphone.ringtone.util.Logger
import tp.monitoring.sdk.DimensionalLogger
import tp.monitoring.sdk.MetricUnit
import tp.monitoring.sdk.MetricsLogger
import tp.monitoring.sdk.MonitoringClient

class TPMetricsLoggerHelper(appName: String) {

    companion object {

        val bannerType = "banner"
        val openAdType: String = "openAd"
        val loadSuccessShowFail: String = "LoadSuccessShowFail"
        private var instance: TPMetricsLoggerHelper? = null

        var rewardedType = "rewarded"
        var interType = "inter"
        val nativeType = "native"
        var successState = "Success"

        /**
         * Builds the helper lazily, passing the application's package name as appName, and returns
         * that same object until release clears it.
         */
        fun getInstance(): TPMetricsLoggerHelper {
            if (instance == null) {
                synchronized(TPMetricsLoggerHelper::class.java) {
                    val packageName =
                        MainApplication.instance.packageName
                    instance = TPMetricsLoggerHelper(packageName)
                }
            }
            return instance as TPMetricsLoggerHelper
        }
    }

    private var appLogger: MetricsLogger? = null
    /**
     * True only if initialization did not throw and the isSupportMnt system property is absent or
     * "true" in any letter case. It guards each use of appLogger, which stays null otherwise.
     */
    private var monitoringEnabled = false
    private val showAdEvent = "e1_show_ads"

    /**
     * Starts with "country=<country>" and adds the joined pairs after a comma, so country US with
     * "adtype=banner" gives "country=US,adtype=banner". appLogger must be non-null here.
     */
    private fun buildExtendedLogger(vararg dimentions: String): DimensionalLogger {
        val dimensionText =
            StringBuilder("country=").append(ConfigManager.getInstance().country)
        val dims = joinPairs(*dimentions)
        if (dims.length > 0) {
            dimensionText.append(",")
            dimensionText.append(dims)
        }
        return appLogger!!.extendDimensions(dimensionText.toString())
    }

    /**
     * The pairs are joined here and passed on as one string. joinPairs in buildExtendedLogger
     * keeps that string because it contains "=", and drops it when it is empty.
     */
    private fun recordEvent(name: String, value: Int, vararg dimentions: String) {
        if (monitoringEnabled) {
            val dims = StringBuilder()
            if (dimentions.isNotEmpty()) {
                for (dim in dimentions) {
                    if (dim.contains("=")) {
                        if (dims.isNotEmpty()) {
                            dims.append(",")
                        }
                        dims.append(dim)
                    }
                }
            }
            buildExtendedLogger(dims.toString()).count(name, value)
        }
    }

    /**
     * Strings without "=" are skipped, so no empty field or stray comma is produced. If no pair is
     * valid, the builder comes back empty.
     */
    private fun joinPairs(vararg dimentions: String): StringBuilder {
        val dims = StringBuilder()
        if (dimentions.isNotEmpty()) {
            for (dim in dimentions) {
                if (dim.contains("=")) {
                    if (dims.isNotEmpty()) {
                        dims.append(",")
                    }
                    dims.append(dim)
                }
            }
        }
        return dims
    }

    fun trackAdShow(adType: String, showState: String) {
        recordEvent(showAdEvent, 1, "adtype=$adType", "showstate=$showState")
    }

    private fun getStorageHost(ringtone: Ringtone): String {
        var proxyUrl = MediaProxy.instance.getProxyUrl(ringtone.ringUrl)!!
        proxyUrl = proxyUrl.replace("http://", "").replace("https://", "").replace("www.", "")
        val slash = proxyUrl.indexOf("/")
        if (slash > 0) {
            proxyUrl = proxyUrl.substring(0, slash)
        }
        return proxyUrl
    }

    init {
        //Flush the previous instance if it was not released
        if (instance != null) {
            instance!!.flush()
        }

        //Connect to monitoring server
        val endpointKey = "endpoint_key"
        // The endpoint comes from the stored "endpoint_key" setting and falls back to the
        // environment's endpoint. All these properties are set before initialize is called.
        System.setProperty(
            "tpmonitoring.endpoint",
            ConfigManager.getInstance().getString(endpointKey, AppComponent.environment.endpoint)
        )
        System.setProperty("tpmonitoring.flush.interval", "30")
        System.setProperty("tpmonitoring.keepFile", "true")
        System.setProperty("tpmonitoring.maxKeep", "200")
        try {
            val appKey = AppComponent.environment.appKey
            MonitoringClient.initialize(
                MainApplication.instance,
                "RingtoneApp",
                appKey,
                AppSettings.settings
            )
            monitoringEnabled = System.getProperty("isSupportMnt", "true").toBoolean()
            appLogger = MonitoringClient.getAppLogger()
        } catch (e: Exception) {
            Logger.error(e, "int Monitoring error: ")
            monitoringEnabled = false;
        }
    }

    fun flush() {
        MonitoringClient.flush()
    }

    fun setUserId(userId: String?) {
        MonitoringClient.setUserId(userId)
    }

    fun trackEvent(nameEvent: String) {
        recordEvent(nameEvent, 1)
    }

    fun trackMetric(metricName: String, value: Double, vararg dimentions: String) {
        if (monitoringEnabled) {
            buildExtendedLogger(*dimentions).putMetric(metricName, value, MetricUnit.NONE)
        }
    }

    /**
     * A null ringtone is ignored. Otherwise the position is reset to 0 and the loading time is
     * reported, whether or not a play was counted.
     */
    fun trackPlayCount(ringtone: Ringtone?) {
        if (ringtone == null) {
            return
        }
        var playPercent: String
        val playingTime = ringtone.currentPosition
        val duration = ringtone.duration
        // The position is clamped to the duration first. For example, position 45 of 60 is 75.0%,
        // which gives ceil(7500.0) sent as "7500". A share of 98.5% or more is sent as "10000",
        // and under 10% nothing is sent.
        if (playingTime > 0 && duration > 30) {
            val trackDuration = if (duration < playingTime) duration else playingTime
            val percent = trackDuration * 100.0 / duration
            if (percent >= 98.5) {
                playPercent = "10000"
            } else {
                // Replacing ".0" strips the fraction that Double.toString adds to the whole
                // number.
                playPercent = Math.ceil(100 * percent).toString().replace(".0", "")
            }

            //ignored play percent < 10%
            if (percent >= 10) {
                recordEvent(
                    "playCount", 1, "ringid=${ringtone.id}", "hashcode=${ringtone.hashCode()}",
                    "playPercent=$playPercent"
                )
            }
        }
        ringtone.currentPosition = 0
        trackPlayWaiting(ringtone)
    }

    /**
     * Only online ringtones are reported, tagged with their storage host.
     */
    fun trackPlayError(ringtone: Ringtone?) {
        if (ringtone == null || ringtone.isOnline == false) {
            return
        }
        recordEvent(
            "playError",
            1,
            "ringid=${ringtone.id}",
            "hashcode=${ringtone.hashCode()}",
            "storage=${getStorageHost(ringtone)}"
        )
    }

    fun trackPlayWaiting(ringtone: Ringtone) {
        if (ringtone.isOnline == false) {
            return
        }
        val loadingTime = ringtone.loadingTime
        // Only times above 0 and below 100000 are sent. Resetting the value to -1 afterwards keeps
        // the same load from being reported twice.
        if (loadingTime > 0 && loadingTime < 100000) {
            trackMetric("playWaiting", loadingTime.toDouble(), "storage=${getStorageHost(ringtone)}")
        }
        ringtone.loadingTime = -1
    }

    fun release() {
        try {
            MonitoringClient.shutdown()
            instance = null
        } catch (e: Exception) {
            Logger.error(e, "")
        }
    }
}
