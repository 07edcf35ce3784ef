/*
 * Robolectric tests that drive BuyActivity through its plan list, pay-mode picker and open button.
 * They then check what the test server received and which order records UserOrderPresenter stored.
 * The server, app, text, idleFor and waitFor helpers are inherited from AppTestBase.
 */
package com.ixlaza.quanliangpromote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaza.quanliangpromote.database.room.entity.UserOrderRecordEntity;
import com.ixlaza.quanliangpromote.database.room.rx.UserOrderPresenter;
import com.ixlaza.quanliangpromote.http.config.HttpClient;
import com.ixlaza.quanliangpromote.model.dao.VipSectionDao;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;
import com.ixlaza.quanliangpromote.view.activity.BuyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BuyActivityTest extends AppTestBase {
    private BuyActivity activity;

    private BuyActivity open() {
        // setup drives the activity through create, start and resume, so initView has run before
        // any check.
        activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        idleFor(0);
        return activity;
    }

    /** Taps the open button twice: the picker, the given pay mode, then the order. */
    private void pay(int payModeId) {
        // The first click opens the picker. The second click on the same button, after a mode is
        // chosen, places the order.
        activity.findViewById(R.id.open_vip_button).performClick();
        idleFor(0);
        activity.findViewById(payModeId).performClick();
        activity.findViewById(R.id.open_vip_button).performClick();
    }

    /** The stored order records, once there are count of them (or after about five seconds). */
    private List<UserOrderRecordEntity> records(int count) throws InterruptedException {
        UserOrderPresenter presenter = new UserOrderPresenter(app);
        // Polls up to 101 times, 50 ms apart, because the order may not be stored yet. On the last
        // try it returns whatever is stored, even if the count never matched.
        for (int i = 0; ; i++) {
            List<List<UserOrderRecordEntity>> found = new ArrayList<>();
            // The result comes through the callback, so the loop waits until a list has been
            // added.
            presenter.findAllUserOrder(found::add);
            waitFor(() -> !found.isEmpty());
            if (found.get(0).size() == count || i == 100) {
                presenter.close();
                return found.get(0);
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void plansListedWithPrices() {
        open();
        RecyclerView plans = activity.findViewById(R.id.buy_recycler);
        assertEquals(3, plans.getChildCount());
        idleFor(1300);
        assertEquals("10元", text(activity, R.id.buy_discount_price));
        assertEquals("¥19.90", text(activity, R.id.actual_pay_price));
        // Tapping the second row must switch both the discount and the payable amount to that
        // plan.
        plans.getChildAt(1).performClick();
        idleFor(1300);
        assertEquals("40元", text(activity, R.id.buy_discount_price));
        assertEquals("¥49.90", text(activity, R.id.actual_pay_price));
    }

    @Test
    public void weChatPayOrderStoredUnderOrderNumber() throws Exception {
        open();
        pay(R.id.pay_mode_wx);
        // Only one order is placed here, so the first key is that order's number.
        waitFor(() -> !server.orders.isEmpty());
        String orderNo = server.orders.keySet().iterator().next();
        assertEquals("19.90", server.orders.get(orderNo).getString("totalAmount"));
        UserOrderRecordEntity record = records(1).get(0);
        assertEquals(orderNo, record.outTradeNo);
        assertEquals(0, record.orderStatus);
    }

    @Test
    public void aliPayOrderHandedToAlipayAndStoredUnderOrderId() throws Exception {
        open();
        idleFor(3000);
        pay(R.id.pay_mode_ali);
        waitFor(() -> !server.orders.isEmpty());
        assertEquals(server.orders.keySet().iterator().next(), records(1).get(0).outTradeNo);
        // After the hand-off, the unfinished-payment toast is expected.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverRefusingOrUnreachableStoresNoRecord() throws Exception {
        open();
        // Pointing requests at /refused makes the server reject the order; stopping the server
        // below covers the unreachable case.
        HttpClient.server = server.getAddress() + "/refused";
        pay(R.id.pay_mode_wx);
        waitFor(() -> "支付云模块暂时繁忙,请重试".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        server.stop();
        activity.findViewById(R.id.pay_mode_ali).performClick();
        activity.findViewById(R.id.open_vip_button).performClick();
        waitFor(() -> "支付云模块暂时繁忙,请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failure may leave a record; records(0) returns at once when nothing is stored.
        assertTrue(records(0).isEmpty());
    }

    @Test
    public void durationSentAsValidDaysOnlyWhenNumeric() throws Exception {
        open();
        // Each duration is paired by index with its expected vipValidDays: only the all-digit one
        // becomes a number, and empty or non-numeric text sends null.
        String[] durations = {"30", "", "一个月"};
        Integer[] validDays = {30, null, null};
        for (int i = 0; i < durations.length; i++) {
            VipSectionDao plan = new VipSectionDao();
            plan.setAmountMoney(new BigDecimal("1.00"));
            plan.setDiscountAmountMoney(BigDecimal.ZERO);
            plan.setDuration(durations[i]);
            activity.setPayPrice(plan);
            // Later rounds click the open button only once, relying on the picker opened in the
            // first round.
            if (i == 0) {
                pay(R.id.pay_mode_wx);
            } else {
                activity.findViewById(R.id.open_vip_button).performClick();
            }
            int orders = i + 1;
            waitFor(() -> server.orders.size() == orders);
            assertEquals(validDays[i], server.orders.get(Collections.max(server.orders.keySet())).getInteger("vipValidDays"));
        }
    }

    @Test
    public void headerOpensRecordsListingStoredOrders() throws Exception {
        // The header's right button must start the records screen, and that intent is reused to
        // build the screen twice.
        open().findViewById(R.id.header_right).performClick();
        Intent recordsIntent = shadowOf(activity).getNextStartedActivity();
        BuyRecordActivity empty = Robolectric.buildActivity(BuyRecordActivity.class, recordsIntent).setup().get();
        RecyclerView emptyList = empty.findViewById(R.id.buy_record_recycler_view);
        // The adapter is not there right after setup, so the test waits for it before counting
        // rows.
        waitFor(() -> emptyList.getAdapter() != null);
        assertEquals(0, emptyList.getAdapter().getItemCount());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(empty).getLastRequestedPermission().requestedPermissions[0]);

        UserOrderPresenter presenter = new UserOrderPresenter(app);
        presenter.addUserOrder(new UserOrderRecordEntity("A1", 0, "19.90", 0, "2026-12-01 10:00:00", "2026-12-01 10:00:00", 1), id -> { });
        presenter.addUserOrder(new UserOrderRecordEntity("A2", 0, "49.90", 0, "2026-12-02 10:00:00", "2026-12-02 10:00:00", 2), id -> { });
        records(2);
        RecyclerView list = Robolectric.buildActivity(BuyRecordActivity.class, recordsIntent).setup().get().findViewById(R.id.buy_record_recycler_view);
        waitFor(() -> list.getChildCount() == 2);
        // Rows are expected newest first, A2 above A1; (?s) lets .* match across the remaining
        // lines.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().matches("(?s)订单号: A2\n金额: ¥49.90.*"));
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().matches("(?s)订单号: A1\n金额: ¥19.90.*"));
    }
}
