/*
 * Turns connectivity gained and lost events into calls on a single listener, and reposts each call
 * onto the main thread so the listener can update views. The listener is read when each event
 * arrives, so set it before this callback is registered.
 */
package com.ixlaza.quanliangpromote.util.internet;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

/**
 * 网络状态监听：网络连上或断开时在主线程通知监听者
 */
public class NetBroadcastReceiver extends ConnectivityManager.NetworkCallback {
    /**
     * Bound to the main looper, so posted lambdas run on the UI thread whichever thread the system
     * calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NetBroadcastReceiverListener listener;

    public interface NetBroadcastReceiverListener {
        void networkConnect();

        void unNetworkConnect();
    }

    public void setNetBroadcastReceiverListener(NetBroadcastReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        handler.post(() -> listener.networkConnect());
    }

    @Override
    public void onLost(Network network) {
        handler.post(() -> listener.unNetworkConnect());
    }
}
