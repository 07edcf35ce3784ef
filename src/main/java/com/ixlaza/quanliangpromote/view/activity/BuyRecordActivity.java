/*
 * Shows the user's purchase history. initView sets the header's image id, builds the view holder,
 * hands the recycler to BuyRecordServiceImpl, puts the header in its container, and then requests
 * storage permissions. onDestroy releases the service if it was created.
 */
package com.ixlaza.quanliangpromote.view.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.service.buyrecord.BuyRecordServiceImpl;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.sd.StoragePermissions;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;

/**
 * @description: 购买记录
 */
public class BuyRecordActivity extends BaseActivity {
    private static final String TITLE = "购买记录";

    private int backImgId;
    private BuyRecordServiceImpl buyRecordService;
    private BuyRecordActivityField buyRecordActivityField;
    private HeaderFragment headerFragment;

    @Override
    protected void initView() {
        // Must be set before initRecyclerView, because the header is built from it.
        backImgId = R.drawable.error;
        buyRecordActivityField = new BuyRecordActivityField();
        initRecyclerView();
        StoragePermissions.getStoragePermissions(this);
    }

    private void initRecyclerView() {
        FragmentUtils fragmentUtils = new FragmentUtils(this, buyRecordActivityField.getHeaderFragment());
        buyRecordService = new BuyRecordServiceImpl();
        buyRecordService.initAction(buyRecordActivityField.getRecyclerView());
        if (ObjectUtils.isEmpty(headerFragment)){
            // The cast passes the drawable id as a long into the HeaderFragment constructor.
            headerFragment = new HeaderFragment(TITLE, (long) this.backImgId);
        }
        fragmentUtils.beginTransaction(headerFragment, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because initView may not have created the service.
        if (ObjectUtils.isNotEmpty(buyRecordService)) {
            buyRecordService.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_record;
    }


    /**
     * Holds the recycler view and the header container id, looked up once.
     */
    private class BuyRecordActivityField {
        private final RecyclerView recyclerView;
        private final int headerFragment;

        private BuyRecordActivityField() {
            recyclerView = (RecyclerView) findView(R.id.buy_record_recycler_view);
            headerFragment = R.id.header_fragment;
        }

        public int getHeaderFragment() {
            return headerFragment;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }
    }
}
