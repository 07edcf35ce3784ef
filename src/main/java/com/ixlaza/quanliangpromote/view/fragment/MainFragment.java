/*
 * Drives the main accelerate/disconnect screen by sending numbered messages through one Handler,
 * which runs each step on the looper of the thread that builds the fragment. A button click posts
 * 0. When speedStatus is 0 this goes to checkUserStatus (network, sign-in, VIP or free line, then
 * a server refresh of VIP data), then to startVpn, which asks for VPN consent, starts MyVpnService
 * and calls promoteStart; when speedStatus is 1 it goes to promoteEnd. promoteStart starts a
 * self-rescheduling one-second timer (message 2) that promoteEnd cancels, and both broadcast
 * speedStatus and update MainNodeSpeedFragment. The node label comes from a node stored in
 * preferences or from the server, and a network callback registered in initView is removed in
 * onDestroy.
 */
package com.ixlaza.quanliangpromote.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.lihang.ShadowLayout;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.base.BaseFragment;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.ResultBean;
import com.ixlaza.quanliangpromote.http.serversystemconfig.impl.ServerSystemConfigImpl;
import com.ixlaza.quanliangpromote.http.user.impl.UserVip;
import com.ixlaza.quanliangpromote.model.dao.ServerNodeDao;
import com.ixlaza.quanliangpromote.service.vpn.MyVpnService;
import com.ixlaza.quanliangpromote.ui.LoadingButton;
import com.ixlaza.quanliangpromote.util.AnimationUtils;
import com.ixlaza.quanliangpromote.util.DialogView;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.InternetUtils;
import com.ixlaza.quanliangpromote.util.LoginUtil;
import com.ixlaza.quanliangpromote.util.RandomUtils;
import com.ixlaza.quanliangpromote.util.StringUtils;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.util.UserUtils;
import com.ixlaza.quanliangpromote.util.internet.NetBroadcastReceiver;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;
import com.ixlaza.quanliangpromote.view.activity.InternetNodeActivity;

/**
 * 主页面
 */
