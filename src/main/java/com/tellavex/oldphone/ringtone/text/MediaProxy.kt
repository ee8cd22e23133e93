package com.tellavex.oldphone.ringtone.text

/**
 * Gives the URL a media file is fetched from. The files are served directly, so the URL is
 * returned as it is.
 */
class MediaProxy private constructor() {

    fun getProxyUrl(url: String?): String? = url

    companion object {
        @JvmField
        val instance = MediaProxy()
    }
}
