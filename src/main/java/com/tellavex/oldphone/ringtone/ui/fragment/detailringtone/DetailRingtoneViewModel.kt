/*
 * Holds the detail screen's background work and reports back through DetailRingtoneView. Every Rx
 * chain is added to BaseViewModel's composite disposable and runs on the IO scheduler; download
 * and set results hop to the main thread, where getView is read again for each callback and
 * skipped when null. Setting a sound goes through setSound, which gets or creates the MediaStore
 * entry with mediaUriOf. It then writes either the contact's custom ringtone or the system
 * default, saving the old default the first time.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.tellavex.oldphone.ringtone.R
import com.tellavex.oldphone.ringtone.base.mvvm.BaseViewModel
import com.tellavex.oldphone.ringtone.data.model.other.RingSetType
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone
import com.tellavex.oldphone.ringtone.data.model.other.SetRingtoneResult
import com.tellavex.oldphone.ringtone.player.PlayerManager
import com.tellavex.oldphone.ringtone.repository.AppRepository
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager
import com.tellavex.oldphone.ringtone.ui.activity.main.MainActivity
import com.tellavex.oldphone.ringtone.util.Logger
import com.tellavex.oldphone.ringtone.util.scheduler.SchedulerProvider
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException

/**
 * Work of the detail screen: preview, favourite, Room saves, download and setting the sound as
 * ringtone (type 0), a contact's ringtone (1), alarm (2) or notification (3).
 */
