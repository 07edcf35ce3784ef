/*
 * Runs the purchase flow from plan choice to payment and order record. initView builds the view
 * holder, binds FragmentUtils to the pay-mode container, and sets up the order client, plan list,
 * header and local order presenter. The plan and mode chosen in the picker are stored in
 * vipSectionDao and payMode. A tap on the open button pays by Alipay when payMode is 0 and by
 * WeChat Pay for any other value. Each pay path posts an order built from vipSectionDao to the
 * server, hands the reply to the payment SDK, then saves the order locally; onDestroy closes the
 * presenter.
 */
package com.ixlaza.quanliangpromote.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ObjectUtils;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.buy.zfb.AliPayController;
import com.ixlaza.quanliangpromote.database.room.entity.UserOrderRecordEntity;
import com.ixlaza.quanliangpromote.database.room.rx.UserOrderPresenter;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.ResultBean;
import com.ixlaza.quanliangpromote.http.pay.impl.PayOrderImpl;
import com.ixlaza.quanliangpromote.model.VipSectionDTO;
import com.ixlaza.quanliangpromote.model.WxAndroidReqDTO;
import com.ixlaza.quanliangpromote.model.dao.VipSectionDao;
import com.ixlaza.quanliangpromote.service.buy.BuyRecyclerServiceImpl;
import com.ixlaza.quanliangpromote.util.AnimationUtils;
import com.ixlaza.quanliangpromote.util.DateUtils;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.StringUtils;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.view.fragment.BuyUserSelectPayModeFragment;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

/**
 * Purchase screen. The pay-mode fragment reports back through UserPayMode: setUserPayMode passes
 * the chosen method and setPayPrice the selected plan.
 */
public class BuyActivity extends BaseActivity implements BuyUserSelectPayModeFragment.UserPayMode {
    private HeaderFragment headerFragment;
    /**
     * Null until setPayPrice runs; both pay paths read it through buildVipSectionDTO and addOrder.
     */
    private VipSectionDao vipSectionDao;
    private BuyUserSelectPayModeFragment buyUserSelectPayModeFragment;
    private BuyActivityField buyActivityField;
    private FragmentUtils fragmentUtils;
    private UserOrderPresenter userOrderPresenter;
    private PayOrderImpl payOrderImpl;
    /**
     * 0 selects Alipay and any other value WeChat Pay; it stays at its default 0 until
     * setUserPayMode is called.
     */
    private int payMode;

    @Override
    protected void initView() {
        buyActivityField = new BuyActivityField();
        // This FragmentUtils is bound to the pay-mode container; the header transaction passes its
        // own container id explicitly.
        fragmentUtils = new FragmentUtils(this, buyActivityField.getFragmentLayout());
        payOrderImpl = new PayOrderImpl(this);
        initMainRecycler();
        initHeader();
        // Created last; addOrder and onDestroy depend on it.
        userOrderPresenter = new UserOrderPresenter(this);
    }

    /**
     * Not called from initView, so the open button has no click listener and the labels keep their
     * layout text until something calls this.
     */
    public void initPayHint() {
        initBuyText();
        userPayInit();
        initListenBuyDetailsOrderBtn();
    }

    private void initHeader() {
        if (ObjectUtils.isEmpty(headerFragment)) {
            // The right-hand icon's callback opens the purchase record screen.
            headerFragment = new HeaderFragment("开通计划").setRelativeLayoutBackgroundColor(R.color.blue_shallow);
            headerFragment.setRightDrawableId(R.drawable.buy_details);
            headerFragment.setHeaderFragmentCallback(() -> startActivity(new Intent(this, BuyRecordActivity.class)));
        }
        fragmentUtils.beginTransaction(headerFragment, buyActivityField.getHeaderFragment());
    }

    private void initMainRecycler() {
        new BuyRecyclerServiceImpl().initAction(buyActivityField.getBuyRecycler());
    }

    private void userPayInit() {
       // A first tap, or any tap while the picker is hidden, only shows the picker; a tap while it
       // is visible starts payment with the stored payMode.
       buyActivityField.getOpenVipButton().setOnClickListener(view -> {
           if (ObjectUtils.isNotEmpty(buyUserSelectPayModeFragment)){
               if (!buyUserSelectPayModeFragment.isHidden()) {
                   if (payMode==0) {
                       aliPay();
                   } else {
                       wxPay();
                   }
               } else {
                   checkBuyUserSelectPayModeFragmentSwitch(true);
               }
           } else {
               checkBuyUserSelectPayModeFragmentSwitch(true);
           }
       });
    }

