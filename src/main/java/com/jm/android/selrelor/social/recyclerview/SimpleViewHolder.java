/*
 * A plain RecyclerView holder that keeps the context and root view it was built with;
 * HeaderFooterAdapter uses it to show a ready-made header or footer view without binding.
 */
package com.jm.android.selrelor.social.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View rootView;
    private SparseArray<View> views;

    public SimpleViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * Static factory taking the same arguments as the constructor.
     */
    public static SimpleViewHolder create(Context context, View itemView) {
        SimpleViewHolder holder = new SimpleViewHolder(context, itemView);
        return holder;
    }
}
