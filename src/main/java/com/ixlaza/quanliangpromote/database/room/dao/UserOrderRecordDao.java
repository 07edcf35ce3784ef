/*
 * Room queries for local order records, each returned as an RxJava Single that runs only when
 * subscribed.
 */
package com.ixlaza.quanliangpromote.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixlaza.quanliangpromote.database.room.entity.UserOrderRecordEntity;

import java.util.List;

import io.reactivex.Single;

@Dao
public interface UserOrderRecordDao {

    /**
     * REPLACE makes an insert with an existing order number overwrite that row; the Single yields
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insert(UserOrderRecordEntity entity);

    /**
     * Sorting is on the createTime text, which matches time order for zero-padded text such as
     * yyyy-MM-dd HH:mm:ss.
     */
    @Query("SELECT * FROM user_order_record ORDER BY createTime DESC")
    Single<List<UserOrderRecordEntity>> findAll();
}
