/*
 * Subclasses l and logs, at info level, each result string passed to b.
 */
package com.tellavex.oldphone.ringtone.ui.activity.main

import com.tellavex.oldphone.ringtone.util.Logger

import d.e.a.l

class PostStatusCallback : l() {
    override fun b(result: String) {
        Logger.info("Result post status:\n$result")
    }
}
