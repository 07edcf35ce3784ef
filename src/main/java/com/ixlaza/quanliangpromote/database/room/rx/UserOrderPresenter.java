/*
 * Gives screens access to the local order database: each query is subscribed on the IO scheduler,
 * its result reaches a callback on the main thread, and errors are only logged. Every subscription
 * is kept in one CompositeDisposable, so close can cancel pending callbacks before the database is
 * shut.
 */
package com.ixlaza.quanliangpromote.database.room.rx;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.ixlaza.quanliangpromote.database.room.AppDatabase;
import com.ixlaza.quanliangpromote.database.room.entity.UserOrderRecordEntity;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地订单记录的读写：在后台线程访问数据库，在主线程回调
 */
public class UserOrderPresenter {
    private final AppDatabase database;
    private final CompositeDisposable disposable = new CompositeDisposable();

    public UserOrderPresenter(Context context) {
        // Each presenter builds its own database instance; using the application context keeps it
        // from holding on to a screen.
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "user_order.db").build();
    }

    public void addUserOrder(UserOrderRecordEntity entity, Consumer<Long> callback) {
        subscribe(database.userOrderRecordDao().insert(entity), callback);
    }

    public void findAllUserOrder(Consumer<List<UserOrderRecordEntity>> callback) {
        subscribe(database.userOrderRecordDao().findAll(), callback);
    }

    /**
     * Shared by both queries; the error handler stops a failing query from raising an unhandled
     * error, and the callback is then not called.
     */
    private <T> void subscribe(Single<T> single, Consumer<T> callback) {
        disposable.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, e -> Log.e("UserOrderPresenter", e.getMessage(), e)));
    }

    public void close() {
        // Clearing first keeps pending callbacks from reaching a screen after the database is
        // closed.
        disposable.clear();
        database.close();
    }
}
