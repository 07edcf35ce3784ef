/*
 * Queries the server for the signed-in user's VIP record, taking the user id from the user object
 * saved under USER_PF.
 */
package com.ixlaza.quanliangpromote.http.user.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.HttpClient;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;

public class UserVip {
    private final Context context;

    public UserVip(Context context) {
        this.context = context;
    }

    /**
     * 向服务器查询已登录用户的 VIP 记录
     */
    public void findUserVipByUserId(HttpResponse response) {
        // Reads the user object that the login flow stores and that LoginUtil.loginBreak removes.
        JSONObject user = SpUtils.getObject(context, "USER_PF", "user", JSONObject.class);
        JSONObject body = new JSONObject();
        // With no saved user, userId is sent as null and the request still goes out.
        body.put("userId", user == null ? null : user.getString("userId"));
        HttpClient.post("/user/vip", body, response);
    }
}
