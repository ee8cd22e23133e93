package com.tellavex.oldphone.ringtone.event

/** Posted when the server's update time has been fetched (or the fetch ended). */
class RemoteConfigLoadedEvent
