/*
 * Base for list holders that look up their child views in bindViews, called from this constructor,
 * and may override the empty attach and detach hooks.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder{
    public BaseViewHolder2(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    protected abstract void bindViews(View view);

    public void onDetached() {
    }

    public void onAttached() {
    }

}
