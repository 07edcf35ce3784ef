/*
 * Base fragment: onCreateView inflates the subclass layout, then onViewCreated calls initView, so
 * lookups through find inside initView see the new view.
 */
package com.ixlaza.quanliangpromote.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：加载布局，视图创建后初始化控件
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached, because the fragment manager adds it to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected View find(int id) {
        // Works only once onCreateView has returned a view, because getView is null before that.
        return getView().findViewById(id);
    }
}
