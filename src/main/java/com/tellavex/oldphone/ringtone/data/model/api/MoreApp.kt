/*
 * Each App holds a name, package name, icon URL and link, all of which start empty.
 */
package com.tellavex.oldphone.ringtone.data.model.api

/** The server's more-apps list (GET /api/moreapps). */
class MoreApp {
    var apps: List<App> = ArrayList()

    class App {
        var name: String = ""
        var packageName: String = ""
        var iconUrl: String = ""
        var link: String = ""
    }
}
