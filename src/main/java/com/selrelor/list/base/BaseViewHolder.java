package com.selrelor.list.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * TODO
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
