/*
 * Server node holding only its name; MyVpnService reads one from the NODE_NAME preferences to name
 * the VPN session.
 */
package com.ixlaza.quanliangpromote.model.dao;

/**
 * 服务器节点
 */
public class ServerNodeDao {
    private String nodeName;

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
