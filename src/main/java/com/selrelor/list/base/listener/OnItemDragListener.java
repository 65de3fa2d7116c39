/*
 * Callback contract for drag-to-reorder list items, with separate notifications for drag start,
 * each move from one position to another, and drag end.
 */
package com.selrelor.list.base.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);


    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);


    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