    /**
     * Saves a local record keyed by the server's trade number, with the amount as a plain string,
     * the vipType and the same timestamp in both date fields; the save result is ignored.
     */
    private void addOrder(VipSectionDao vipSectionDao, String outTradeNo) {
        String dateFormat = DateUtils.dateFormat(new Date());
        UserOrderRecordEntity userOrderRecordEntity = new UserOrderRecordEntity(
                outTradeNo, 0, vipSectionDao.getAmountMoney().toPlainString(), 0, dateFormat, dateFormat, vipSectionDao.getVipType());
        userOrderPresenter.addUserOrder(userOrderRecordEntity, result -> {});
    }


    public void userPayHide() {
        checkBuyUserSelectPayModeFragmentSwitch(false);
    }

    /**
     * Restarts this screen and finishes the current one; overridePendingTransition(0, 0) removes
     * the transition animation, so it looks like an in-place reload.
     */
    public void refresh() {
        startActivity(new Intent(this, BuyActivity.class));
        this.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The picker is created once and then reused. show true shows it and false hides it.
     */
    private void checkBuyUserSelectPayModeFragmentSwitch(boolean show) {
        if (buyUserSelectPayModeFragment==null) {
            buyUserSelectPayModeFragment = new BuyUserSelectPayModeFragment();
        }
        // Each show or hide goes through a back-stack transaction on the pay-mode container.
        fragmentUtils.beginTransactionAndAddToBackStack(buyUserSelectPayModeFragment, show);
    }

    /**
     * vipSectionDao must already be set by setPayPrice before this runs, because
     * buildVipSectionDTO reads it.
     */
    private void aliPay() {
        payOrderImpl.aliCreateOrder(buildVipSectionDTO(), new HttpResponse() {
            @Override
            public void error(Throwable e) {
                ToastUtils.toastShowMsg(BuyActivity.this, "支付云模块暂时繁忙,请重试");
            }

            @Override
            public void success(ResultBean resultBean) {
                // An empty data object is treated as failure and shown as a toast; otherwise the
                // body string goes to the Alipay SDK and orderId is saved locally.
                JSONObject data = resultBean.getData();
                if (!ObjectUtils.isEmpty(data)) {
                    new AliPayController(BuyActivity.this).payCreate(data.getString("body"));
                    // The order is saved right after the SDK is started, before any payment result
                    // is known.
                    addOrder(vipSectionDao, data.getString("orderId"));
                } else {
                    ToastUtils.toastShowMsg(BuyActivity.this, "支付云模块暂时繁忙,请重试");
                }
            }
        });
    }

    /**
     * Copies title, amount and vip type from the selected plan into the request body. The duration
     * is parsed as whole days only when it is not empty; for example "30" sets 30 valid days. A
     * value such as "abc" throws, is logged under "aliPay" and leaves the valid days unset, so the
     * order is still sent.
     */
    private VipSectionDTO buildVipSectionDTO() {
        final VipSectionDTO vipSectionDTO = new VipSectionDTO();
        vipSectionDTO.setSubject(vipSectionDao.getBillTitle());
        // The amount is sent as a plain decimal string, the same form stored by addOrder.
        vipSectionDTO.setTotalAmount(vipSectionDao.getAmountMoney().toPlainString());
        vipSectionDTO.setOrderType(vipSectionDao.getVipType());
        if (!StringUtils.isEmpty(vipSectionDao.getDuration())) {
            try {
                vipSectionDTO.setVipValidDays(Integer.parseInt(vipSectionDao.getDuration()));
            } catch (Exception e) {
                Log.e("aliPay", e.getMessage());
            }
        }
        return vipSectionDTO;
    }

    private void wxPay() {
        payOrderImpl.wxCreateOrder(buildVipSectionDTO(), new HttpResponse() {
            @Override
            public void error(Throwable e) {
                ToastUtils.toastShowMsg(BuyActivity.this, "支付云模块暂时繁忙,请重试");
            }

            @Override
            public void success(ResultBean resultBean) {
                // Success is judged by the status flag. The data object is mapped to the WeChat
                // request fields one by one, and the description becomes both extData and the
                // trade number saved by addOrder.
                if (resultBean.isStatus()) {
                    final WxAndroidReqDTO wxReqDTO = resultBean.getData().toJavaObject(WxAndroidReqDTO.class);
                    PayReq req = new PayReq();
                    req.appId = wxReqDTO.getAppId();
                    req.partnerId = wxReqDTO.getPartnerId();
                    req.prepayId = wxReqDTO.getPrepayId();
                    req.packageValue = wxReqDTO.getPackageVal();
                    req.nonceStr = wxReqDTO.getNonceStr();
                    req.timeStamp = wxReqDTO.getTimestamp();
                    req.sign = wxReqDTO.getSign();
                    req.extData = resultBean.getDescription();
                    // The API is created and registered with the appId from the server reply, and
                    // it is registered before sendReq.
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(BuyActivity.this, wxReqDTO.getAppId(), false);
                    wxApi.registerApp(wxReqDTO.getAppId());
                    wxApi.sendReq(req);
                    addOrder(vipSectionDao, resultBean.getDescription());
                } else {
                    ToastUtils.toastShowMsg(BuyActivity.this, "支付云模块暂时繁忙,请重试");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ObjectUtils.isNotEmpty(userOrderPresenter)) {
            userOrderPresenter.close();
        }
    }

    private void initListenBuyDetailsOrderBtn() {
    }

    private void initBuyText() {
        buyActivityField.getActualPrice().setText("支付: ");
        buyActivityField.getBuyPlayDiscountPrice().setText("立省: ");
        buyActivityField.getOpenVipButton().setText("立即开通");
        // Sets strike-through plus anti-aliasing on the original price text. setPaintFlags
        // replaces the whole flag set, so these two become the only flags.
        buyActivityField.getBuyDiscountPrice().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy;
    }

    @Override
    public void setUserPayMode(int mode) {
        payMode = mode;
    }

    @Override
    public void setPayPrice(VipSectionDao vipSectionDao) {
        // The discount counts up from 0 to its integer part over 1300 ms with a unit suffix;
        // intValue drops the fraction, so a 9.90 discount ends at 9.
        AnimationUtils.autoIncrement(buyActivityField.getBuyDiscountPrice(), 0,vipSectionDao.getDiscountAmountMoney().intValue(), 1300, "元");
        // The payable amount is shown in full precision, unlike the animated discount.
        buyActivityField.getActualPayPrice().setText("¥"+vipSectionDao.getAmountMoney().toPlainString());

        // Stored after the display updates; the next pay tap reads this plan.
        this.vipSectionDao = vipSectionDao;
    }


    /**
     * Looks up every view once, when constructed. The two fragment entries hold container ids, not
     * views.
     */
    private class BuyActivityField {
        private final RecyclerView buyRecycler;

        private final TextView buyDiscountPrice;
        private final TextView buyPlayDiscountPrice;
        private final TextView actualPrice;
        private final TextView actualPayPrice;

        private final Button openVipButton;
        private final int headerFragment;
        private final int fragmentLayout;

        private BuyActivityField() {
            // Container id for the pay-mode picker, used by the FragmentUtils made in initView.
            fragmentLayout = R.id.pay_mode_frameLayout; //支付方式

            actualPayPrice = (TextView) findView(R.id.actual_pay_price);//实际支付的钱
            buyPlayDiscountPrice = (TextView) findView(R.id.buy_play_discount_price);//优惠多少钱
            buyDiscountPrice = (TextView) findView(R.id.buy_discount_price);
            actualPrice = (TextView) findView(R.id.actual_price); //实际支付多少钱

            buyRecycler = (RecyclerView) findView(R.id.buy_recycler);
            headerFragment = R.id.header_fragment;
            openVipButton = (Button) findView(R.id.open_vip_button);
        }

        public int getHeaderFragment() {
            return headerFragment;
        }

        public RecyclerView getBuyRecycler() {
            return buyRecycler;
        }

        public TextView getBuyPlayDiscountPrice() {
            return buyPlayDiscountPrice;
        }

        public TextView getActualPrice() {
            return actualPrice;
        }

        public TextView getActualPayPrice() {
            return actualPayPrice;
        }

        public Button getOpenVipButton() {
            return openVipButton;
        }

        public int getFragmentLayout() {
            return fragmentLayout;
        }

        public TextView getBuyDiscountPrice() {
            return buyDiscountPrice;
        }

    }
}
