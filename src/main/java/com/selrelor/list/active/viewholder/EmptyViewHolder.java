/*
 * Wraps a given item view as a RecyclerView holder with no extra state.
 */
package com.selrelor.list.active.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
