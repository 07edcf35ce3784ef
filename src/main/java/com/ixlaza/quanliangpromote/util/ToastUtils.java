/*
 * Shows short toasts, with an overload that uses the application context when the caller has none.
 */
package com.ixlaza.quanliangpromote.util;

import android.content.Context;
import android.widget.Toast;

import com.ixlaza.quanliangpromote.base.BaseApplication;

public class ToastUtils {

    public static void toastShowMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShowMsg(String msg) {
        // Needs BaseApplication.onCreate to have run, or the context is null.
        toastShowMsg(BaseApplication.getContext(), msg);
    }
}
