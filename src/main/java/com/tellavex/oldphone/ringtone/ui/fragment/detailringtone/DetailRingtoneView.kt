/*
 * The callback contract between the detail screen and DetailRingtoneViewModel: the view model
 * calls these methods and the screen implements them. Download and set results arrive on the main
 * thread. Being PlaybackControls, the same object is also what PlayerManager drives.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone

import android.content.Context
import com.tellavex.oldphone.ringtone.data.model.other.SetRingtoneResult
import com.tellavex.oldphone.ringtone.player.PlaybackControls
import java.io.File

/**
 * What DetailRingtoneViewModel and the detail layout's click handlers ask of the detail screen. It
 * is also the controls the view model hands to PlayerManager.
 */
interface DetailRingtoneView : PlaybackControls {
    /**
     * The view model takes the application context from this when it sets a sound.
     */
    fun currentContext(): Context

    /** Type 0 ringtone, 1 a contact's ringtone, 2 alarm, 3 notification. */
    fun onSetRingtoneRequested(ringSetType: Int)

    fun startPreview()

    fun onPlaybackHidden()

    fun onDeleteClick()

    /**
     * Receives the new sound's Uri together with the requested type.
     */
    fun onSetRingtoneSuccess(setRingtoneResult: SetRingtoneResult?)

    /**
     * Receives the failure of a set, with a null Uri and the requested type.
     */
    fun onSetRingtoneResult(setRingtoneResult: SetRingtoneResult?)

    fun onDeleteFailed()

    fun onNextRingtone()

    fun onPreviousRingtone()

    fun onDownloadClick()

    fun showSettingPanel(overlay: Boolean)

    fun onDownloaded(file: File)

    fun onDownloadComplete()

    fun setDownloadState(downloading: Boolean)
}
