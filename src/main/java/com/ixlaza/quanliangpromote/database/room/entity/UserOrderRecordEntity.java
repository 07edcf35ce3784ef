/*
 * One row of the user_order_record table, keyed by order number.
 */
package com.ixlaza.quanliangpromote.database.room.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地订单记录：订单号、状态（0 待支付）、金额、删除标记、创建与更新时间、VIP 类型
 */
@Entity(tableName = "user_order_record")
public class UserOrderRecordEntity {
    /**
     * Must not be null; an insert with an equal number replaces the row under the DAO's REPLACE
     * rule.
     */
    @PrimaryKey
    @NonNull
    public String outTradeNo;
    /**
     * The record list shows 0 as pending payment and every other value as paid.
     */
    public int orderStatus;
    /**
     * Kept as text and shown as is after the yuan sign.
     */
    public String totalAmount;
    public int deleteFlag;
    /**
     * Both times are text; findAll sorts on createTime as text.
     */
    public String createTime;
    public String updateTime;
    public int vipType;

    public UserOrderRecordEntity(@NonNull String outTradeNo, int orderStatus, String totalAmount, int deleteFlag,
                                 String createTime, String updateTime, int vipType) {
        this.outTradeNo = outTradeNo;
        this.orderStatus = orderStatus;
        this.totalAmount = totalAmount;
        this.deleteFlag = deleteFlag;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.vipType = vipType;
    }
}
