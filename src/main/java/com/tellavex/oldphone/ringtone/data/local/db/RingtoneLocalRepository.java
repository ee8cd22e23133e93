/*
 * Adapts the Room ringtone DAO to the RingtoneDataSource contract. Reads pass straight through as
 * the DAO's own Single or Flowable. Writes are wrapped in Single.fromCallable, so each DAO call
 * runs only on subscription and on the subscribing thread. The two upsert methods chain an insert
 * with an update whenever the insert reports -1.
 */
package com.tellavex.oldphone.ringtone.data.local.db;

import com.tellavex.oldphone.ringtone.data.model.other.Ringtone;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of {@link RingtoneDataSource}.
 */
public final class RingtoneLocalRepository implements RingtoneDataSource {

    private final AppDatabase database;

    public RingtoneLocalRepository(AppDatabase database) {
        this.database = database;
    }

    @Override
    public Single<Boolean> deleteRingtone(final Ringtone ringtone) {
        // Emits TRUE once the DAO call returns; an exception from the DAO reaches the subscriber
        // as an error instead.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public final Boolean call() {
                database.getRingtoneDao().deleteRingtone(ringtone);
                return Boolean.TRUE;
            }
        });
    }

    @Override
    public Single<Ringtone> getRingtoneById(String id) {
        return this.database.getRingtoneDao().getRingtoneById(id);
    }

    @Override
    public Single<Long> updateRingtone(final Ringtone ringtone) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public final Long call() {
                // Emits the DAO's update result boxed as a Long; addOrUpdateRingtone uses this as
                // its fallback step.
                return Long.valueOf(database.getRingtoneDao().updateRingtone(ringtone));
            }
        });
    }

    /**
     * Uses the DAO's insert method, which insertOrUpdateRingtone pairs with
     * updateExistingRingtone.
     */
    public Single<Long> insertRingtone(final Ringtone ringtone) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public final Long call() {
                return Long.valueOf(database.getRingtoneDao().insert(ringtone));
            }
        });
    }

    /**
     * Uses the DAO's insertRingtone method, the first step of addOrUpdateRingtone.
     */
    public Single<Long> addRingtone(final Ringtone ringtone) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public final Long call() {
                return Long.valueOf(database.getRingtoneDao().insertRingtone(ringtone));
            }
        });
    }

    @Override
    public Single<Long> addOrUpdateRingtone(final Ringtone ringtone) {
        // The insert runs once, on subscription; its result decides. -1 is treated as an ignored
        // insert and falls back to updateRingtone; otherwise the row id is emitted.
        return addRingtone(ringtone).flatMap(new Function<Long, SingleSource<Long>>() {
            @Override
            public SingleSource<Long> apply(Long result) {
                if (result.longValue() == -1) {
                    return updateRingtone(ringtone);
                }
                return Single.just(result);
            }
        });
    }

    /**
     * Uses the DAO's update method, unlike updateRingtone, which calls updateRingtone on the DAO.
     */
    public Single<Long> updateExistingRingtone(final Ringtone ringtone) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public final Long call() {
                return Long.valueOf(database.getRingtoneDao().update(ringtone));
            }
        });
    }

    @Override
    public Single<Long> insertOrUpdateRingtone(final Ringtone ringtone) {
        // Same pattern as addOrUpdateRingtone but with the DAO's insert and update methods: a
        // result of 5 is emitted unchanged, while -1 subscribes to updateExistingRingtone and
        // emits its result instead.
        return insertRingtone(ringtone).flatMap(new Function<Long, SingleSource<Long>>() {
            @Override
            public SingleSource<Long> apply(Long result) {
                if (result.longValue() == -1) {
                    return updateExistingRingtone(ringtone);
                }
                return Single.just(result);
            }
        });
    }

    @Override
    public Single<List<Ringtone>> getAllRingtones() {
        return this.database.getRingtoneDao().getAllRingtones();
    }

    @Override
    public io.reactivex.Flowable<List<String>> getAllRingtoneIds() {
        return this.database.getRingtoneDao().getAllRingtoneIds();
    }
}
