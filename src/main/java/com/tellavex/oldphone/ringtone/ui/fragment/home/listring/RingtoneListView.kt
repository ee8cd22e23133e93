/*
 * Callbacks to the list screen: one receives the loaded ringtones, and the other opens one
 * ringtone's detail, with its row binding when there is one.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring

import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone

/** What ListRingViewModel tells the ringtone list screen. */
interface RingtoneListView {
    fun showRingtones(ringtones: MutableList<Ringtone>)

    fun openDetail(ringtone: Ringtone, rowBinding: RingtoneRowBinding?)
}
