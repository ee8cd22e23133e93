package com.tellavex.oldphone.ringtone.event

/** Posted when the main screen has fetched the catalogue that the splash did not bring. */
class CatalogueLoadedEvent
