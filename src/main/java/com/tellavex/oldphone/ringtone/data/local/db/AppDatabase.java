package com.tellavex.oldphone.ringtone.data.local.db;

import androidx.room.k_2;

import com.tellavex.oldphone.ringtone.data.local.db.dao.RingtoneDao;

/**
 * Room database root. AppDatabase_Impl supplies the ringtone DAO.
 */
public abstract class AppDatabase extends k_2 {
    public abstract RingtoneDao getRingtoneDao();

}
