/*
 * Gives every screen the same setup order: the subclass's layout becomes the content view before
 * initView runs, so initView can look up views in it.
 */
package com.ixlaza.quanliangpromote.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 所有页面的基类：设置布局后初始化控件
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, or findView would find nothing.
        setContentView(getLayoutId());
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public View findView(int id) {
        return findViewById(id);
    }
}
