package com.tellavex.oldphone.ringtone.store.remote.api

import com.google.gson.JsonObject
import com.tellavex.oldphone.ringtone.data.model.api.FunnyRingInfo
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Access to the ringtone server. Its base URL is the system property "ringtone.server"
 * (default http://localhost:8765).
 */
class ApiClient private constructor(private val baseUrl: String) {

    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    private val service: RingtoneService = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(RingtoneService::class.java)

    private val endpoints = Endpoints(baseUrl)

    fun getService(): RingtoneService = service

    fun getHttpClient(): OkHttpClient = httpClient

    fun getCountry(): String = ConfigManager.getInstance().country

    fun getEndpoints(): Endpoints = endpoints

    class Endpoints(private val baseUrl: String) {
        fun getFeedbackUrl(): String = "$baseUrl/api/feedback"
    }

    /** The server's GET endpoints. */
    interface RingtoneService {
        @GET("api/categories")
        fun getCategories(): Single<List<FunnyRingInfo>>

        @GET("api/moreapps")
        fun getMoreApps(): Single<MoreApp>

        /** `{"lastUpdate": <epoch millis>}` */
        @GET("api/update-time")
        fun getUpdateTime(): Single<JsonObject>
    }

    companion object {
        private const val DEFAULT_SERVER = "http://localhost:8765"

        @Volatile
        private var instance: ApiClient? = null

        /** The server's base URL without a trailing slash. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("ringtone.server", DEFAULT_SERVER)!!.trimEnd('/')

        /** One client per base URL; a changed "ringtone.server" property gives a new client. */
        @JvmStatic
        fun getInstance(): ApiClient {
            val url = baseUrl()
            val current = instance
            if (current != null && current.baseUrl == url) {
                return current
            }
            return synchronized(this) {
                val again = instance
                if (again != null && again.baseUrl == url) again
                else ApiClient(url).also { instance = it }
            }
        }
    }
}
