/*
 * Footer row of a list that shows either a loading message with a spinner or a plain tip message,
 * with adjustable tip color and size.
 */
package com.jm.android.selrelor.detail.comment.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class FooterViewHolder2 extends RecyclerView.ViewHolder {

    private ProgressBar progressBar;
    private TextView tipText;
    private View tempView;

    public FooterViewHolder2(View itemView) {
        super(itemView);
        // Tags the row as "footer" under R.id.tag; the extra temp view is hidden from construction
        // on.
        itemView.setTag(R.id.tag, "footer");
        tipText = itemView.findViewById(R.id.tv_tip);
        progressBar = itemView.findViewById(R.id.refresh_progress);
        tempView = itemView.findViewById(R.id.temp_view);
        tempView.setVisibility(View.GONE);
    }

    public void showLoading() {
        tipText.setText(itemView.getContext().getString(R.string.txt_loading));
        tipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showTip(int strResId) {
        tipText.setText(itemView.getContext().getString(strResId));
        tipText.setVisibility(View.VISIBLE);
        // A tip replaces the loading state, so the spinner is hidden.
        progressBar.setVisibility(View.GONE);
    }

    public void setTipColor(int resId) {
        // Takes a color resource id, not a color value.
        tipText.setTextColor(itemView.getResources().getColor(resId));
    }

    public void setTipTextSize(float size) {
        // The size is read as dp.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
