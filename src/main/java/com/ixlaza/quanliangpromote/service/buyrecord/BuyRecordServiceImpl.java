/*
 * Shows the local order records newest first, one text row each with number, amount, time and
 * status; the presenter it creates is closed through destroy.
 */
package com.ixlaza.quanliangpromote.service.buyrecord;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.quanliangpromote.database.room.rx.UserOrderPresenter;
import com.ixlaza.quanliangpromote.ui.TextAdapter;

/**
 * 购买记录列表：订单号、金额、时间与状态
 */
public class BuyRecordServiceImpl {
    private UserOrderPresenter userOrderPresenter;

    public void initAction(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        userOrderPresenter = new UserOrderPresenter(recyclerView.getContext());
        // The adapter is set only when the query returns on the main thread, so the list stays
        // empty until then.
        userOrderPresenter.findAllUserOrder(records -> recyclerView.setAdapter(new TextAdapter<>(records,
                (view, record, position) -> view.setText("订单号: " + record.outTradeNo + "\n金额: ¥" + record.totalAmount
                        + "\n时间: " + record.createTime + "\n状态: " + (record.orderStatus == 0 ? "待支付" : "已支付")))));
    }

    public void destroy() {
        // destroy needs initAction to have run first, because the presenter is created there.
        userOrderPresenter.close();
    }
}
