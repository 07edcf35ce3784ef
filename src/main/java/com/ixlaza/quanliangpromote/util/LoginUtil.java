/*
 * Removes the saved user and VIP entries from USER_PF, after which UserVip sends a null userId.
 */
package com.ixlaza.quanliangpromote.util;

import android.app.Activity;

import com.ixlaza.quanliangpromote.util.sp.SpUtils;

public class LoginUtil {

    /**
     * 登录中断：清除存储的用户与 VIP 记录
     */
    public static void loginBreak(Activity activity) {
        SpUtils.remove(activity, "USER_PF", "user");
        SpUtils.remove(activity, "USER_PF", "user_vip");
    }
}
