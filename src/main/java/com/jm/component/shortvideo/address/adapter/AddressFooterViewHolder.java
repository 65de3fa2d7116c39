/*
 * Footer row with a tip text and a spinner: showLoading shows both, and showNoMore shows only the
 * text. The adapter picks one of the two from hasMore each time it binds the footer.
 */
package com.jm.component.shortvideo.address.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.component.shortvideo.R;

public class AddressFooterViewHolder extends RecyclerView.ViewHolder {
    private TextView tipView;
    private ProgressBar progressBar;
    public AddressFooterViewHolder(View itemView) {
        super(itemView);
        tipView=(TextView) itemView.findViewById(R.id.tv_tip);
        progressBar=(ProgressBar)itemView.findViewById(R.id.refresh_progress);
    }
    public void showLoading(){
        tipView.setText("正在加载中...");
        tipView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    public void showNoMore(){
        tipView.setText("没有更多了~~");
        tipView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden spinner takes up no space.
        progressBar.setVisibility(View.GONE);
    }
}
