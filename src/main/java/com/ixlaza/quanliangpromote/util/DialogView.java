package com.ixlaza.quanliangpromote.util;

/**
 * 对话框，主页面只保留了它的引用
 */
public class DialogView {
}
