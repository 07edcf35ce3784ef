/*
 * Drives the main screen through its flows. It covers where the shown node comes from, the start
 * button's refusals for no network, no sign-in and no VIP, and starting and stopping the VPN
 * service. It also covers the running timer, network loss and the node picker. Local broadcasts on
 * two status actions are recorded as text, and VPN consent is simulated through ShadowVpnService
 * and the activity-result path.
 */
package com.ixlaza.quanliangpromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.model.dao.ServerNodeDao;
import com.ixlaza.quanliangpromote.service.vpn.MyVpnService;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;
import com.ixlaza.quanliangpromote.view.activity.InternetNodeActivity;
import com.ixlaza.quanliangpromote.view.activity.MainActivity;
import com.ixlaza.quanliangpromote.view.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

public class MainActivityTest extends AppTestBase {
    /**
     * Kept so a test can pause and resume the activity, which makes it reread the stored node.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /** Each local broadcast as "extra=value". */
    private final List<String> broadcasts = new ArrayList<>();

    /**
     * Each call builds a fresh activity and registers another receiver. The broadcasts list keeps
     * collecting from every receiver registered so far.
     */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idleFor(0);
        // Catches the fragment's promote status action and the internet.promote action.
        IntentFilter filter = new IntentFilter(MainFragment.PROMOTE_STATUS_ACTION);
        filter.addAction("internet.promote");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records only the first extra of each broadcast, as key=value.
                String extra = intent.getExtras().keySet().iterator().next();
                broadcasts.add(extra + "=" + intent.getExtras().get(extra));
            }
        }, filter);
    }

    private String text(int id) {
        return text(activity, id);
    }

    private void tapStart() {
        activity.findViewById(R.id.start_speedUp).performClick();
        idleFor(0);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps start with consent to be asked, gives consent, and returns the started VPN intent. */
    private Intent startAcceleration() throws InterruptedException {
        // setPrepareResult makes VpnService.prepare return this intent, so the app must ask for
        // consent. The wait then checks by identity that this exact intent was started for a
        // result.
        Intent consent = new Intent("vpn.consent");
        ShadowVpnService.setPrepareResult(consent);
        tapStart();
        waitFor(() -> {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            return started != null && started.intent == consent;
        });
        // Answering RESULT_OK to the consent request is what lets the app start the VPN service.
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void launchShowsMainScreen() {
        launch();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertEquals(activity.getString(R.string.wn_connect), text(R.id.start_speedUp));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.use_node_switch).getVisibility());
    }

    /**
     * Three launches: a stored node is shown as it is; with none stored, the server's node is
     * shown and saved; with the server down, the auto-select text appears instead.
     */
    @Test
    public void nodeShownFromStoreFromServerOrAutoSelect() throws Exception {
        storeNode("日本 东京");
        launch();
        assertEquals("日本 东京", text(R.id.now_node));
        idleFor(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.current_checked_node_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.now_node).getVisibility());

        SpUtils.remove(app, "NODE_NAME", "internet_node");
        launch();
        waitFor(() -> text(R.id.now_node).equals("香港 免费线路"));
        // The node fetched from the server is also saved, and it reads back as a ServerNodeDao.
        assertEquals("香港 免费线路", SpUtils.getObject(app, "NODE_NAME", "internet_node", ServerNodeDao.class).getNodeName());

        SpUtils.remove(app, "NODE_NAME", "internet_node");
        server.stop();
        launch();
        waitFor(() -> text(R.id.now_node).equals("自动选择节点"));
        idleFor(500);
        assertEquals(View.GONE, activity.findViewById(R.id.current_checked_node_loading).getVisibility());
    }

    @Test
    public void freeLineStartsVpnWithoutVip() throws Exception {
        signIn();
        storeNode("香港 免费线路");
        launch();
        assertEquals(MyVpnService.class.getName(), startAcceleration().getComponent().getClassName());
        assertEquals(activity.getString(R.string.connect_success), text(R.id.start_status));
        // Elapsed time shows as hh:mm:ss in the start_status_english view and begins at zero.
        assertEquals("00:00:00", text(R.id.start_status_english));
        idleFor(1000);
        // Moving the clock one second ticks the display once.
        assertEquals("00:00:01", text(R.id.start_status_english));
        assertEquals(activity.getString(R.string.disconnected_), text(R.id.start_speedUp));
        // Starting sends exactly one promote broadcast, with notify 1.
        assertEquals(List.of("promote:notify=1"), broadcasts);
    }

    @Test
    public void stopClosesVpnService() throws Exception {
        signIn();
        storeNode("香港 免费线路");
        launch();
        startAcceleration();
        // A service instance is started directly so the test can see it stop itself after the stop
        // tap.
        MyVpnService vpn = Robolectric.buildService(MyVpnService.class).create().startCommand(0, 1).get();
        tapStart();
        idleFor(500);
        assertEquals(activity.getString(R.string.un_start), text(R.id.start_status));
        assertEquals(activity.getString(R.string.un_start_english), text(R.id.start_status_english));
        assertEquals(activity.getString(R.string.wn_connect), text(R.id.start_speedUp));
        // Stopping appends notify 0 after the earlier notify 1.
        assertEquals(List.of("promote:notify=1", "promote:notify=0"), broadcasts);
        assertTrue(shadowOf(vpn).isStoppedBySelf());
    }

    @Test
    public void refusals() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the start tap is refused before any other check.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapStart();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // An empty VIP record with no one signed in: the tap is refused for sign-in, and the VIP
        // record is removed.
        SpUtils.putJsonObject(app, "USER_PF", "user_vip", new JSONObject());
        idleFor(1000);
        tapStart();
        idleFor(1000);
        assertEquals("未登录!请先登录后再操作", ShadowToast.getTextOfLatestToast());
        assertNull(SpUtils.getObject(app, "USER_PF", "user_vip", JSONObject.class));

        // Signed in, with a paid node and no VIP record, the tap reports no VIP and opens the
        // purchase screen.
        signIn();
        storeNode("日本 东京");
        tapStart();
        idleFor(600);
        assertEquals("尚未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyActivity.class.getName(), nextStarted());
    }

    @Test
    public void networkLostAndBack() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Takes the first network callback the screen registered and fires its events by hand.
        ConnectivityManager.NetworkCallback callback = shadowOf(cm).getNetworkCallbacks().iterator().next();
        callback.onLost(null);
        idleFor(0);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        callback.onAvailable(null);
        idleFor(0);
        // Regaining the network shows no toast.
        assertNull(ShadowToast.getLatestToast());
        // Each change is broadcast with its status: lost first, then regained.
        assertEquals(List.of("internet:status=false", "internet:status=true"), broadcasts);
    }

    @Test
    public void timerCarriesSecondsIntoMinutesAndMinutesIntoHours() throws Exception {
        signIn();
        storeNode("香港 免费线路");
        launch();
        startAcceleration();
        // Checks both carries: 00:00:59 rolls over to 00:01:00, and 00:59:59 rolls over to
        // 01:00:00.
        assertTimerCarries("00:00:59", "00:01:00");
        assertTimerCarries("00:59:59", "01:00:00");
    }

    /** Lets the timer tick a second at a time until it shows last, then checks the next tick. */
    private void assertTimerCarries(String last, String next) {
        // Up to 3600 one-second ticks, enough to reach any target less than an hour ahead of the
        // current display.
        for (int i = 0; i < 3600 && !text(R.id.start_status_english).equals(last); i++) {
            idleFor(1000);
        }
        assertEquals(last, text(R.id.start_status_english));
        idleFor(1000);
        assertEquals(next, text(R.id.start_status_english));
    }

    @Test
    public void paidNodeNeedsUnexpiredVipConfirmedByServer() throws Exception {
        signIn();
        storeNode("日本 东京");
        // Valid until one day ahead, since 86,400,000 ms is 24 hours.
        JSONObject vip = new JSONObject().fluentPut("endTime", System.currentTimeMillis() + 86_400_000L);
        // The first stored record expired 1 ms ago, so the tap goes straight to purchase.
        SpUtils.putJsonObject(app, "USER_PF", "user_vip", new JSONObject().fluentPut("endTime", System.currentTimeMillis() - 1));
        launch();
        tapStart();
        idleFor(600);
        assertEquals(BuyActivity.class.getName(), nextStarted());

        // An unexpired local record alone does not pass: with the default server, the tap deletes
        // the record and refuses.
        SpUtils.putJsonObject(app, "USER_PF", "user_vip", vip);
        ShadowToast.reset();
        tapStart();
        waitFor(() -> "尚未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SpUtils.getObject(app, "USER_PF", "user_vip", JSONObject.class));
        assertEquals(BuyActivity.class.getName(), nextStarted());

        // A server whose vipRecord returns the same unexpired record confirms VIP, so acceleration
        // starts.
        useServer(new AppServer(0) {
            @Override
            protected JSONObject vipRecord(String userId) {
                return vip;
            }
        });
        // The record is stored again because the refusal above removed it.
        SpUtils.putJsonObject(app, "USER_PF", "user_vip", vip);
        startAcceleration();
        assertEquals(activity.getString(R.string.connect_success), text(R.id.start_status));
    }

    @Test
    public void nodePickerStoresTappedNodeUnlessAccelerating() throws Exception {
        storeNode("香港 免费线路");
        launch();
        activity.findViewById(R.id.use_node_switch).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(InternetNodeActivity.class.getName(), pick.getComponent().getClassName());
        // While not accelerating, the picker receives promoteStatus 0.
        assertEquals(0, pick.getIntExtra("promoteStatus", -1));
        // Row 1 of the server's three nodes is 日本 东京.
        tapNode(pick, 1);
        // Pausing and resuming make the main screen show the newly stored node.
        controller.pause().resume();
        assertEquals("日本 东京", text(R.id.now_node));

        // With promoteStatus 1, the tap is refused: the picker stays open, and the stored node
        // remains 日本 东京.
        assertFalse(tapNode(new Intent(pick).putExtra("promoteStatus", 1), 2).isFinishing());
        assertEquals("日本 东京", SpUtils.getObject(app, "NODE_NAME", "internet_node", ServerNodeDao.class).getNodeName());
    }

    private InternetNodeActivity tapNode(Intent intent, int position) throws InterruptedException {
        InternetNodeActivity picker = Robolectric.buildActivity(InternetNodeActivity.class, intent).setup().get();
        RecyclerView nodes = picker.findViewById(R.id.node_recycler);
        // Waits until the three rows from the server are laid out.
        waitFor(() -> nodes.getChildCount() == 3);
        nodes.getChildAt(position).performClick();
        return picker;
    }
}
