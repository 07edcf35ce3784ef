/*
 * Sends the typed feedback to the server's /feedback endpoint as a JSON body with a content field,
 * after checking that it is not empty. On success the input is cleared and the user is thanked. A
 * refused or failed request shows a retry toast and keeps the text so it can be sent again.
 */
package com.ixlaza.quanliangpromote.view.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.HttpClient;
import com.ixlaza.quanliangpromote.http.config.ResultBean;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.StringUtils;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;

/**
 * 意见反馈：把输入的内容发送到服务器
 */
public class UserFeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initView() {
        new FragmentUtils(this, R.id.header_fragment).beginTransaction(new HeaderFragment("意见反馈"), true);
        EditText feedbackText = (EditText) findView(R.id.feedback_text);
        findView(R.id.feedback_send).setOnClickListener(v -> {
            String content = feedbackText.getText().toString();
            // Nothing is sent for empty input; the user only sees a prompt to type something.
            if (StringUtils.isEmpty(content)) {
                ToastUtils.toastShowMsg(this, "请输入反馈内容");
                return;
            }
            HttpClient.post("/feedback", new JSONObject().fluentPut("content", content), new HttpResponse() {
                @Override
                public void error(Throwable throwable) {
                    ToastUtils.toastShowMsg(UserFeedbackActivity.this, "反馈发送失败,请重试");
                }

                @Override
                public void success(ResultBean resultBean) {
                    if (!resultBean.isStatus()) {
                        // A false status is handled like a transport failure and shows the same
                        // retry toast.
                        error(null);
                        return;
                    }
                    ToastUtils.toastShowMsg(UserFeedbackActivity.this, "感谢您的反馈");
                    // Cleared only on success, so after a failed send the text is still there to
                    // retry.
                    feedbackText.setText("");
                }
            });
        });
    }
}
