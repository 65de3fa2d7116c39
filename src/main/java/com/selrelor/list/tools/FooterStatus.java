/*
 * Int codes for a list footer's state: more to load on tap, fully loaded, no data, or hidden.
 */
package com.selrelor.list.tools;

/**
 * 列表底部状态
 */
public class FooterStatus {
    public static final int FOOTER_STATUS_MORE = 0;  //数据点击加载更多
    public static final int FOOTER_STATUS_DONE = 1;   //已加载完
    public static final int FOOTER_STATUS_NONE = 2;   //无数据
    public static final int FOOTER_STATUS_HIDE = 3;   //隐藏
}
