package com.tellavex.oldphone.ringtone.repository.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.tellavex.oldphone.ringtone.app.MainApplication
import java.util.UUID

/**
 * Settings and remote-config values, kept in the SharedPreferences file "ringtone_prefs". A key
 * that was never stored answers the remote-config default below, or else the caller's default.
 * Kotlin: `ConfigManager.getInstance()`; Java: `ConfigManager.Companion.getInstance()` or
 * `ConfigManager.preferenceStore.getStore()`.
 */
class ConfigManager private constructor(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Read when the run's settings open; the run stores that the next ones are not the first. */
    private val firstLaunch: Boolean =
        getBoolean("first_launch", true)!!.also { if (it) setBoolean("first_launch", false) }

    /** Country used in metrics dimensions and feedback. */
    val country: String
        get() = getString("country", "US")

    val isMatureAdsAllowed: Boolean
        get() = getBoolean("mature_ads_allowed", false)!!

    fun getString(key: String): String = getString(key, "")

    fun getString(key: String, defaultValue: String): String =
        if (prefs.contains(key)) prefs.getString(key, defaultValue) ?: defaultValue
        else REMOTE_DEFAULTS[key] as? String ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean? = null): Boolean? =
        if (prefs.contains(key)) prefs.getBoolean(key, false)
        else REMOTE_DEFAULTS[key] as? Boolean ?: defaultValue

    fun getLong(key: String, defaultValue: Long): Long =
        if (prefs.contains(key)) prefs.getLong(key, defaultValue)
        else (REMOTE_DEFAULTS[key] as? Number)?.toLong() ?: defaultValue

    /** Reads a Boolean, Int, Long, Float or String value of the given class. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, type: Class<T>, defaultValue: T): T? {
        val value: Any? = when (type) {
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType ->
                getBoolean(key, defaultValue as Boolean?)
            Int::class.javaPrimitiveType, Int::class.javaObjectType ->
                if (prefs.contains(key)) prefs.getInt(key, 0)
                else (REMOTE_DEFAULTS[key] as? Number)?.toInt() ?: defaultValue
            Long::class.javaPrimitiveType, Long::class.javaObjectType ->
                getLong(key, (defaultValue as Number).toLong())
            Float::class.javaPrimitiveType, Float::class.javaObjectType ->
                if (prefs.contains(key)) prefs.getFloat(key, 0f)
                else (REMOTE_DEFAULTS[key] as? Number)?.toFloat() ?: defaultValue
            else -> getString(key, defaultValue as String? ?: "")
        }
        return value as T?
    }

    fun getStringSet(key: String): MutableSet<String>? =
        HashSet(prefs.getStringSet(key, emptySet()) ?: emptySet())

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) = setBoolean(key, value)

    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun putStringSet(key: String, value: MutableSet<String>) {
        prefs.edit().putStringSet(key, HashSet(value)).apply()
    }

    /** Stores a Boolean, Int, Long, Float, String or string set; any other value is stored as JSON. */
    @Suppress("UNCHECKED_CAST")
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, HashSet(value as Set<String>))
            else -> editor.putString(key, Gson().toJson(value))
        }
        editor.apply()
    }

    fun isShowAppOpenAds(): Boolean = getBoolean("isShowAppOpenAds", true)!!

    fun isAdEnabled(): Boolean = getBoolean("isAdEnabled", true)!!

    fun isAutoShowEnabled(): Boolean = getBoolean("isAutoShowEnabled", true)!!

    fun isRewardedEnabled(): Boolean = getBoolean("isRewardedEnabled", true)!!

    fun isValidationEnabled(): Boolean = getBoolean("isValidationEnabled", true)!!

    /** The "admob_validate" switch InterstitialAdManager compares against. */
    fun getDefaultValidation(): String = getString("default_validation", "")

    fun isNotificationEnabled(): Boolean = getBoolean("isNotificationEnabled", true)!!

    fun setNotificationEnabled(enabled: Boolean) = setBoolean("isNotificationEnabled", enabled)

    /** True for the whole of the app's first run, false on every later start. */
    fun isFirstLaunch(): Boolean = firstLaunch

    /** A random id made on first use and kept from then on. */
    @Synchronized
    fun getMobileId(): String {
        val stored = prefs.getString("mobile_id", null)
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("mobile_id", id).apply()
        return id
    }

    /** Java `ConfigManager.preferenceStore.getStore()`. */
    class PreferenceStore {
        fun getStore(): ConfigManager = getInstance()
    }

    companion object {
        private const val PREFS_NAME = "ringtone_prefs"

        /** Remote-config values the app uses until the store holds others. */
        private val REMOTE_DEFAULTS: Map<String, Any> = mapOf(
            "supportNative" to false,
            "native_ad_count" to 10,
            "supportFanInter" to false,
            "inter_unit_id" to "",
            "waitingShowNextInter" to 60L,
            "country" to "US"
        )

        @Volatile
        private var instance: ConfigManager? = null

        @JvmField
        val preferenceStore = PreferenceStore()

        /** The settings of the running application (a new one after the application was re-created). */
        fun getInstance(): ConfigManager {
            val app = MainApplication.getInstance()
            val current = instance
            if (current != null && current.context === app) {
                return current
            }
            return synchronized(this) {
                val again = instance
                if (again != null && again.context === app) again
                else ConfigManager(app).also { instance = it }
            }
        }
    }
}
