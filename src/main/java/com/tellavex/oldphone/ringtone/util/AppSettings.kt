/*
 * Stateless helpers live in a companion object, so no instance is ever needed. The permission
 * checks build on each other: canSetRingtone and hasAllPermissions rest on canWriteSettings, and
 * the storage, contacts and runtime checks share isGranted, which requires every listed
 * permission. The write-settings screen opens from an activity or a fragment with request code
 * 222, so the caller matches that code in onActivityResult and then calls canWriteSettings again.
 * The remaining members format durations, read the device id, and handle files and text streams.
 */
package com.tellavex.oldphone.ringtone.util

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tellavex.oldphone.ringtone.app.MainApplication
import java.io.File
import java.io.InputStream
import java.util.Locale

/**
 * Permission checks, system-settings and store intents, device id and small file helpers.
 * Kotlin: `AppSettings.x()`; Java: `AppSettings.Companion.x()`.
 */
class AppSettings {

    companion object {
        /** Request code of the write-settings screen. */
        const val REQUEST_WRITE_SETTINGS = 222

        /** Device facts handed to the monitoring client. */
        val settings: Map<String, String> by lazy {
            // Built on first access only, reading MainApplication.instance at that moment, so the
            // map keeps those values for the rest of the process.
            mapOf(
                "packageName" to MainApplication.instance.packageName,
                "sdkInt" to Build.VERSION.SDK_INT.toString(),
                "model" to (Build.MODEL ?: "")
            )
        }

        /**
         * Below Android 6 (M) the write-settings access comes with installation, so the check is
         * true without asking. From M on, Settings.System.canWrite decides.
         */
        fun canWriteSettings(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)

        /** Setting a ringtone, notification or alarm sound needs the write-settings access. */
        fun canSetRingtone(type: Int, context: Context): Boolean = canWriteSettings(context)

        /**
         * Storage permissions for reading and writing audio files; from Android 10 the app's own
         * files need none.
         */
        fun getStoragePermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) emptyArray()
            else arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

        /**
         * From Android 10 the permission array is empty and all() over an empty array is true, so
         * this check is always true there.
         */
        fun hasStoragePermission(context: Context): Boolean =
            isGranted(context, getStoragePermissions())

        fun getContactsPermissions(): Array<String> =
            arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

        fun hasContactsPermission(context: Context): Boolean =
            isGranted(context, getContactsPermissions())

        /** Runtime permissions restoring the default sounds needs. */
        fun getRuntimePermissions(): Array<String> = getStoragePermissions()

        fun hasRuntimePermissions(context: Context): Boolean =
            isGranted(context, getRuntimePermissions())

        /**
         * Needs both the special write-settings access, which a runtime permission request cannot
         * grant, and the storage permissions.
         */
        fun hasAllPermissions(context: Context): Boolean =
            canWriteSettings(context) && hasRuntimePermissions(context)

        /**
         * all() stops at the first permission that is not granted. An empty array yields true.
         */
        private fun isGranted(context: Context, permissions: Array<String>): Boolean =
            permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }

        /**
         * The package: URI opens the settings page of this app directly instead of the list of all
         * apps.
         */
        private fun writeSettingsIntent(context: Context): Intent =
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.packageName))

        /** Opens the write-settings screen; the answer comes back with request code 222. */
        fun openWriteSettings(activity: Activity) {
            activity.startActivityForResult(writeSettingsIntent(activity), REQUEST_WRITE_SETTINGS)
        }

        /** Opens the write-settings screen for the fragment; the answer comes back with request code 222. */
        fun requestWriteSettings(fragment: Fragment) {
            // Started through the fragment, so the result arrives in the fragment's
            // onActivityResult and not only in the activity's.
            fragment.startActivityForResult(
                writeSettingsIntent(fragment.requireContext()),
                REQUEST_WRITE_SETTINGS
            )
        }

        /** Opens the store page of [packageName], in the store app or else in a browser. */
        fun openStore(activity: Activity, packageName: String) {
            // The market: scheme needs a store app. Without one, startActivity throws
            // ActivityNotFoundException and the catch opens the https page instead.
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                )
            } catch (e: ActivityNotFoundException) {
                // This second start is not guarded, so if no browser handles the link either, its
                // ActivityNotFoundException reaches the caller.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        /**
         * Reads Settings.Secure.ANDROID_ID through the application's content resolver. A null
         * answer becomes the empty string, so callers never get null.
         */
        fun getDeviceId(): String =
            Settings.Secure.getString(
                MainApplication.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            ) ?: ""

        /** "mm:ss", e.g. 65_000 ms gives "01:05". */
        fun formatDuration(millis: Long): CharSequence {
            // Negative input is clamped to 0 and sub-second remainders are dropped: -5 ms gives
            // "00:00" and 1_999 ms gives "00:01".
            val totalSeconds = millis.coerceAtLeast(0L) / 1000
            // Minutes do not wrap into hours: 3_723_000 ms is 3_723 s, giving "62:03". Locale.US
            // keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
        }

        /** Deletes the file at [path]; false when there is none or it cannot be deleted. */
        fun deleteFile(context: Context, path: String?): Boolean {
            if (path.isNullOrEmpty()) {
                return false
            }
            val file = File(path)
            // isFile is false for directories and for paths that do not exist. && then skips
            // delete(), so a directory path returns false and is left alone.
            return file.isFile && file.delete()
        }

        fun getOrCreateDirectory(parent: File, name: String): File {
            val directory = File(parent, name)
            // mkdirs also creates any missing parent directories. An existing directory is
            // returned unchanged.
            if (!directory.isDirectory) {
                directory.mkdirs()
            }
            return directory
        }

        /** Reads the whole stream as UTF-8 text and closes it. */
        fun readStream(input: InputStream): String =
            input.bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
