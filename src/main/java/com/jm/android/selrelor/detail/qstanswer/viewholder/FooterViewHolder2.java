/*
 * Footer row that shows either a loading text with a spinner or an end-of-list text, and hides
 * itself completely for lists shorter than two items.
 */
package com.jm.android.selrelor.detail.qstanswer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class FooterViewHolder2 extends RecyclerView.ViewHolder {
    private TextView footerText;
    private ProgressBar progressBar;
    private View tempView;

    public FooterViewHolder2(View view) {
        super(view);
        view.setTag(R.id.tag, "footer");
        footerText = (TextView) view.findViewById(R.id.tv_tip);
        progressBar = (ProgressBar) view.findViewById(R.id.refresh_progress);
        // temp_view is hidden once here, and nothing in this class shows it again.
        tempView = view.findViewById(R.id.temp_view);
        tempView.setVisibility(View.GONE);
    }

    /**
     * Text color and size are reset on every bind before the state is chosen, which undoes any
     * earlier calls to the two setters.
     */
    public void bindFooter(final boolean showLoad, int emptyStrRes, int count) {
        setTextColorRes(R.color.cor_999999);
        setTextSizeDp(12);
        if (showLoad) {
            showLoading();
        } else {
            showEndState(emptyStrRes, count);
        }
    }

    public void showLoading() {
        footerText.setText(itemView.getContext().getString(R.string.txt_loading));
        footerText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Restores visibility because a recycled footer may have been hidden by showEndState.
        itemView.setVisibility(View.VISIBLE);
    }

    public void showEndState(int emptyStr, int count) {
        // the footer is hidden for lists with fewer than two items
        if (count < 2) {
            itemView.setVisibility(View.GONE);
        } else {
            footerText.setText(itemView.getContext().getString(emptyStr));
            footerText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            itemView.setVisibility(View.VISIBLE);
        }
    }

    public void setTextColorRes(int color) {
        // The argument is a color resource id, resolved through the view's resources, not a color
        // value.
        footerText.setTextColor(itemView.getResources().getColor(color));
    }

    public void setTextSizeDp(float text) {
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text);
    }
}
