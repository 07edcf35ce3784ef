/*
 * Holds the WeChat Pay app request fields as plain string properties, each with a getter and
 * setter.
 */
package com.ixlaza.quanliangpromote.model;

/**
 * 微信支付请求参数
 */
public class WxAndroidReqDTO {
    /**
     * Every field is a string, timestamp included, so no value is parsed or converted here.
     */
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named packageVal because package is a Java keyword and cannot be a field name.
     */
    private String packageVal;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPackageVal() {
        return packageVal;
    }

    public void setPackageVal(String packageVal) {
        this.packageVal = packageVal;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
