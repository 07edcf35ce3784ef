/*
 * Robolectric tests for the About screen. Each test taps a row and then checks the resulting
 * toast, the page a WebView loads, or the feedback screen opened by the intent the tap produced.
 * Feedback text travels over HTTP to the local test server, and the server's recorded list proves
 * it arrived.
 */
package com.ixlaza.quanliangpromote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixlaza.quanliangpromote.view.activity.AboutActivity;
import com.ixlaza.quanliangpromote.view.activity.UserFeedbackActivity;
import com.ixlaza.quanliangpromote.view.webview.WebViewAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AboutActivityTest extends AppTestBase {
    private final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

    /**
     * Returns the next intent the activity tried to start, or null if the tap started nothing.
     */
    private Intent tap(int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void versionRowOnlineAndOffline() {
        tap(R.id.app_version_layout);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Clearing the active network makes the same version row report that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.app_version_layout);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        int[] rows = {R.id.technology_list_layout, R.id.user_agreement, R.id.service_agreement};
        List<String> pages = List.of("app_skill_knowledge", "app_user_agreement", "app_service_agreement");
        for (int i = 0; i < rows.length; i++) {
            Intent intent = tap(rows[i]);
            WebViewAgreementActivity web = Robolectric.buildActivity(WebViewAgreementActivity.class, intent).setup().get();
            // WebViewAgreementActivity sets the WebView itself as content, so the WebView is the
            // first child of android.R.id.content.
            WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://www.app-host.example/app/" + pages.get(i) + ".html", shadowOf(page).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackSentToServerOrRefusedWhenEmpty() throws Exception {
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, tap(R.id.feedback_layout)).setup().get();
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("节点很快");
        feedback.findViewById(R.id.feedback_send).performClick();
        // The post runs over real HTTP on another thread, so the looper is pumped until the thanks
        // toast appears. Only then is the server's list checked.
        waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("节点很快"), server.feedbacks);
    }
}
