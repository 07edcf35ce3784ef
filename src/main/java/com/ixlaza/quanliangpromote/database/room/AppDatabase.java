/*
 * Room database holding the single local order record table, at schema version 1, reached through
 * userOrderRecordDao.
 */
package com.ixlaza.quanliangpromote.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixlaza.quanliangpromote.database.room.dao.UserOrderRecordDao;
import com.ixlaza.quanliangpromote.database.room.entity.UserOrderRecordEntity;

/**
 * exportSchema false means Room writes no schema file at build time.
 */
@Database(entities = {UserOrderRecordEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserOrderRecordDao userOrderRecordDao();
}
