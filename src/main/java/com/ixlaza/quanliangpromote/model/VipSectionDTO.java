/*
 * Request body for creating a payment order; fastjson turns its getters into JSON fields when
 * PayOrderImpl posts it.
 */
package com.ixlaza.quanliangpromote.model;

/**
 * 创建订单的请求：套餐名、金额、订单类型与 VIP 天数
 */
public class VipSectionDTO {
    private String subject;
    /**
     * The amount travels as text, unlike the BigDecimal amounts in the plan list.
     */
    private String totalAmount;
    private int orderType;
    /**
     * Boxed Integer, so the day count can stay null; the int orderType defaults to 0 instead.
     */
    private Integer vipValidDays;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public Integer getVipValidDays() {
        return vipValidDays;
    }

    public void setVipValidDays(Integer vipValidDays) {
        this.vipValidDays = vipValidDays;
    }
}
