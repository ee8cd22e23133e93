/*
 * Each click method forwards to the shared handler, and the menu click goes to the play callback
 * just as the play icon does.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone

/**
 * The click variable of a ringtone row (RingtoneRowBindingImpl calls it): the play and play/pause
 * icons play or stop the row's ringtone, the row itself opens its detail.
 */
class RingtoneListener(private val ringtone: Ringtone, private val handler: RingtoneClickHandler) {

    fun onPlayClick() {
        handler.onPlayClick()
    }

    fun onMenuClick() {
        handler.onPlayClick()
    }

    fun onItemClick() {
        // Only a RingtoneListAdapter.RingtoneViewHolder handler supplies its row binding; with any
        // other handler the safe cast yields null.
        handler.onItemClick(ringtone, (handler as? RingtoneListAdapter.RingtoneViewHolder)?.binding)
    }
}
