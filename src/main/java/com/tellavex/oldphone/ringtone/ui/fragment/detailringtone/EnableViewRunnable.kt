/*
 * Enables the given view again when run, ending disableTemporarily's 500 ms lock.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.detailringtone

import android.view.View

internal class EnableViewRunnable(private val view: View) : Runnable {
    public override fun run() {
        view.isEnabled = true
    }
}