class DetailRingtoneViewModel(
    private val repository: AppRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<DetailRingtoneView>(repository, schedulers) {

    /**
     * Methods that report to the screen need this first; while no view is attached they return
     * early or skip their callbacks.
     */
    fun bindView(view: DetailRingtoneView) {
        attachView(view)
    }

    /**
     * openSetting false (loading of the ringtone started): shows its download state and keeps
     * PlayerManager on it with the screen as controls. openSetting true (setting icon): opens the
     * setting panel for a downloaded ringtone, the download guide for one that is not.
     */
    fun playRingtone(ringtone: Ringtone, openSetting: Boolean) {
        // Without an attached view nothing happens, not even playback.
        val view = getView() ?: return
        view.setDownloadState(ringtone.online)
        if (openSetting) {
            view.showSettingPanel(ringtone.online)
        } else {
            // The screen is passed as the playback controls, so PlayerManager drives the same
            // object this view model reports to.
            PlayerManager.getInstance().playRingtone(ringtone, view)
        }
    }

    fun toggleFavorite(ringtone: Ringtone, icon: ImageView) {
        // The flag and the icon change at once, before the save runs; a failed save is only
        // logged, and neither is reverted.
        ringtone.favorite = !ringtone.favorite
        icon.setImageResource(
            if (ringtone.favorite) R.drawable.icon_favorited_detail else R.drawable.icon_favorite_detail
        )
        saveRingtone(ringtone)
    }

    fun updateRingtone(ringtone: Ringtone) {
        saveRingtone(ringtone)
    }

    /** Inserts or updates the ringtone's row (favourite, online, file) off the main thread. */
    fun saveRingtone(ringtone: Ringtone) {
        // Single.defer postpones the repository call until subscription on the IO thread, so even
        // creating its Single happens off the main thread; errors are logged with the id and never
        // reach the view.
        getCompositeDisposable().add(
            Single.defer { repository.getLocalRepository().addOrUpdateRingtone(ringtone) }
                .subscribeOn(schedulers.getIoThread())
                .subscribe({ }, { e -> Logger.error(e, "save ringtone failed: " + ringtone.id) })
        )
    }

    /**
     * Saves the ringtone's URL to <app files>/Ringtones/<name>.<the URL's extension>; the view hears
     * onDownloaded or, on failure, onDownloadComplete.
     */
    fun downloadRingtone(activity: MainActivity, ringtone: Ringtone) {
        // Falls back to internal app storage when getExternalFilesDir returns null.
        val dir = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "Ringtones")
        // Characters not allowed in file names become underscores, so "Ring: A/B" becomes "Ring_
        // A_B"; the extension is taken from the URL, so a URL ending in x.mp3 gives "mp3", and one
        // with no extension gives an empty one.
        val target = File(dir, ringtone.name.replace(Regex("[\\\\/:*?\"<>|]"), "_") + "." + MimeTypeMap.getFileExtensionFromUrl(ringtone.ringUrl))
        getCompositeDisposable().add(
            Single.fromCallable {
                // The directory is made inside the callable, on the IO thread; mkdirs does nothing
                // when it already exists.
                dir.mkdirs()
                repository.downloadFile(ringtone.ringUrl, target)
            }
                .subscribeOn(schedulers.getIoThread())
                .observeOn(schedulers.getMainThread())
                .subscribe({ file ->
                    getView()?.onPlaybackHidden()
                    // Both outcomes hide playback before reporting; the file passed on is whatever
                    // downloadFile returned.
                    getView()?.onDownloaded(file)
                }, { e ->
                    Logger.error(e, "download failed: " + ringtone.ringUrl)
                    getView()?.onPlaybackHidden()
                    getView()?.onDownloadComplete()
                })
        )
    }

    /** Sets the downloaded file as the sound of the given type; for type 1 on the picked contact. */
    fun applyRingtone(type: Int, ringtone: Ringtone, contactUri: Uri?) {
        // Without a view nothing is set and no result is reported.
        val view = getView() ?: return
        // Only the application context goes into the background chain, so the work holds no
        // reference to the screen's own context.
        val context = view.currentContext().applicationContext
        // The type is fixed up front so the success and failure reports both carry it; any type
        // other than 0, 1 or 3 counts as alarm, for example 2.
        val ringSetType = RingSetType(
            when (type) {
                0 -> RingSetType.RingType.RINGTONE
                1 -> RingSetType.RingType.CONTACT
                3 -> RingSetType.RingType.NOTIFICATION
                else -> RingSetType.RingType.ALARM
            }
        )
        // ringtone.file is a local path; if it names no file, setSound throws and the failure
        // branch runs.
        getCompositeDisposable().add(
            Single.fromCallable { setSound(context, type, File(ringtone.file), ringtone.name, contactUri) }
                .subscribeOn(schedulers.getIoThread())
                .observeOn(schedulers.getMainThread())
                .subscribe({ uri ->
                    getView()?.onPlaybackHidden()
                    getView()?.onSetRingtoneSuccess(SetRingtoneResult(uri, ringSetType))
                }, { e ->
                    Logger.error(e, "set ringtone failed: " + ringtone.id)
                    getView()?.onPlaybackHidden()
                    getView()?.onSetRingtoneResult(SetRingtoneResult(null, ringSetType))
                })
        )
    }

    /**
     * Runs on the IO thread; any exception it throws becomes the failure callback of
     * applyRingtone.
     */
    private fun setSound(context: Context, type: Int, file: File, title: String, contactUri: Uri?): Uri {
        // Checked first, so a missing download fails before any MediaStore entry is created.
        if (!file.isFile) throw FileNotFoundException(file.path)
        val soundUri = mediaUriOf(context, file, title, type)
        // Type 1 changes only the contact's row and no system default, so nothing is saved for a
        // reset.
        if (type == 1) {
            val values = ContentValues()
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, soundUri.toString())
            // A null contact Uri and an update that touches no row both count as failure.
            if (contactUri == null || context.contentResolver.update(contactUri, values, null, null) <= 0) {
                throw IllegalStateException("contact not updated: $contactUri")
            }
            return soundUri
        }
        // Type 2 and any unknown type map to the alarm default, matching the RingSetType chosen in
        // applyRingtone.
        val systemType = when (type) {
            0 -> RingtoneManager.TYPE_RINGTONE
            3 -> RingtoneManager.TYPE_NOTIFICATION
            else -> RingtoneManager.TYPE_ALARM
        }
        // The first change of each default keeps the old one for MainViewModel.resetRingtones.
        val key = when (systemType) {
            RingtoneManager.TYPE_RINGTONE -> "ringtone_uri"
            RingtoneManager.TYPE_NOTIFICATION -> "notification_uri"
            else -> "alarm_uri"
        }
        val config = ConfigManager.getInstance()
        // NOT_SAVED marks a key never written. Once a value is stored, even an empty string when
        // there was no default, later changes leave it alone, so a reset returns to the default
        // from before the first change.
        if (config.getString(key, NOT_SAVED) == NOT_SAVED) {
            config.put(key, RingtoneManager.getActualDefaultRingtoneUri(context, systemType)?.toString() ?: "")
        }
        // Changing a system default needs the write-settings access; without it Android throws a
        // SecurityException, which ends in the failure branch.
        RingtoneManager.setActualDefaultRingtoneUri(context, systemType, soundUri)
        return soundUri
    }

    /**
     * The file's MediaStore entry. From Android 10 the store takes no paths: the sound is copied
     * into a new entry under Ringtones/, Notifications/ or Alarms/ (an earlier copy is reused).
     * Before that the entry is found by the file's path, or inserted with it.
     */
    private fun mediaUriOf(context: Context, file: File, title: String, type: Int): Uri {
        val resolver = context.contentResolver
        val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val modern = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        // Type 1 shares the ringtone folder with type 0; the trailing slash makes the lookup match
        // stored relative paths such as "Ringtones/".
        val dir = when (type) {
            0, 1 -> Environment.DIRECTORY_RINGTONES
            3 -> Environment.DIRECTORY_NOTIFICATIONS
            else -> Environment.DIRECTORY_ALARMS
        } + "/"
        val selection = if (modern) MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?"
        else MediaStore.MediaColumns.DATA + "=?"
        // Example: on Android 10 and later, tone.mp3 set as a notification is looked up as
        // tone.mp3 in Notifications/; on older versions it is looked up by its absolute path.
        val args = if (modern) arrayOf(file.name, dir) else arrayOf(file.absolutePath)
        // The first matching row is reused, so setting the same file for the same type again adds
        // no second entry; use closes the cursor even on the early return.
        resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), selection, args, null)?.use { cursor ->
            if (cursor.moveToFirst()) return ContentUris.withAppendedId(collection, cursor.getLong(0))
        }
        val values = ContentValues()
        if (modern) {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        }
        values.put(MediaStore.MediaColumns.TITLE, title)
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        // For types 0 to 3 exactly one of the three type flags is true; any other type sets none
        // of them.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 0 || type == 1)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 3)
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 2)
        values.put(MediaStore.Audio.Media.IS_MUSIC, false)
        // A null from insert is turned into an exception, so applyRingtone reports failure.
        val uri = resolver.insert(collection, values) ?: throw IllegalStateException("MediaStore refused " + file.path)
        // Both streams are closed by use even if copying throws, and such an error fails the whole
        // set.
        if (modern) {
            (resolver.openOutputStream(uri) ?: throw FileNotFoundException(uri.toString())).use { out ->
                file.inputStream().use { it.copyTo(out) }
            }
        }
        return uri
    }

    private companion object {
        /**
         * Starts with a NUL character, so it cannot equal a stored URI string or the empty string
         * setSound may store.
         */
        const val NOT_SAVED = "\u0000not saved"
    }
}
