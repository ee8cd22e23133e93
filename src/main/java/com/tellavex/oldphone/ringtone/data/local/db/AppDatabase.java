/*
 * Room database base class whose only exposed data access is the ringtone DAO.
 */
package com.tellavex.oldphone.ringtone.data.local.db;

import androidx.room.RoomDatabase;

import com.tellavex.oldphone.ringtone.data.local.db.dao.RingtoneDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract RingtoneDao getRingtoneDao();

}
