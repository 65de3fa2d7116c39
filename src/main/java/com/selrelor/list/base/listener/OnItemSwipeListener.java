/*
 * Callback contract for swipe gestures on list items: swipe start, per-frame drawing while the
 * item moves, the completed swipe, and clearing the item's view afterwards.
 */
package com.selrelor.list.base.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {

    /**
     * 开始滑动
     */
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /**
     * Receives the canvas with the current offsets dX and dY, so an implementation can draw behind
     * the moving item; isCurrentlyActive separates a finger-driven move from a settling animation.
     */
    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);


    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);
}
