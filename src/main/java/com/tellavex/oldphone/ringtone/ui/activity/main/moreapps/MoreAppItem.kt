package com.tellavex.oldphone.ringtone.ui.activity.main.moreapps

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.tellavex.oldphone.ringtone.data.model.api.MoreApp
import com.tellavex.oldphone.ringtone.util.Logger

/** One more-apps row: the app's name and icon; a click opens its link. */
class MoreAppItem(private val context: Context, private val app: MoreApp.App) {

    val name: String
        get() = app.name

    val iconUrl: String
        get() = app.iconUrl

    fun onClick(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.link))
        val starter = view.context ?: context
        if (starter !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            starter.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error(e, "No app opens ${app.link}")
        }
    }
}
