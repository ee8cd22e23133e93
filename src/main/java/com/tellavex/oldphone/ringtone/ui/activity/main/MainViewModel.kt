package com.tellavex.oldphone.ringtone.ui.activity.main

import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import android.widget.Toast
import androidx.navigation.Navigation
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.app.MainApplication
import com.tellavex.oldphone.ringtone.base.mvvm.BaseViewModel
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.event.CatalogueLoadedEvent
import com.tellavex.oldphone.ringtone.repository.AppComponent
import com.tellavex.oldphone.ringtone.repository.AppRepository
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.util.Logger
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider
import org.greenrobot.eventbus.EventBus

/**
 * Work of the main screen: navigation of the drawer items, the more-apps list from the server,
 * restoring the default sounds and the catalogue when the app starts here without the splash.
 */
class MainViewModel(dataManager: AppRepository, schedulerProvider: SchedulerProvider) :
    BaseViewModel<MainView>(dataManager, schedulerProvider) {

    fun setNavigator(view: MainView) {
        attachView(view)
    }

    fun setUp() {
        MainApplication.getInstance().setMainActivityAlive(true)
    }

    /** The catalogue normally comes from the splash; when it is missing it is fetched here. */
    fun loadData() {
        if (AppComponent.getInstance().getFunnyInfos().isNotEmpty()) {
            setDataLoaded(true)
            return
        }
        getCompositeDisposable().add(
            getDataManager().getFunnyData()
                .subscribeOn(getSchedulerProvider().getIoThread())
                .observeOn(getSchedulerProvider().getMainThread())
                .subscribe({ infos ->
                    AppComponent.getInstance().setFunnyInfos(infos, true)
                    setDataLoaded(true)
                    EventBus.getDefault().post(CatalogueLoadedEvent())
                }, { e -> Logger.error(e, "load catalogue failed") })
        )
    }

    fun navigateTo(activity: Activity, destinationId: Int) {
        try {
            Navigation.findNavController(activity, R.id.my_nav_host_fragment).navigate(destinationId)
        } catch (e: IllegalArgumentException) {
            Logger.error(e, "navigateTo $destinationId")
        }
    }

    /** Fetches the server's more-apps list into AppComponent, then the view refreshes. */
    fun loadMoreApps() {
        getCompositeDisposable().add(
            getDataManager().getMoreApps()
                .subscribeOn(getSchedulerProvider().getIoThread())
                .observeOn(getSchedulerProvider().getMainThread())
                .subscribe({ moreApp ->
                    val apps: List<MoreApp.App>? = moreApp.apps // Gson leaves it null when absent
                    AppComponent.getInstance().moreApps = apps?.let { ArrayList(it) } ?: emptyList()
                    getView()?.refresh()
                }, { e ->
                    Logger.error(e, "load more apps failed")
                    getView()?.refresh()
                })
        )
    }

    /**
     * Restores the default ringtone, notification and alarm sounds from the URIs stored under
     * the given keys (stored when the app first changed each default).
     */
    fun resetRingtones(ringtoneKey: String, notificationKey: String, alarmKey: String) {
        val context = getView()?.getContext() ?: return
        val config = ConfigManager.getInstance()
        var restored = 0
        var failed = 0
        for ((key, type) in listOf(
            ringtoneKey to RingtoneManager.TYPE_RINGTONE,
            notificationKey to RingtoneManager.TYPE_NOTIFICATION,
            alarmKey to RingtoneManager.TYPE_ALARM
        )) {
            val stored = config.getString(key)
            if (stored.isEmpty()) continue
            try {
                RingtoneManager.setActualDefaultRingtoneUri(context, type, Uri.parse(stored))
                restored++
            } catch (e: Exception) {
                Logger.error(e, "reset default sound $type failed")
                failed++
            }
        }
        val message = when {
            failed > 0 -> R.string.reset_ringtone_failed
            restored > 0 -> R.string.reset_ringtone_success
            else -> R.string.reset_ringtone_nothing
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun onFeedbackPosted(url: String) {
        Logger.info("Feedback posted to $url")
        Analytics.getInstance().logEvent("SendFeedback", 1)
    }
}
