/*
 * Builds the about screen, whose rows either show a network-dependent message or open another
 * screen. initView first creates the view holder, then places the header fragment in its
 * container, then calls onClickHandler once per row type to wire that row's click. The holder must
 * exist before either step, because both read views and ids from it. Three rows open the web view
 * activity with one of the URL constants as the "url" extra, and one opens the feedback screen.
 */
package com.ixlaza.quanliangpromote.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.InternetUtils;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;
import com.ixlaza.quanliangpromote.view.webview.WebViewAgreementActivity;

public class AboutActivity extends BaseActivity {
    private static final String DEFAULT_HEADER_TITLE = "关于我们";
    private static final String DEFAULT_VERSION_MSG = "当前已是最新版本";
    /**
     * Each URL constant goes into the "url" intent extra read by the web view activity; the
     * constant chosen depends on which row is tapped.
     */
    private static final String DEFAULT_SKILL_KNOWLEDGE_URL = "https://www.app-host.example/app/app_skill_knowledge.html";
    private static final String DEFAULT_USER_AGREEMENT_URL = "https://www.app-host.example/app/app_user_agreement.html";
    private static final String DEFAULT_SERVICE_AGREEMENT_URL = "https://www.app-host.example/app/app_service_agreement.html";

    private HeaderFragment headerFragment;
    private AboutActivityField aboutActivityField;

    @Override
    protected void initView() {
        // Created first because initHeaderFragment and every onClickHandler call read views or ids
        // from it; reordering would throw on a null holder.
        aboutActivityField = new AboutActivityField();
        initHeaderFragment();
        // Each call returns this, so the calls chain, and each call binds one row's listener by
        // its type code.
        onClickHandler(0).onClickHandler(1).onClickHandler(3).onClickHandler(4).onClickHandler(5);
    }

    private void initHeaderFragment() {
        // The header is built only while the field is empty, so later calls reuse the same
        // instance instead of making a new one.
        if (ObjectUtils.isEmpty(headerFragment)) {
            headerFragment = new HeaderFragment(DEFAULT_HEADER_TITLE, R.drawable.user_status_background, R.color.white);
        }
        // FragmentUtils is given the raw container id from the holder, not a view.
        new FragmentUtils(this, aboutActivityField.getActivityAboutHeaderFragment())
                .beginTransaction(headerFragment, true);
    }

    /**
     * A single no-argument action, so the switch below can pick one behaviour and bind it in one
     * place.
     */
    private interface OnclickListen {
        void clickToHandler();
    }

    /**
     * Picks a target view and an action by type code, attaches the action as that view's click
     * listener, and returns this for chaining. Example: type 4 swaps the target to the user
     * agreement text and binds a tap that opens the web view activity with the user agreement URL.
     */
    private AboutActivity onClickHandler(int type) {
        // Starts as a no-op and with the version row as the target, so both are already set for
        // type 0 and for any code without a case.
        OnclickListen listen = () -> { };
        View view = aboutActivityField.getAppVersionLayout();
        switch (type) {
            case 0:
                listen = () -> {
                    // Type 0 shows one toast and a RubberBand animation when the network is up,
                    // otherwise another toast and a Shake, each 1000 ms with repeat 0, on the
                    // version text.
                    if (InternetUtils.isNetworkAvailable()) {
                        ToastUtils.toastShowMsg(AboutActivity.this, DEFAULT_VERSION_MSG);
                        YoYo.with(Techniques.RubberBand).duration(1000).repeat(0).playOn(aboutActivityField.getAppVersionText());
                    } else {
                        ToastUtils.toastShowMsg(AboutActivity.this, "请检查网络");
                        YoYo.with(Techniques.Shake).duration(1000).repeat(0).playOn(aboutActivityField.getAppVersionText());
                    }
                };
                break;
            case 1:
                view = aboutActivityField.getTechnologyListLayout();
                listen = () -> startActivity(new Intent(this, WebViewAgreementActivity.class).putExtra("url", DEFAULT_SKILL_KNOWLEDGE_URL));
                break;
            case 3:
                view = aboutActivityField.getFeedbackLayout();
                listen = () -> startActivity(new Intent(this, UserFeedbackActivity.class));
                break;
            case 4:
                view = aboutActivityField.getUserAgreement();
                listen = () -> startActivity(new Intent(this, WebViewAgreementActivity.class).putExtra("url", DEFAULT_USER_AGREEMENT_URL));
                break;
            case 5:
                view = aboutActivityField.getServiceAgreement();
                listen = () -> startActivity(new Intent(this, WebViewAgreementActivity.class).putExtra("url", DEFAULT_SERVICE_AGREEMENT_URL));
                break;
        }
        // Copied into a local that is never reassigned, because the lambda below may only capture
        // effectively final variables and listen is reassigned in the switch.
        OnclickListen finalListen = listen;
        view.setOnClickListener(view1 -> finalListen.clickToHandler());
        return this;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }


    /**
     * Looks up every view once, when constructed, through the activity's findView. The header
     * entry stores a container id rather than a view.
     */
    private class AboutActivityField {
        private final int activityAboutHeaderFragment;
        private final TextView userAgreement;
        private final TextView serviceAgreement;

        private final LinearLayout appVersionLayout;
        private final LinearLayout technologyListLayout;
        private final LinearLayout feedbackLayout;
        private final LinearLayout wxLayout;

        private final TextView appVersionText;

        public AboutActivityField() {
            appVersionLayout = (LinearLayout) findView(R.id.app_version_layout);
            // Kept as a resource id because FragmentUtils takes the container id.
            activityAboutHeaderFragment = R.id.activity_about_header_fragment;
            technologyListLayout = (LinearLayout) findView(R.id.technology_list_layout);
            feedbackLayout = (LinearLayout) findView(R.id.feedback_layout);
            wxLayout = (LinearLayout) findView(R.id.wx_layout);
            appVersionText = (TextView) findView(R.id.app_version_text);
            userAgreement = (TextView) findView(R.id.user_agreement);
            serviceAgreement = (TextView) findView(R.id.service_agreement);
        }

        public TextView getUserAgreement() {
            return userAgreement;
        }

        public TextView getServiceAgreement() {
            return serviceAgreement;
        }

        public int getActivityAboutHeaderFragment() {
            return activityAboutHeaderFragment;
        }

        public LinearLayout getAppVersionLayout() {
            return appVersionLayout;
        }

        public LinearLayout getTechnologyListLayout() {
            return technologyListLayout;
        }

        public LinearLayout getFeedbackLayout() {
            return feedbackLayout;
        }

        public LinearLayout getWxLayout() {
            return wxLayout;
        }

        public TextView getAppVersionText() {
            return appVersionText;
        }
    }
}
