/*
 * Pay-mode picker shown inside BuyActivity. Checking the WeChat radio button reports mode 1 to the
 * host, and any other checked button reports 0. The close button asks BuyActivity to hide the
 * picker.
 */
package com.ixlaza.quanliangpromote.view.fragment;

import android.widget.RadioGroup;

import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseFragment;
import com.ixlaza.quanliangpromote.model.dao.VipSectionDao;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;

/**
 * 支付方式选择：支付宝 (0) 或微信支付 (1)
 */
public class BuyUserSelectPayModeFragment extends BaseFragment {

    public interface UserPayMode {
        void setUserPayMode(int mode);

        void setPayPrice(VipSectionDao vipSectionDao);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay_mode;
    }

    @Override
    protected void initView() {
        // The host activity must implement UserPayMode, or this cast throws.
        UserPayMode userPayMode = (UserPayMode) requireActivity();
        ((RadioGroup) find(R.id.pay_mode_group)).setOnCheckedChangeListener(
                (group, checkedId) -> userPayMode.setUserPayMode(checkedId == R.id.pay_mode_wx ? 1 : 0));
        find(R.id.pay_mode_close).setOnClickListener(v -> ((BuyActivity) requireActivity()).userPayHide());
    }
}
