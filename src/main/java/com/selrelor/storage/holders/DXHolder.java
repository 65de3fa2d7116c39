/*
 * Wraps a DXSingleCardView as a full-width, content-height list item and registers itself as the
 * card's buy-action and click listener, so both go through the BaseAddCartHolder handling.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selrelor.storage.datas.StorageData;
import com.selrelor.storage.views.DXSingleCardView;

public class DXHolder extends BaseAddCartHolder implements View.OnClickListener {

    protected DXSingleCardView cardView;

    public DXHolder(Context context) {
        super(new DXSingleCardView(context));
        this.context = context;
        cardView = (DXSingleCardView) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(layoutParams);
        cardView.setBuyActionListener(this);
        cardView.setOnClickListener(this);
    }

    @Override
    public void bindData(StorageData data) {
        this.bindData(data, null);
    }

    @Override
    public void bindData(StorageData data, Interceptor interceptor) {
        // The fields are stored before onBound, so later clicks and attach events use this
        // binding. The one-argument overload passes null, which turns off interception and
        // analytics.
        this.interceptor = interceptor;
        this.data = data;
        cardView.onBound(data);
    }


}
