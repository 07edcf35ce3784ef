/*
 * Sends a JSON POST to the app server on a new thread and hands the parsed reply, or any
 * exception, back to the caller on the main thread through a Handler.
 */
package com.ixlaza.quanliangpromote.http.config;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixlaza.quanliangpromote.http.HttpResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向应用服务器发送 JSON 请求：在后台线程发送，在主线程回调
 */
public class HttpClient {
    /**
     * 服务器地址，可由系统属性 app.server 指定
     */
    public static String server = System.getProperty("app.server", "https://www.app-host.example");

    public static void post(String path, Object body, HttpResponse response) {
        // The Handler is bound to the main looper, so callbacks reach the UI thread whichever
        // thread calls post.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // path is appended to server as is, so it must start with a slash, as in /pay/ali.
                HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                // 5 s to connect and 10 s to read; a timeout ends in error.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(JSON.toJSONBytes(body));
                }
                try (InputStream in = connection.getInputStream()) {
                    // Every reply body is parsed as a ResultBean; a body that is not JSON throws
                    // and is reported through error.
                    ResultBean resultBean = JSON.parseObject(in, ResultBean.class);
                    main.post(() -> response.success(resultBean));
                }
            } catch (Exception e) {
                main.post(() -> response.error(e));
            }
        }).start();
    }
}
