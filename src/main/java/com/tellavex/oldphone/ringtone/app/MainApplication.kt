/*
 * onCreate publishes the instance to the companion first, then builds the graph, injects the
 * fields and installs ViewPump with the injected font config. instance throws until that has
 * happened. The four boolean flags are plain fields written only by their setters, and
 * setAppOpenEnabled just forwards to setAppOpenAdEnabled.
 */
package com.tellavex.oldphone.ringtone.app

import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import com.tellavex.oldphone.ringtone.di.AppInjector
import dagger.android.DispatchingAndroidInjector
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

/**
 * The application: builds the object graph (AppInjector), which injects the fields below through
 * MainApplicationInjector, and holds app-wide flags.
 * Kotlin: `MainApplication.instance` or `MainApplication.getInstance()`; Java:
 * `MainApplication.Companion.getInstance()`.
 */
class MainApplication : Application() {

    /** Set by MainApplicationInjector. */
    @JvmField
    var activityInjector: DispatchingAndroidInjector<Activity>? = null

    /** Set by MainApplicationInjector; the fonts ViewPump applies. */
    @JvmField
    var calligraphyConfig: CalligraphyConfig? = null

    /** The factory the base activity, fragment and dialog classes create their view models with. */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var adShowing = false
    private var appOpenAdEnabled = false
    private var requestingPermission = false
    private var mainActivityAlive = false

    override fun onCreate() {
        super.onCreate()
        // Set before injection, so anything the graph builds during inject can already call
        // getInstance.
        current = this
        val injector = AppInjector.create(this)
        injector.inject(this)
        // viewModelFactory is lateinit, so reading it before this line throws. The base fragment
        // reads it through getInstance.
        viewModelFactory = injector.viewModelFactory()
        // calligraphyConfig!! throws if injection left the config null, so ViewPump.init depends
        // on inject having filled it.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(calligraphyConfig!!))
                .build()
        )
    }

    /** A full-screen ad is on screen. */
    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    /** Whether an app-open ad may show when the app returns to the foreground. */
    fun setAppOpenAdEnabled(enabled: Boolean) {
        appOpenAdEnabled = enabled
    }

    fun setAppOpenEnabled(enabled: Boolean) = setAppOpenAdEnabled(enabled)

    /** A permission or system-settings screen is open on the app's behalf. */
    fun setRequestingPermission(requesting: Boolean) {
        requestingPermission = requesting
    }

    fun setMainActivityAlive(alive: Boolean) {
        mainActivityAlive = alive
    }

    companion object {
        private var current: MainApplication? = null

        /** The running application (set in onCreate). */
        val instance: MainApplication
            /**
             * The JvmName avoids a JVM signature clash between this getter and the explicit
             * getInstance function below.
             */
            @JvmName("requireInstance")
            get() = current ?: throw IllegalStateException("MainApplication has not been created")

        fun getInstance(): MainApplication = instance
    }
}
