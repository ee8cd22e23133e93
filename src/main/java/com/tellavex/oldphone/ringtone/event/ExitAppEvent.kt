package com.tellavex.oldphone.ringtone.event

/** Asks MainActivity to close the app. */
class ExitAppEvent
