package com.tellavex.oldphone.ringtone.event

/** The favourites list moves playback to the row at [position]. */
class PlayNextFavoriteEvent(val position: Int)
