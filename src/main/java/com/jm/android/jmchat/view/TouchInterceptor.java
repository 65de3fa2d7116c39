/*
 * Blocks touches to the chat list's items while touchState is 2 or interceptTouch is set.
 * Returning true hands the gesture to this listener's onTouchEvent, which does nothing with it.
 */
package com.jm.android.jmchat.view;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

class TouchInterceptor implements RecyclerView.OnItemTouchListener {
    final IMChatView chatView;

    TouchInterceptor(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return chatView.touchState == 2 || chatView.interceptTouch;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
