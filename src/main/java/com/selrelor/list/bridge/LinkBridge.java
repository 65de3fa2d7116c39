/*
 * Singleton that routes a list page's navigation request to the right destination based on an int
 * target code.
 */
package com.selrelor.list.bridge;

import android.content.Context;

import com.selrelor.list.event.JumpDetailEvent;

public class LinkBridge {

    private static volatile LinkBridge bridge;

    private LinkBridge() {
    }

    public static final int LINK_TO_SEARCH_LIST_ACTIVITY = 100;
    public static final int LINK_TO_ACTIVE_LIST_ACTIVITY = 101;
    public static final int LINK_TO_PRODUCT_DETAIL_ACTIVITY = 103;
    public static final int LINK_TO_SHOP_ACTIVITY = 104;

    /**
     * Lazily creates the one instance; the method is synchronized, so concurrent first calls
     * cannot build two bridges.
     */
    public synchronized static LinkBridge getBridge() {
        if (bridge == null)
            bridge = new LinkBridge();
        return bridge;
    }


    /**
     * 各个列表跳转
     */
    public void linkTo(Context context, int where, JumpDetailEvent event) {
        if (context == null)
            return;
        switch (where) {
            case LINK_TO_PRODUCT_DETAIL_ACTIVITY:
                LinkBridgeTool.toDetailActivity(context, event);
                break;

        }
    }


}
