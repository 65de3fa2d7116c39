/*
 * Presents one StorageData item as a SingleCardView row. The constructor builds the card, sizes it
 * to the list width, and sends both the card's buy action and its clicks to this holder. Binding
 * stores the data and interceptor in inherited fields and then lets the card draw the data.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.SingleCardView;

public class SingleHolder extends BaseAddCartHolder {
    protected SingleCardView cardView;

    public SingleHolder(Context context) {
        super(new SingleCardView(context));
        this.context = context;
        cardView = (SingleCardView) itemView;
        // The card spans the list width and takes its
        // height from its content.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(params);
        cardView.setBuyActionListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void bindData(StorageData data) {
        bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor in) {
        this.interceptor = in;
        this.data = data;
        cardView.bindData(data);
    }

    public void setTag(Object tag) {
        if (cardView != null)
            cardView.setTag(tag);
    }

    /**
     * Written straight into the card's field and not reset by binding, so a recycled holder keeps
     * the last value until this is called again.
     */
    public void setRecommend(boolean isRecommend) {
        cardView.isRecommendCard = isRecommend;
    }
}
