/*
 * Fetches server nodes: one call returns the default node, the other the full list, and each
 * replies on the main thread.
 */
package com.ixlaza.quanliangpromote.http.serversystemconfig.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixlaza.quanliangpromote.http.HttpResponse;
import com.ixlaza.quanliangpromote.http.config.HttpClient;

public class ServerSystemConfigImpl {

    public ServerSystemConfigImpl(Context context) {
    }

    /**
     * 默认节点，data 中含 nodeName
     */
    public void findServerNode(HttpResponse response) {
        // The client always writes a body, so an empty JSON object is sent when a request has no
        // parameters.
        HttpClient.post("/server/node", new JSONObject(), response);
    }

    /**
     * 全部节点，data 中的 nodes 数组
     */
    public void findServerNodeList(HttpResponse response) {
        HttpClient.post("/server/nodes", new JSONObject(), response);
    }
}
