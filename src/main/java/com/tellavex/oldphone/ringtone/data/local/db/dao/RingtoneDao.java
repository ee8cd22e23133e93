/*
 * Declares the ringtone table's operations. The writes are blocking and return a row id or a
 * count. Reads come back as RxJava types: Singles for one-shot lookups and a Flowable for the id
 * list. insert/insertRingtone and update/updateRingtone are pairs with identical behaviour.
 */
package com.tellavex.oldphone.ringtone.data.local.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Queries on the "ringtone" table. Inserts ignore an existing id and answer -1 for it, so callers
 * update instead.
 */
@Dao
public interface RingtoneDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(Ringtone ringtone);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertRingtone(Ringtone ringtone);

    @Update
    int update(Ringtone ringtone);

    @Update
    int updateRingtone(Ringtone ringtone);

    @Delete
    int deleteRingtone(Ringtone ringtone);

    /**
     * The Single fails with EmptyResultSetException when no row matches, instead of emitting null.
     */
    @Query("SELECT * FROM ringtone WHERE id_ringtone = :id")
    Single<Ringtone> getRingtoneById(String id);

    @Query("SELECT * FROM ringtone")
    Single<List<Ringtone>> getAllRingtones();

    /**
     * Emits the id list again whenever the ringtone table changes.
     */
    @Query("SELECT id_ringtone FROM ringtone")
    Flowable<List<String>> getAllRingtoneIds();
}
