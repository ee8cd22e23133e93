/*
 * Handles the drawer's show-notification switch: each toggle logs an on or off analytics event and
 * stores the new state through ConfigManager. As an object, it is one shared instance.
 */
package com.tellavex.oldphone.ringtone.ui.activity.main

import android.widget.CompoundButton

import com.tellavex.oldphone.ringtone.analytics.Analytics
import com.tellavex.oldphone.ringtone.repository.local.prefs.ConfigManager

object NotificationSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val event: String = if (isChecked) {
            "SettingOnNotification"
        } else {
            "SettingOffNotification"
        }

        Analytics.getInstance().logEvent(event, 1)
        ConfigManager.getInstance().setNotificationEnabled(isChecked)
    }
}
