/*
 * Callback for a scroll event, passing one flag named isSlideToBottom.
 */
package com.selrelor.list.shop.listener;

public interface RecyclerViewScrollListener {

    void onScrolled(boolean isSlideToBottom);
}
