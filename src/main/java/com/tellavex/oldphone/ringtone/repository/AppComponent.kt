/*
 * Holds in-memory state shared across screens in one object tied to the running MainApplication:
 * the category list, the current ringtone list, the downloaded id-to-path map and the more-apps
 * list. Setters replace list contents in place, and the getters return those live collections, so
 * readers see later updates. setFunnyInfos can also persist the categories as JSON in the cache
 * directory.
 */
package com.tellavex.oldphone.ringtone.repository

import com.google.gson.Gson
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.store.remote.api.ApiClient
import com.tellavex.oldphone.ringtone.util.AppSettings
import com.tellavex.oldphone.ringtone.util.Logger
import java.io.File
import java.io.IOException

/**
 * App state shared by the screens: the catalogue categories, the ringtone list on show, the map of
 * downloaded ringtone id to local file path, and the more-apps list.
 * Kotlin: `AppComponent.instance` / `AppComponent.getInstance()`; Java: `AppComponent.Companion.getInstance()`.
 */
class AppComponent private constructor(private val app: MainApplication) {

    private val funnyInfos = ArrayList<FunnyRingInfo>()
    private val ringtones = ArrayList<Ringtone>()
    /**
     * Keeps insertion order; keys are ringtone ids and values are local file paths.
     */
    private val downloadMap = LinkedHashMap<String, String>()

    var moreApps: List<MoreApp.App> = emptyList()

    fun getFunnyInfos(): List<FunnyRingInfo> = funnyInfos

    /** Keeps the categories; with [saveCache] also writes them to the cache file the splash reads. */
    fun setFunnyInfos(infos: List<FunnyRingInfo>, saveCache: Boolean) {
        // Copied first because getFunnyInfos() returns this same list; passing it back would
        // otherwise clear it before addAll and leave it empty.
        val copy = ArrayList(infos)
        funnyInfos.clear()
        funnyInfos.addAll(copy)
        if (saveCache) {
            writeCache(copy)
        }
    }

    fun clearFunnyInfos() {
        funnyInfos.clear()
    }

    fun getRingtones(): List<Ringtone> = ringtones

    fun updateRingtones(list: List<Ringtone>) {
        val copy = ArrayList(list)
        ringtones.clear()
        ringtones.addAll(copy)
    }

    fun setDownloadMap(map: Map<String, String>?) {
        downloadMap.clear()
        // A null map just empties it.
        map?.let { downloadMap.putAll(it) }
    }

    fun updateRingtoneMap(map: MutableMap<String, String>) = setDownloadMap(map)

    fun updateFilePath(id: String, path: String) {
        downloadMap[id] = path
    }

    /**
     * Both views return the live map, so later updateFilePath() calls show through.
     */
    fun downloadedFiles(): Map<String, String?> = downloadMap

    fun getListRingDownload(): Map<String, String> = downloadMap

    fun getAppId(): String = app.packageName

    /**
     * The download map and the more-apps list are kept.
     */
    fun clear() {
        funnyInfos.clear()
        ringtones.clear()
    }

    private fun writeCache(infos: List<FunnyRingInfo>) {
        try {
            // Written as cacheDir/files/cacheFunnys.d. Only IOException is caught and logged, so a
            // failed write still leaves the in-memory list set.
            val directory =
                AppSettings.getOrCreateDirectory(app.cacheDir, "files")
            File(directory, CACHE_FILE).writeText(Gson().toJson(infos))
        } catch (e: IOException) {
            Logger.error(e, "Cannot write $CACHE_FILE")
        }
    }

    /** Where the monitoring client sends to. */
    class Environment(val endpoint: String, val appKey: String)

    companion object {
        const val CACHE_FILE = "cacheFunnys.d"

        @Volatile
        private var current: AppComponent? = null

        /** The state of the running application (fresh after the application was re-created). */
        val instance: AppComponent
            @JvmName("requireInstance")
            get() {
                // Fast path without the lock when the cached state belongs to this same
                // application object. Otherwise the check repeats under the lock, and a re-created
                // application replaces the old state.
                val app = MainApplication.getInstance()
                val state = current
                if (state != null && state.app === app) {
                    return state
                }
                return synchronized(this) {
                    val again = current
                    if (again != null && again.app === app) again
                    else AppComponent(app).also { current = it }
                }
            }

        fun getInstance(): AppComponent = instance

        val environment: Environment by lazy {
            // Built once, on first access, from the base URL at that moment.
            Environment(ApiClient.baseUrl() + "/api/metrics", "RingtoneApp")
        }
    }
}
