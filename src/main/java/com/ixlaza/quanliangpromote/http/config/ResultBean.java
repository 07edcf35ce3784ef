/*
 * Reply shape that HttpClient parses every server answer into; fastjson fills the fields through
 * the setters.
 */
package com.ixlaza.quanliangpromote.http.config;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务器应答：status 是否成功，data 数据，description 说明
 */
public class ResultBean {
    /**
     * Success flag, read through isStatus.
     */
    private boolean status;
    /**
     * Payload kept as a raw JSONObject, so each caller reads its own keys, such as nodeName or
     * nodes.
     */
    private JSONObject data;
    private String description;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
