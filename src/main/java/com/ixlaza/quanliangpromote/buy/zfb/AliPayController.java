/*
 * Runs an Alipay payment for an order string: the blocking payV2 call runs on a new thread, the
 * outcome is shown on the UI thread, and on success the buy screen is refreshed.
 */
package com.ixlaza.quanliangpromote.buy.zfb;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;

import java.util.Map;

/**
 * 支付宝支付：在后台线程调起支付，在主线程告知结果，成功后刷新开通页面
 */
public class AliPayController {
    private static final String PAY_SUCCESS = "9000";
    private final Activity activity;

    public AliPayController(Activity activity) {
        this.activity = activity;
    }

    public void payCreate(String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the user finishes or leaves payment, which is why it runs off the
            // main thread.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            activity.runOnUiThread(() -> {
                // Any other status, including a missing one, counts as not completed.
                if (PAY_SUCCESS.equals(result.get("resultStatus"))) {
                    ToastUtils.toastShowMsg(activity, "支付成功");
                    ((BuyActivity) activity).refresh();
                } else {
                    ToastUtils.toastShowMsg(activity, "支付未完成");
                }
            });
        }).start();
    }
}
