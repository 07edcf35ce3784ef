/*
 * Reports whether the device has a connected active network, using the application context saved
 * by BaseApplication.
 */
package com.ixlaza.quanliangpromote.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixlaza.quanliangpromote.base.BaseApplication;

public class InternetUtils {

    /**
     * 设备当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
