package com.tellavex.oldphone.ringtone.data.local.db;

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

import io.reactivex.Single;

import java.util.List;

/**
 * Main entry point for accessing ringtone data.
 */
public interface RingtoneDataSource {

    Single<Ringtone> getRingtoneById(String id);

    /**
     * The Long comes from the DAO update call.
     */
    Single<Long> updateRingtone(Ringtone ringtone);

    /**
     * Emits TRUE when the delete call completes.
     */
    Single<Boolean> deleteRingtone(Ringtone ringtone);

    /**
     * Inserts, and updates when the insert result is -1. The value emitted comes from whichever
     * call ran last.
     */
    Single<Long> insertOrUpdateRingtone(Ringtone ringtone);

    Single<List<Ringtone>> getAllRingtones();

    /**
     * ids of all ringtones that are already stored.
     */
    io.reactivex.Flowable<List<String>> getAllRingtoneIds();

    /**
     * adds a ringtone to the local database, or updates it when the insert is ignored
     */
    Single<Long> addOrUpdateRingtone(Ringtone ringtone);

}
