/*
 * Derives sign-in and VIP state from JSON records under the USER_PF preferences name; signed in
 * simply means a user record exists.
 */
package com.ixlaza.quanliangpromote.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;

/**
 * 用户状态：登录后的用户记录存于 USER_PF/user，VIP 记录存于 USER_PF/user_vip
 */
public class UserUtils {

    public static boolean checkUserSignInStatus(Context context) {
        return SpUtils.getObject(context, "USER_PF", "user", JSONObject.class) != null;
    }

    /**
     * VIP 记录存在且到期时间 endTime（毫秒）未过
     */
    public static boolean checkUserVipStatus(Context context) {
        JSONObject vip = SpUtils.getObject(context, "USER_PF", "user_vip", JSONObject.class);
        // A record without endTime reads as 0 through getLongValue, so it counts as expired.
        return vip != null && vip.getLongValue("endTime") > System.currentTimeMillis();
    }
}
