package com.tellavex.oldphone.ringtone.data.local.db;

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

import g.b.i_2;

import java.util.List;

/**
 * Main entry point for accessing ringtone data.
 */
public interface RingtoneDataSource {

    i_2<Ringtone> getRingtoneById(String id);

    /**
     * The Long comes from the DAO update call.
     */
    i_2<Long> updateRingtone(Ringtone ringtone);

    /**
     * Emits TRUE when the delete call completes.
     */
    i_2<Boolean> deleteRingtone(Ringtone ringtone);

    /**
     * Inserts, and updates when the insert result is -1. The value emitted comes from whichever
     * call ran last.
     */
    i_2<Long> insertOrUpdateRingtone(Ringtone ringtone);

    i_2<List<Ringtone>> getAllRingtones();

    /**
     * ids of all ringtones that are already stored.
     */
    g.b.b_2<List<String>> getAllRingtoneIds();

    /**
     * adds a ringtone to the local database, or updates it when the insert is ignored
     */
    i_2<Long> addOrUpdateRingtone(Ringtone ringtone);

}
