/*
 * One plan from assets/vip_section.json, parsed by fastjson in BuyRecyclerServiceImpl; the list
 * shows billTitle and amountMoney.
 */
package com.ixlaza.quanliangpromote.model.dao;

import java.math.BigDecimal;

/**
 * 开通套餐：标题、原价、优惠金额、VIP 类型与天数
 */
public class VipSectionDao {
    private String billTitle;
    /**
     * BigDecimal keeps money exact, and the list prints it with toPlainString, so a value such as
     * 1E+2 shows as 100, not in exponent form.
     */
    private BigDecimal amountMoney;
    private BigDecimal discountAmountMoney;
    private int vipType;
    /**
     * Duration is text, unlike the int vipType.
     */
    private String duration;

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public BigDecimal getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(BigDecimal amountMoney) {
        this.amountMoney = amountMoney;
    }

    public BigDecimal getDiscountAmountMoney() {
        return discountAmountMoney;
    }

    public void setDiscountAmountMoney(BigDecimal discountAmountMoney) {
        this.discountAmountMoney = discountAmountMoney;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
