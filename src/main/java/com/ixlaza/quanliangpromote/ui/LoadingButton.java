/*
 * Button that shows a loading text and is disabled between startLoading and finishLoading, after
 * which its label comes back.
 */
package com.ixlaza.quanliangpromote.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带加载状态的按钮：startLoading 到 finishLoading 之间显示加载中且不可点击
 */
public class LoadingButton extends Button {
    /**
     * Label that finishLoading restores; it starts as the layout text and changes only through
     * upText.
     */
    private CharSequence label;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void startLoading() {
        setEnabled(false);
        setText("加载中…");
    }

    public void finishLoading() {
        setEnabled(true);
        setText(label);
    }

    public void upText(String text) {
        // Updating label as well keeps finishLoading from bringing back an old text.
        label = text;
        setText(text);
    }
}
