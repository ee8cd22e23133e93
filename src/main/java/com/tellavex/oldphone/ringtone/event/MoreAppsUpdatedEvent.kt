package com.tellavex.oldphone.ringtone.event

/** Posted when the more-apps list was reshuffled. */
class MoreAppsUpdatedEvent
