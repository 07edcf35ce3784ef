package com.ixlaza.quanliangpromote;

import com.ixlaza.quanliangpromote.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (see README): the launcher resumed against the server stand-in, printing the main screen. */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !text(main, R.id.now_node).isEmpty());
        idleFor(500);
        System.out.println("Main screen: " + text(main, R.id.start_status_english) + " " + text(main, R.id.start_status)
                + " | button: " + text(main, R.id.start_speedUp) + " | node: " + text(main, R.id.now_node));
    }
}
