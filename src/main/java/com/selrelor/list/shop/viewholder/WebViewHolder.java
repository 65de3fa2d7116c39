/*
 * Holds the item view's LinearLayout container, found once by id, so other code can place content
 * in it.
 */
package com.selrelor.list.shop.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.selrelor.list.R;

public class WebViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;

    public WebViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.ll_container);
    }
}
