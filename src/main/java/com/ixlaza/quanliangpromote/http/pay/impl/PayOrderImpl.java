/*
 * Asks the server to create a payment order by posting the chosen plan to /pay/ali or /pay/wx; the
 * reply arrives through the HttpResponse on the main thread.
 */
package com.ixlaza.quanliangpromote.http.pay.impl;

import android.content.Context;

import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.HttpClient;
import com.ixlaza.quanliangpromote.model.VipSectionDTO;

/**
 * 在服务器创建支付宝与微信支付订单
 */
public class PayOrderImpl {

    public PayOrderImpl(Context context) {
    }

    public void aliCreateOrder(VipSectionDTO vipSectionDTO, HttpResponse response) {
        // The DTO's getters become the fields of the JSON body.
        HttpClient.post("/pay/ali", vipSectionDTO, response);
    }

    public void wxCreateOrder(VipSectionDTO vipSectionDTO, HttpResponse response) {
        HttpClient.post("/pay/wx", vipSectionDTO, response);
    }
}
