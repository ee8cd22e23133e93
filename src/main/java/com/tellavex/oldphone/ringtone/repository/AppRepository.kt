/*
 * Wraps the API client and the local repository for the view models. The catalogue and more-apps
 * calls return the service's Singles as they are, while the update time and file downloads block
 * the calling thread. The local repository is passed through untouched.
 */
package com.tellavex.oldphone.ringtone.repository

import com.tellavex.oldphone.ringtone.data.local.db.RingtoneLocalRepository
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.store.remote.api.ApiClient
import io.reactivex.Single
import java.io.File
import java.io.IOException
import okhttp3.Request

/**
 * The view models' data source: the catalogue, more apps and update time from the server, and the
 * ringtones' stored state (favourite, downloaded file) through the local repository.
 */
class AppRepository(
    private val apiClient: ApiClient,
    private val localRepository: RingtoneLocalRepository
) {

    fun getFunnyData(): Single<List<FunnyRingInfo>> = apiClient.getService().getCategories()

    fun getMoreApps(): Single<MoreApp> = apiClient.getService().getMoreApps()

    /** The server's last catalogue change in epoch millis. Blocks; throws when it cannot be read. */
    fun getUpdateTime(): Long =
        apiClient.getService().getUpdateTime().blockingGet().get("lastUpdate").asLong

    /** Downloads [url] to [target] and returns it. Blocks; throws IOException on failure. */
    @Throws(IOException::class)
    fun downloadFile(url: String, target: File): File {
        val request = Request.Builder().url(url).build()
        // use closes the response, and with it the body, on every path.
        apiClient.getHttpClient().newCall(request).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw IOException("Download failed: HTTP ${response.code()} for $url")
            }
            target.parentFile?.mkdirs()
            // Bytes go to a sibling file, e.g. tone.mp3.part, so the target is only replaced once
            // the copy has fully completed; a failed copy throws before the target is touched.
            val partial = File(target.path + ".part")
            body.byteStream().use { input ->
                partial.outputStream().use { output -> input.copyTo(output) }
            }
            // Any older target is removed before the rename.
            if (target.exists()) {
                target.delete()
            }
            if (!partial.renameTo(target)) {
                throw IOException("Cannot move download to $target")
            }
        }
        return target
    }

    fun getLocalRepository(): RingtoneLocalRepository = localRepository
}
