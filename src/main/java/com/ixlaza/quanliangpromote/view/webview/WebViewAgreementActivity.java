/*
 * Full-screen page viewer: the activity's only view is a WebView, which loads the url extra from
 * the launching intent.
 */
package com.ixlaza.quanliangpromote.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 协议页面：在 WebView 中打开 url 指定的网页
 */
public class WebViewAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
