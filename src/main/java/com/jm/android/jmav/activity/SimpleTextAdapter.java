/*
 * Adapts an untyped list into rows shown below the header that HeaderRecyclerAdapter manages. The
 * base class asks this class for content holders, a content count and binding. This class answers
 * by inflating one fixed text-and-tick layout for every row and passing binding on to the abstract
 * bindItemView, which subclasses implement. Subclasses read the protected items list and cast its
 * elements themselves.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

import java.util.List;

/**
 * recycleview adapter
 */

public abstract class SimpleTextAdapter extends HeaderRecyclerAdapter {

    private Context context;
    protected List items;

    public SimpleTextAdapter(Context context, int headerHeight , List items) {
        super(context, headerHeight);
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public int getContentCount() {
        // A null list counts as zero rows instead of throwing.
        return items == null? 0 : items.size();
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createContentViewHolder returns only SimpleTextViewHolder
        // instances; a subclass that creates another holder type would fail here.
        bindItemView((SimpleTextViewHolder) holder, position);
    }

    public abstract void bindItemView(SimpleTextViewHolder holder, int position);

    public SimpleTextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflated root gets no layout params from the RecyclerView, so its
        // own width and height attributes are not applied.
        View itemView = View.inflate(context, R.layout.simple_textview_tick_item,
                null);
        SimpleTextViewHolder svh = new SimpleTextViewHolder(itemView);
        return svh;
    }


    /**
     * vh 相关的property操作等
     */
    public static class SimpleTextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the base ViewHolder's itemView field but holds the same view.
         */
        public View itemView;
        public TextView nameView;
        public ImageView tickView;

        public SimpleTextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameView =( TextView) itemView.findViewById(R.id.textview_simple_name);
            this.tickView = (ImageView) itemView .findViewById(R.id.imageview_simple_tick);
        }
    }
}
