// Stand-in for the app's own server (see README), not the real service.
package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's own server, which cannot be had here: answers the calls the app makes
 * ({status, data, description}) on 127.0.0.1. Nodes come from its own list, orders are numbered
 * and signed from each request, feedback is kept. Its VIP lookup stands in for a billing service
 * and always answers unpaid. Start: java appserver.AppServer [port].
 */
public class AppServer {
    public static final String WX_APP_ID = "wx-standin-app";
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public final List<String> feedbacks = new CopyOnWriteArrayList<>();
    private final JSONArray nodes = JSON.parseArray("[{\"nodeName\":\"香港 免费线路\"},{\"nodeName\":\"日本 东京\"},{\"nodeName\":\"美国 洛杉矶\"}]");
    private final AtomicLong orderSequence = new AtomicLong();
    private final byte[] signKey = new byte[32];
    private final HttpServer server;

    public AppServer(int port) throws IOException {
        new SecureRandom().nextBytes(signKey);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public AppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The user's VIP record: the billing service is not rebuilt, so every user is unpaid.
     */
    protected JSONObject vipRecord(String userId) {
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = answer(exchange.getRequestURI().getPath(), request == null ? new JSONObject() : request);
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, JSONObject request) {
        switch (path) {
            case "/server/node":
                return result(true, nodes.getJSONObject(0), null);
            case "/server/nodes":
                return result(true, new JSONObject().fluentPut("nodes", nodes), null);
            case "/user/vip":
                JSONObject vip = vipRecord(request.getString("userId"));
                return result(true, vip, vip == null ? "未开通" : null);
            case "/pay/ali":
            case "/pay/wx":
                return order(path.endsWith("ali"), request);
            case "/feedback":
                String content = request.getString("content");
                if (content == null || content.trim().isEmpty()) {
                    return result(false, null, "反馈内容为空");
                }
                feedbacks.add(content);
                return result(true, null, "已收到反馈");
            default:
                return result(false, null, "未知请求 " + path);
        }
    }

    private JSONObject order(boolean ali, JSONObject plan) {
        String amount = plan.getString("totalAmount");
        if (amount == null) {
            return result(false, null, "缺少金额");
        }
        String orderId = String.format("%tY%<tm%<td%<tH%<tM%<tS%06d", System.currentTimeMillis(), orderSequence.incrementAndGet());
        orders.put(orderId, plan);
        Map<String, String> params = new TreeMap<>();
        if (ali) {
            JSONObject biz = new JSONObject().fluentPut("out_trade_no", orderId).fluentPut("total_amount", new BigDecimal(amount).toPlainString())
                    .fluentPut("subject", plan.getString("subject"));
            params.put("app_id", "standin");
            params.put("method", "alipay.trade.app.pay");
            params.put("charset", "utf-8");
            params.put("biz_content", biz.toJSONString());
            StringBuilder body = new StringBuilder();
            params.forEach((k, v) -> body.append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
            // Unlike a real alipay.trade.app.pay order string, which also carries sign_type,
            // timestamp and version and is signed with the merchant's RSA private key, this one is
            // signed with HMAC-SHA256 under a key drawn at random for each run, so the signature
            // holds only within this process.
            body.append("sign=").append(sign(params));
            return result(true, new JSONObject().fluentPut("orderId", orderId).fluentPut("body", body.toString()), null);
        }
        params.put("appId", WX_APP_ID);
        params.put("partnerId", "standin");
        params.put("prepayId", "wx" + orderId);
        params.put("packageVal", "Sign=WXPay");
        params.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // A real WeChat Pay sign is computed over the sorted key=value pairs joined with & plus
        // the merchant key, but here the HMAC runs over the TreeMap's toString form under the same
        // per-run random key.
        params.put("sign", sign(params));
        return result(true, new JSONObject(new TreeMap<String, Object>(params)), orderId);
    }

    private String sign(Map<String, String> params) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(params.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(boolean status, JSONObject data, String description) {
        return new JSONObject().fluentPut("status", status).fluentPut("data", data).fluentPut("description", description);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("App server stand-in on " + server.getAddress());
    }
}
