/*
 * Launch screen whose only job is to place MainFragment into the main_fragment container once
 * BaseActivity has set the activity_main layout.
 */
package com.ixlaza.quanliangpromote.view.activity;

import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.view.fragment.MainFragment;

/**
 * 启动页面，放置主页面 MainFragment
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        new FragmentUtils(this, R.id.main_fragment).beginTransaction(new MainFragment(), true);
    }
}
