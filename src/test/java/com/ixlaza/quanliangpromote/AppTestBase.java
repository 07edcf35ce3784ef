/*
 * Base for the Robolectric tests. Before each test it starts an AppServer, points
 * HttpClient.server at that server's address, and stops the server afterwards. Its helpers drive
 * the paused main looper, read text from views, and seed the preferences the app reads for the
 * signed-in user and the chosen node.
 */
package com.ixlaza.quanliangpromote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.http.config.HttpClient;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Starts the server stand-in on a free port and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        useServer(new AppServer(0));
    }

    /**
     * Lets a test swap in a server with overridden answers mid-test. The old server is stopped
     * first, so only one runs, and the client follows the new address.
     */
    protected void useServer(AppServer appServer) {
        if (server != null) {
            server.stop();
        }
        server = appServer.start();
        HttpClient.server = server.getAddress();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, so that answers from other threads arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 20 seconds in total, after which the assertion fails the test instead of letting
        // it loop forever.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor(0) runs tasks already due on the paused main looper, such as posted HTTP
            // callbacks, without moving the clock.
            idleFor(0);
            // A real sleep gives worker threads time to finish and post their results.
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        // Advances Robolectric's clock by millis and runs every main-looper task that falls due,
        // so timers and delayed posts fire in a fixed order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void signIn() {
        SpUtils.putJsonObject(app, "USER_PF", "user", new JSONObject().fluentPut("userId", "u1"));
    }

    protected void storeNode(String nodeName) {
        SpUtils.putJsonObject(app, "NODE_NAME", "internet_node", new JSONObject().fluentPut("nodeName", nodeName));
    }
}
