package com.tellavex.oldphone.ringtone.ui.activity.main

import android.content.Context

/** What MainViewModel asks of the main screen. */
interface MainView {
    /** The more-apps list changed. */
    fun refresh()

    fun getContext(): Context
}