public class MainFragment
        extends BaseFragment {

    private static final String TAG = MainFragment.class.getSimpleName();
    /**
     * 判断这次点击事件是开始加速还是停止加速
     */
    public static boolean endType = false;
    /**
     * 开启VPN 的请求码
     */
    private static final int VPN_REQUEST_CODE = 15;

    /**
     * Action of the local broadcast sent by broadcastPromoteStatus; its "promote:notify" extra
     * carries speedStatus, 0 after a stop and 1 after startVpn.
     */
    public static final String PROMOTE_STATUS_ACTION = "promote:status";

    /**
     * Hour part of the running timer: promoteStart sets it to 0 and startPromoteDate adds one each
     * time the minute count reaches 60, with no upper bound.
     */
    private int promoteTimeH;//加速时间
    private FragmentUtils fragmentUtils;
    private MainFragmentField mainFragmentField;
    private BaseActivity baseActivity;
    private MainNodeSpeedFragment mainNodeSpeedFragment;
    private DialogView dialogView;

    /**
     * 0 means idle and 1 means accelerating; only startVpn sets 1 and only the stop branch of
     * startPromote sets 0, so failed checks leave it at 0 and the next click tries to start again.
     */
    private int speedStatus = 0;
    /**
     * Registered in registerSystemService and unregistered in onDestroy together with connMgr,
     * after which both are set to null.
     */
    private NetBroadcastReceiver networkCallback;
    private ConnectivityManager connMgr;
    /**
     * Created lazily in getNodeName, only when no node is stored, and reused on later calls.
     */
    private ServerSystemConfigImpl serverSystemConfig;

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            ServerNodeDao nodeDao = SpUtils.getObject(baseActivity, "NODE_NAME", "internet_node", ServerNodeDao.class);
            if (!ObjectUtils.isEmpty(nodeDao) && !StringUtils.isEmpty(nodeDao.getNodeName())) {
                mainFragmentField.getNowNode().setText(nodeDao.getNodeName());
            }
        }
    }

    /**
     * 消息轮询器
     */
    private final Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Each step is chosen by msg.what; a code not listed here is ignored because the
            // switch has no default.
            switch (msg.what) {

                // Posted by the start button's click listener, so all start and stop logic runs on
                // the handler's thread.
                case 0:
                    startPromote();  // 开始加速逻辑
                    break;
                case 1:
                    checkUserStatus();  // 验证这个用户有没有这个节点权限
                    break;
                case 2:
                    startPromoteDate(msg.arg1, msg.arg2);  // 打印加速中的时间
                    break;
                case 3:  // 开始加速
                    promoteStart();
                    break;
                // Posted by getNodeName, with a delay, once the node label is set; it stops the
                // spinner and shows the node text views.
                case 4:  // 刷新已经选择的服务器节点数据
                    ImageView currentCheckedNodeLoading = mainFragmentField.getCurrentCheckedNodeLoading();
                    currentCheckedNodeLoading.clearAnimation();  // 清除掉加载动画
                    currentCheckedNodeLoading.setVisibility(View.GONE);
                    mainFragmentField.getNodeStatus().setVisibility(View.VISIBLE);
                    mainFragmentField.getNowNode().setVisibility(View.VISIBLE);
                    break;
                case 5:
                    startVpn();  // 开启VPN 加速模式
                    break;
                case 6:
                    promoteEnd();  // 停止加速
                    break;
                case 7:  // 当TextView 中的信息需要修改时，输出对应的信息 string.xml 资源文件
                    // arg1 holds a string resource id, such as R.string.disconnected_ from
                    // promoteStart or R.string.wn_connect from promoteEnd.
                    loadingBtnSwitch(msg.arg1);
                    break;
                // Posted by checkUserStatus after 1000 ms when the user is not signed in,
                // following message 13, which was posted after 500 ms.
                case 9:  // 当用户账户状态为未登录状态时启用
                    // 将加载中的动画效果关闭
                    mainFragmentField.getStartSpeedUp().finishLoading();
                    ToastUtils.toastShowMsg("未登录!请先登录后再操作");
                    // 登录中断请处理事件
                    LoginUtil.loginBreak(baseActivity);
                    break;
                // Failure path for the start branch: startPromote has already called
                // mainNodeSpeedFragment.promoteStart, so this undoes it; speedStatus is still 0
                // here.
                case 13:  // 加速失败的处理事件，将加载中的动画效果关闭
                    // 将加载中的动画效果关闭
                    mainFragmentField.getStartSpeedUp().finishLoading();
                    mainNodeSpeedFragment.promoteEnd();
                    break;
                // Sent when the local VIP check fails and the chosen node is not a free line; the
                // purchase screen is opened instead of starting.
                case 18:  // 未开通的用户，需要再买单之后才能启动加速
                    // 未开通的用户，无法连接到指定服务器
                    mainFragmentField.getStartSpeedUp().finishLoading();
                    mainNodeSpeedFragment.promoteEnd();
                    startActivity(new Intent(baseActivity, BuyActivity.class));
                    ToastUtils.toastShowMsg("尚未开通");
                    break;
            }

        }
    };

    /**
     * 附加
     *
     * @param context 上下文
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, otherwise this cast throws ClassCastException; every
        // later step uses baseActivity as its context.
        baseActivity = (BaseActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fragment;
    }

    @Override
    protected void initView() {
        // The view holder must be built first, because every step below reads views or the
        // fragment container id from it.
        mainFragmentField = new MainFragmentField();  // 初始化Fragment 内部控件
        // 构建一个fragment 切换器
        fragmentUtils = new FragmentUtils(baseActivity);
        // 初始化加速模式 Fragment
        initMainNodeSpeedModeFragment();
        // 初始化开始加速模块
        initStartSpeed();
        // 注册一个网络状态监听服务
        registerSystemService();
        // 获取网络服务器名
        getNodeName();
    }

    /**
     * 注册网络状态监听服务
     */
    private void registerSystemService() {
        // Any exception during setup is only logged, so the fragment keeps working without
        // network-change notices.
        try {
            networkCallback = new NetBroadcastReceiver();
            networkCallback.setNetBroadcastReceiverListener(new NetBroadcastReceiver.NetBroadcastReceiverListener() {

                @Override
                public void networkConnect() {
                    // 网络连接成功之后提示服务器重连
                    try {
                        // The reconnect toast appears only while accelerating (speedStatus 1); a
                        // NullPointerException from it is logged so the broadcast below still goes
                        // out.
                        if (speedStatus == 1) {
                            ToastUtils.toastShowMsg(baseActivity, getString(R.string.reset_connect_servlet_success));
                        }
                    } catch (NullPointerException e) {
                        Log.e(TAG, e.getMessage());
                    }
                    // 广播网络连接成功事件
                    LocalBroadcastManager.getInstance(baseActivity)
                            .sendBroadcast(new Intent("internet.promote").putExtra("internet:status", true));
                }

                // Counterpart of networkConnect: the toast shows whatever speedStatus is, and the
                // same "internet.promote" action is broadcast with "internet:status" false.
                @Override
                public void unNetworkConnect() {
                    // 网络连接失败，需要检查网络状态
                    ToastUtils.toastShowMsg("请检查网络");
                    // 广播网络连接中断事件
                    LocalBroadcastManager.getInstance(baseActivity)
                            .sendBroadcast(new Intent("internet.promote").putExtra("internet:status", false));
                }
            });

            // A request built with no added criteria, passed to registerNetworkCallback below; it
            // is registered only when the connectivity service is available.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connMgr = (ConnectivityManager) baseActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                connMgr.registerNetworkCallback(request, networkCallback);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    /**
     * 初始化加速控制器按钮
     */
    private void initStartSpeed() {
        // Resets the stored speed_status flag to 0 each time the view is built, matching
        // speedStatus starting at 0.
        SpUtils.putInt(baseActivity, "USER_PF", "speed_status", 0);
        // The click only posts message 0; the handler then picks the start or stop branch in
        // startPromote.
        mainFragmentField.getStartSpeedUp().setOnClickListener(v -> handler.sendEmptyMessage(0));
        mainFragmentField.getUseNodeSwitch().setOnClickListener(v -> {
            Intent intent = new Intent(baseActivity, InternetNodeActivity.class);
            // The node list screen receives the current speedStatus as "promoteStatus", 0 or 1.
            intent.putExtra("promoteStatus", speedStatus);
            MainFragment.this.startActivity(intent);
        });
    }

    /**
     * 广播当前加速状态
     */
    private void broadcastPromoteStatus() {
        // Receivers get the current speedStatus, so callers set it before calling: startVpn sets 1
        // before promoteStart, and startPromote sets 0 before posting 6.
        LocalBroadcastManager.getInstance(baseActivity)
                .sendBroadcast(new Intent(PROMOTE_STATUS_ACTION).putExtra("promote:notify", speedStatus));
    }

    /**
     * Checks run in order: network, sign-in, local VIP-or-free-line, then a server refresh of VIP
     * data; each failure ends by posting 13 (or 18, which does the same cleanup), and only full
     * success posts 5.
     */
    private void checkUserStatus() {
        if (!InternetUtils.isNetworkAvailable()) {
            ToastUtils.toastShowMsg("请检查网络");
            handler.sendEmptyMessageDelayed(13, 1000);
            return;
        }
        if (!UserUtils.checkUserSignInStatus(baseActivity)) {
            handler.sendEmptyMessageDelayed(9, 1000);
            handler.sendEmptyMessageDelayed(13, 500);
            return;
        }
        final boolean flag;
        // 获取当前选中的节点名称
        ServerNodeDao nodeDao = SpUtils.getObject(baseActivity, "NODE_NAME", "internet_node", ServerNodeDao.class);
        // A stored node whose name contains 免费线路 lets a user without VIP continue; with no stored
        // node, flag is false.
        if (nodeDao != null && nodeDao.getNodeName().contains("免费线路")) {
            flag = true;
        } else {
            flag = false;
        }

        // The stored VIP data is checked first, so a user who is plainly not VIP is turned away
        // without a network call.
        boolean b = UserUtils.checkUserVipStatus(baseActivity);
        if (!b && !flag) {  // 用户未开通VIP 且未选择免费线路
            handler.sendEmptyMessageDelayed(18, 600);
            return;
        }
        // 重新获取当前用户的VIP信息，确认后再进行加速操作
        UserVip userVip = new UserVip(baseActivity);
        // The reply overwrites or removes the stored user_vip entry, so the second check below
        // reads fresh data; a request error posts 13.
        userVip.findUserVipByUserId(new HttpResponse() {
            @Override
            public void error(Throwable throwable) {
                handler.sendEmptyMessage(13);
                Log.e("HomeFragment", throwable.getMessage());
            }

            @Override
            public void success(ResultBean resultBean) {
                // Data is kept only when the status is true and the payload is non-empty;
                // otherwise the entry is removed, so a VIP that has lapsed on the server fails the
                // check below.
                if (resultBean.isStatus() && !ObjectUtils.isEmpty(resultBean.getData())) {
                    // 存储当前的VIP用户信息
                    SpUtils.putJsonObject(baseActivity, "USER_PF", "user_vip", resultBean.getData());
                } else {
                    // 清除当前存储的加速权限
                    SpUtils.remove(baseActivity, "USER_PF", "user_vip");
                }
                boolean userVipStatus = UserUtils.checkUserVipStatus(baseActivity);
                if (!userVipStatus && !flag) {
                    ToastUtils.toastShowMsg("尚未开通");
                    startActivity(new Intent(baseActivity, BuyActivity.class));
                    handler.sendEmptyMessage(13);
                } else {
                    // Both checks passed, or a free line is selected: message 5 runs startVpn.
                    handler.sendEmptyMessage(5);
                }
            }
        });
    }


    /*
    开始加速逻辑
     */
    private void startPromote() {

        // 启动动画效果
        mainFragmentField.getStartSpeedUp().startLoading();
        // The loading animation starts on both branches; on the start branch the side fragment
        // enters its start state before any check, so every failing check has to post 13 to
        // reverse it.
        if (speedStatus == 0) {   // 状态为0时启动用户节点验证，开始加速操作
            endType = false;
            mainNodeSpeedFragment.promoteStart();
            handler.sendEmptyMessage(1);
        } else {   // disconnect 点击事件
            // speedStatus is reset before message 6 so the broadcast sent from promoteEnd carries
            // 0.
            endType = true;
            speedStatus = 0;
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * 启动VPN加速模式
     */
    private void startVpn() {
        // From here on, the next button click takes the stop branch in startPromote. It is set
        // before promoteStart, so the broadcast sent from there carries 1.
        speedStatus = 1;
        // Consent is asked once; a null intent means it is already given.
        Intent consent = VpnService.prepare(baseActivity);
        if (consent != null) {
            // The result arrives later in onActivityResult, but promoteStart below runs without
            // waiting for it.
            startActivityForResult(consent, VPN_REQUEST_CODE);
        } else {
            // Passes through onActivityResult with RESULT_OK so both cases start MyVpnService
            // through the same code.
            onActivityResult(VPN_REQUEST_CODE, Activity.RESULT_OK, null);
        }
        promoteStart();
    }

    /**
     *  获取当前选择节点的名
     */
    private void getNodeName() {
        // A stored node sets the label at once and stops the spinner after 1000 ms; without one,
        // the node is fetched from the server and 自动选择节点 is shown if the fetch fails or returns
        // nothing.
        ServerNodeDao nodeDao = SpUtils.getObject(baseActivity, "NODE_NAME", "internet_node", ServerNodeDao.class);
        RotateAnimation rotateAnimation = AnimationUtils.getRotateAnimation(0f, 360f,
                RandomUtils.getRandomOneNumber(), 0);
        // The spinner runs until message 4 clears it, which happens on every path through this
        // method.
        mainFragmentField.getCurrentCheckedNodeLoading().startAnimation(rotateAnimation);
        TextView nowNode = mainFragmentField.getNowNode();
        if (!ObjectUtils.isEmpty(nodeDao)) {
            handler.sendEmptyMessageDelayed(4, 1000);
            nowNode.setText(nodeDao.getNodeName());
            return;
        }
        if (ObjectUtils.isEmpty(serverSystemConfig)) {
            serverSystemConfig = new ServerSystemConfigImpl(baseActivity);
        }
        serverSystemConfig.findServerNode(new HttpResponse() {
            @Override
            public void error(Throwable throwable) {
                handler.sendEmptyMessageDelayed(4, 500);
                nowNode.setText("自动选择节点");
            }

            @Override
            public void success(ResultBean resultBean) {
                if (resultBean.isStatus() && !ObjectUtils.isEmpty(resultBean.getData())) {
                    try {
                        JSONObject data = resultBean.getData();
                        // Stored under the same key that onResume and checkUserStatus read, so the
                        // fetched node is reused from then on and this server call is skipped next
                        // time.
                        SpUtils.putJsonObject(baseActivity, "NODE_NAME", "internet_node", data);
                        nowNode.setText(data.getString("nodeName"));
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                        nowNode.setText("自动选择节点");
                    }
                } else {
                    nowNode.setText("自动选择节点");
                }
                handler.sendEmptyMessageDelayed(4, 500);
            }
        });
    }

    /**
    开始加速
     */
    private void promoteStart() {

        // 加速时间的计时器 还原字体大小
        TextView startStatusEnglish = mainFragmentField.getStartStatusEnglish();
        startStatusEnglish.setText("");
        startStatusEnglish.setTextSize(13);

        // 当前连接状态变为连接成功
        mainFragmentField.getStartStatus().setText(R.string.connect_success);

        /*
        在加速时打印时间的值信息
         */
        promoteTimeH = 0;
        // The first tick is sent with no delay, so the label shows 00:00:00 at once; each tick
        // then schedules the next one.
        Message msgPromoteTime = new Message();
        msgPromoteTime.what = 2;
        msgPromoteTime.arg1 = 0;
        msgPromoteTime.arg2 = 0;
        handler.sendMessage(msgPromoteTime);

        // 发送加速中的广播
        broadcastPromoteStatus();

        // After 500 ms the button shows the disconnect text, and loadingBtnSwitch also ends the
        // loading animation.
        Message btnMessage = new Message();
        btnMessage.what = 7;
        // After 500 ms the button text becomes the disconnect label and loadingBtnSwitch ends the
        // loading animation begun in startPromote.
        btnMessage.arg1 = R.string.disconnected_;
        handler.sendMessageDelayed(btnMessage, 500);
        mainNodeSpeedFragment.promoteSuccess();
    }

    /**
     *  停止加速
     */
    private void promoteEnd() {

        // Each timer tick only schedules the next, so removing the pending what=2 message ends the
        // chain.
        handler.removeMessages(2); // 停止信息发送器

        TextView startStatusEnglish = mainFragmentField.getStartStatusEnglish();
        startStatusEnglish.setText(R.string.un_start_english);
        // Size 20 for the idle text, while promoteStart sets 13 for the timer digits.
        startStatusEnglish.setTextSize(20);

        // 当前连接状态变为未连接
        mainFragmentField.getStartStatus().setText(R.string.un_start);

        Message msg = new Message();
        msg.what = 7;
        msg.arg1 = R.string.wn_connect;
        // Like promoteStart, the button text changes and loading ends after 500 ms, here to the
        // connect label.
        handler.sendMessageDelayed(msg, 500);

        broadcastPromoteStatus();  // 向广播发送加速状态
        mainNodeSpeedFragment.promoteEnd(); // 加速模块
    }

    /**
     * 更新按钮自定义文本信息
     *
     * @param text 自定义文本的字符串资源 ID
     */
    private void loadingBtnSwitch(int text) {
        LoadingButton startSpeedUp = mainFragmentField.getStartSpeedUp();
        // Sets the new label before finishing the loading animation.
        startSpeedUp.upText(getString(text));
        startSpeedUp.finishLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyVpnService starts only for this request code with RESULT_OK; if consent is refused, no
        // service starts, although promoteStart has already run.
        if (requestCode == VPN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            baseActivity.startService(new Intent(baseActivity, MyVpnService.class));
        }
    }

    /**
     * @param minutes 已计时的分钟数
     * @param seconds 已计时的秒数
     * @function 开始打印加速时间
     */

    private synchronized void startPromoteDate(int minutes, int seconds) {
        // Example: a tick with (59, 60) sets seconds to "00" and minutes to 60, which then raises
        // promoteTimeH from 0 to 1 with minutes "00"; the label reads 01:00:00 and the next tick
        // is sent as (0, 1). Values 10 to 59 are printed as they are.
        String returnSeconds;
        String returnHours;
        String returnMinutes;
        // arg1 carries the minute count and arg2 the second count. Hours are kept in promoteTimeH,
        // which promoteStart resets to 0.

        TextView startStatusEnglish = mainFragmentField.getStartStatusEnglish();

        // 设置输出类型 00:00:00
        if (seconds < 10) {
            returnSeconds = "0" + seconds;
        } else if (seconds >= 60) {
            returnSeconds = "00";
            minutes++;
            seconds = 0;
        } else {
            returnSeconds = "" + seconds;
        }

        if (minutes < 10) {
            returnMinutes = "0" + minutes;
        } else if (minutes >= 60) {
            promoteTimeH++;
            returnMinutes = "00";
            minutes = 0;
        } else {
            returnMinutes = "" + minutes;
        }

        // Hours are padded to two digits only below 10; 100 hours or more print three digits.
        if (promoteTimeH < 10) {
            returnHours = "0" + promoteTimeH;
        } else {
            returnHours = "" + promoteTimeH;
        }

        startStatusEnglish.setText(returnHours + ":" + returnMinutes + ":" + returnSeconds);

        // Incremented after display, so the next tick, 1000 ms later, shows one second more; the
        // value 60 is carried into minutes on that tick.
        seconds++;

        Message message = new Message();
        message.what = 2;
        message.arg1 = minutes;
        message.arg2 = seconds;
        // 设定每一秒钟输出打印事件
        handler.sendMessageDelayed(message, 1000);
    }

    /*
    初始化加载Fragment
    */
    private void initMainNodeSpeedModeFragment() {
        // Reuses an existing instance, so this fragment keeps one MainNodeSpeedFragment, which is
        // placed in the container id held by MainFragmentField.
        if (mainNodeSpeedFragment == null) {
            mainNodeSpeedFragment = new MainNodeSpeedFragment();
        }
        fragmentUtils.beginTransaction(mainNodeSpeedFragment,
                mainFragmentField.getMainNodeSpeedFragment());
    }

    /**
     * 视图销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops the timer chain and any delayed step (4, 7, 9,
        // 13, 18) from touching views after destruction.
        if (!ObjectUtils.isEmpty(handler)) {
            // 消息取消
            handler.removeCallbacksAndMessages(null);
        }
        // The network callback is removed only when both references are set, and both are then
        // cleared so it is not unregistered twice.
        if (networkCallback != null && connMgr != null) {
            connMgr.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            connMgr = null;
        }
    }
    //**********************************************************************************************
    //*               下面是MainFragment 控件信息内部类，其包含了MainFragment 的所有的控件对象           *
    //**********************************************************************************************

    /**
     * MainFragment 布局下所有控件对象集合类
     */
    private class MainFragmentField {

        // 控件对象区
        private final int mainNodeSpeedFragment;
        private final ShadowLayout accelerator;
        private final LoadingButton startSpeedUp;

        private final TextView startStatusEnglish;
        private final TextView startStatus;

        private final TextView nodeStatus;
        private final TextView nowNode;

        private final RelativeLayout useNodeSwitch;
        private final ImageView currentCheckedNodeLoading;

        /**
         * Must run after the layout exists, as it does in initView; each view is looked up once by
         * id and cast, and a view of another type throws ClassCastException here.
         */
        private MainFragmentField() {
            // 控件对象区
            mainNodeSpeedFragment = R.id.main_node_speed_fragment;

            accelerator = (ShadowLayout) find(R.id.accelerator);
            startSpeedUp = (LoadingButton) find(R.id.start_speedUp);

            startStatusEnglish = (TextView) find(R.id.start_status_english);
            startStatus = (TextView) find(R.id.start_status);
            nodeStatus = (TextView) find(R.id.node_status);
            nowNode = (TextView) find(R.id.now_node);
            useNodeSwitch = (RelativeLayout) find(R.id.use_node_switch);
            currentCheckedNodeLoading = (ImageView) find(R.id.current_checked_node_loading);
        }

        public RelativeLayout getUseNodeSwitch() {
            return useNodeSwitch;
        }

        public TextView getNowNode() {
            return nowNode;
        }

        public ImageView getCurrentCheckedNodeLoading() {
            return currentCheckedNodeLoading;
        }

        public TextView getStartStatusEnglish() {
            return startStatusEnglish;
        }

        public ShadowLayout getAccelerator() {
            return accelerator;
        }

        public TextView getNodeStatus() {
            return nodeStatus;
        }

        public TextView getStartStatus() {
            return startStatus;
        }

        public LoadingButton getStartSpeedUp() {
            return startSpeedUp;
        }

        public int getMainNodeSpeedFragment() {
            return mainNodeSpeedFragment;
        }
    }
}
