/*
 * Only onItemClick has to be implemented. A long press reaches it through the default method with
 * the same ringtone and binding. The play default does nothing, so an implementer that should
 * react to play must override it.
 */
package com.tellavex.oldphone.ringtone.ui.fragment.home.listring;

import com.tellavex.oldphone.ringtone.binding.RingtoneRowBinding;
import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

/**
 * Row clicks of the ringtone list: a row holder receives them from its RingtoneListener and hands
 * item clicks on to the list screen. Java, so that the screen may take the row binding as nullable
 * and the holder as non-null.
 */
public interface RingtoneClickHandler {

    void onItemClick(Ringtone ringtone, RingtoneRowBinding rowBinding);

    /** The play control of a row; only a row holder plays. */
    default void onPlayClick() {
    }

    /** A long press opens the ringtone like a click. */
    default void onItemLongClick(Ringtone ringtone, RingtoneRowBinding rowBinding) {
        onItemClick(ringtone, rowBinding);
    }
}
