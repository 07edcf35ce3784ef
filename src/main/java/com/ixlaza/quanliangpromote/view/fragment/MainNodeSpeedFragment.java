/*
 * Builds its own centred TextView rather than inflating a layout, and sets its text to one of
 * three status labels: connecting, accelerating or not accelerated. A new view starts in the
 * not-accelerated state.
 */
package com.ixlaza.quanliangpromote.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 加速模块：显示加速的状态
 */
public class MainNodeSpeedFragment extends Fragment {
    private TextView speedStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        speedStatus = new TextView(inflater.getContext());
        speedStatus.setGravity(Gravity.CENTER);
        promoteEnd();
        return speedStatus;
    }

    public void promoteStart() {
        show("连接中…");
    }

    public void promoteSuccess() {
        show("加速中");
    }

    public void promoteEnd() {
        show("未加速");
    }

    private void show(String status) {
        // Calls made before onCreateView has run are dropped instead of failing.
        if (speedStatus != null) {
            speedStatus.setText(status);
        }
    }
}
