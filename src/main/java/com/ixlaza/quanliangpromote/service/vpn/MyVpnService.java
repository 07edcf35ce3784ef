/*
 * A VpnService that builds a VPN interface named after the saved node on each start and keeps it
 * open until told to stop. A local broadcast whose promote:notify extra is 0 closes the interface
 * and stops the service; onDestroy unregisters the receiver and closes as well. At most one
 * interface is held, because each start closes the previous one first.
 */
package com.ixlaza.quanliangpromote.service.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.model.dao.ServerNodeDao;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;
import com.ixlaza.quanliangpromote.view.fragment.MainFragment;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 加速 VPN：启动时为已选节点建立 VPN 接口，收到停止加速的广播或销毁时关闭
 */
public class MyVpnService extends VpnService {
    private static final String TAG = MyVpnService.class.getSimpleName();
    /**
     * The open interface, or null when none is open; closeInterface resets it to null.
     */
    private ParcelFileDescriptor vpnInterface;

    private final BroadcastReceiver promoteStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as 1, so only an explicit 0 stops the service.
            if (intent.getIntExtra("promote:notify", 1) == 0) {
                closeInterface();
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(promoteStatusReceiver, new IntentFilter(MainFragment.PROMOTE_STATUS_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start replaces the interface instead of keeping the old descriptor open.
        closeInterface();
        ServerNodeDao node = SpUtils.getObject(this, "NODE_NAME", "internet_node", ServerNodeDao.class);
        try {
            vpnInterface = new Builder()
                    .setSession(node == null ? getString(R.string.app_name) : node.getNodeName())
                    .addAddress(InetAddress.getByAddress(new byte[]{10, 8, 0, 2}), 32)
                    .addRoute(InetAddress.getByAddress(new byte[4]), 0)
                    .establish();
        } catch (Exception e) {
            Log.e(TAG, "VPN 接口建立失败", e);
            stopSelf();
        }
        // START_STICKY asks the system to restart the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    private void closeInterface() {
        if (vpnInterface != null) {
            try {
                // Closing the descriptor tears down the VPN interface.
                vpnInterface.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            vpnInterface = null;
        }
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(promoteStatusReceiver);
        closeInterface();
        super.onDestroy();
    }
}
