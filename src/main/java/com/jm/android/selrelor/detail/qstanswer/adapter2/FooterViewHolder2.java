/*
 * Drives the list footer, which shows either a loading text with a spinner or an end-of-list tip,
 * or hides itself when the list is short. setLoadState is the usual entry point, and it resets the
 * tip colour and size before choosing a state.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * Description: 底部带一个progressbar的加载ViewHolder
 */
public class FooterViewHolder2 extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;
    private TextView tipText;
    private View tempView;

    public FooterViewHolder2(View itemView) {
        super(itemView);
        // The "footer" tag under R.id.tag marks this view as the footer for any code that inspects
        // item views.
        itemView.setTag(R.id.tag, "footer");
        tipText = (TextView) itemView.findViewById(R.id.tv_tip);
        progressBar = (ProgressBar) itemView.findViewById(R.id.refresh_progress);
        tempView = itemView.findViewById(R.id.temp_view);
        // temp_view is hidden once here and is never shown again by this holder.
        tempView.setVisibility(View.GONE);
    }

    public void setLoadState(boolean isLoading, int emptyTipRes, int totalCount) {
        setTipColor(R.color.cor_999999);
        setTipTextSize(12f);

        if (isLoading) {
            showLoading();
        } else {
            showEmptyTip(emptyTipRes, totalCount);
        }
    }

    /**
     * Shows the loading text and spinner and makes itemView itself visible.
     */
    public void showLoading() {
        tipText.setText(itemView.getContext().getString(R.string.txt_loading));
        tipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);
    }

    public void showEmptyTip(int emptyTipRes, int totalCount) {
        // Fewer than two items hides the whole footer and leaves the tip and spinner as they were.
        // For example, totalCount 1 hides it, and 5 shows the emptyTipRes text without a spinner.
        if (totalCount < 2) {
            itemView.setVisibility(View.GONE);
        } else {
            tipText.setText(itemView.getContext().getString(emptyTipRes));
            tipText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * color is a colour resource id that is resolved here, not a packed colour value.
     */
    public void setTipColor(int color) {
        tipText.setTextColor(itemView.getResources().getColor(color));
    }

    public void setTipTextSize(float textSize) {
        // The size is in dip, so the 12f from setLoadState gives 12dp text.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

}
