/*
 * Loads the plan list from a JSON asset and shows each plan as a text row with its price, tracking
 * the highlighted row's index in selected. A tap moves the highlight, redraws the list and passes
 * that plan to the hosting BuyActivity. The first plan is passed on at once, so a price shows
 * before any tap.
 */
package com.ixlaza.quanliangpromote.service.buy;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.model.dao.VipSectionDao;
import com.ixlaza.quanliangpromote.ui.TextAdapter;
import com.ixlaza.quanliangpromote.util.JSONUtils;
import com.ixlaza.quanliangpromote.view.activity.BuyActivity;

import java.io.IOException;
import java.util.List;

/**
 * 开通套餐列表：套餐来自 assets/vip_section.json，点击选中并把套餐交给 BuyActivity
 */
public class BuyRecyclerServiceImpl {
    private int selected;

    public void initAction(RecyclerView recyclerView) {
        // The list must sit inside a BuyActivity, or this cast throws.
        BuyActivity buyActivity = (BuyActivity) recyclerView.getContext();
        List<VipSectionDao> sections;
        try {
            sections = JSON.parseArray(JSONUtils.resolverJson(buyActivity, "vip_section.json"), VipSectionDao.class);
        } catch (IOException e) {
            Log.e("BuyRecyclerService", e.getMessage());
            // On a read failure the list gets no layout manager or adapter and stays empty.
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(buyActivity));
        recyclerView.setAdapter(new TextAdapter<>(sections, (view, section, position) -> {
            view.setText(section.getBillTitle() + "    ¥" + section.getAmountMoney().toPlainString());
            // selected starts at 0, so before any tap the first row is highlighted, matching the
            // plan passed below.
            view.setBackgroundResource(position == selected ? R.color.blue_shallow : R.color.white);
            view.setOnClickListener(v -> {
                selected = position;
                // Full refresh so the row that was selected before is rebound and loses its
                // highlight.
                recyclerView.getAdapter().notifyDataSetChanged();
                buyActivity.setPayPrice(section);
            });
        }));
        // With no plans, no price is set and initPayHint is not called.
        if (!sections.isEmpty()) {
            buyActivity.setPayPrice(sections.get(0));
            buyActivity.initPayHint();
        }
    }
}
