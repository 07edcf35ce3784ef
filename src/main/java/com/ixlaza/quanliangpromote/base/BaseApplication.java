/*
 * Saves the application context when the process starts, so static helpers such as toasts and
 * network checks can reach a context.
 */
package com.ixlaza.quanliangpromote.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存应用上下文，供不带上下文的工具方法使用
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}
