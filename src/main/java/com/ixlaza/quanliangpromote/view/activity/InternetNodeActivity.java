/*
 * Lists server nodes fetched through the server config service, saves a tapped node as JSON under
 * NODE_NAME/internet_node, then closes. The caller passes promoteStatus in the intent. While it is
 * 1, a tap only shows a toast and nothing is saved. A failed request, a false status and missing
 * data all end in the same failure toast.
 */
package com.ixlaza.quanliangpromote.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.R;
import com.ixlaza.quanliangpromote.base.BaseActivity;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.ResultBean;
import com.ixlaza.quanliangpromote.http.serversystemconfig.impl.ServerSystemConfigImpl;
import com.ixlaza.quanliangpromote.ui.TextAdapter;
import com.ixlaza.quanliangpromote.util.FragmentUtils;
import com.ixlaza.quanliangpromote.util.ToastUtils;
import com.ixlaza.quanliangpromote.util.sp.SpUtils;
import com.ixlaza.quanliangpromote.view.fragment.HeaderFragment;

/**
 * 节点选择：列出服务器节点，点击后保存为当前节点；加速中不可切换
 */
public class InternetNodeActivity extends BaseActivity {
    private int promoteStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_internet_node;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, which allows switching.
        promoteStatus = getIntent().getIntExtra("promoteStatus", 0);
        new FragmentUtils(this, R.id.header_fragment).beginTransaction(new HeaderFragment("选择节点"), true);
        RecyclerView nodeRecycler = (RecyclerView) findView(R.id.node_recycler);
        nodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set only inside the success callback, so the list shows nothing until a
        // good response arrives.
        new ServerSystemConfigImpl(this).findServerNodeList(new HttpResponse() {
            @Override
            public void error(Throwable throwable) {
                ToastUtils.toastShowMsg(InternetNodeActivity.this, "节点获取失败");
            }

            @Override
            public void success(ResultBean resultBean) {
                if (!resultBean.isStatus() || resultBean.getData() == null) {
                    // Reuses the error path with a null throwable, which error ignores when it
                    // shows its toast.
                    error(null);
                    return;
                }
                // Expects data to hold a nodes array. Each element becomes one row that shows its
                // nodeName and is selected as a whole on tap.
                nodeRecycler.setAdapter(new TextAdapter<>(resultBean.getData().getJSONArray("nodes").toJavaList(JSONObject.class),
                        (view, node, position) -> {
                            view.setText(node.getString("nodeName"));
                            view.setOnClickListener(v -> selectNode(node));
                        }));
            }
        });
    }

    private void selectNode(JSONObject node) {
        if (promoteStatus == 1) {
            ToastUtils.toastShowMsg(this, "请先停止加速再切换节点");
            return;
        }
        SpUtils.putJsonObject(this, "NODE_NAME", "internet_node", node);
        finish();
    }
}
