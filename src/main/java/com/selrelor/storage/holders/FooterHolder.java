/*
 * A list footer row made of a status text and a spinner. Each state method sets the text and the
 * visibility of both views, so the states can be switched in any order. The one exception is
 * showLoad, which hides the text without changing it. A spacer view, temp_view, starts hidden and
 * is toggled by showTempHeight.
 */
package com.selrelor.storage.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelor.storage.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

public class FooterHolder extends RecyclerView.ViewHolder{

    private TextView tv_tip;
    private ProgressBar progress;
    private View temp_view;

    public FooterHolder(ViewGroup parent) {
        // Inflates against the parent so the root's layout attributes get proper layout params.
        this(parent.getContext(), parent);
    }

    public FooterHolder(Context context) {
        // With a null parent, LayoutInflater does not apply the root element's layout_*
        // attributes.
        this(context, null);
    }

    public FooterHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.st_footer_view, parent, false));

        tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
        temp_view = itemView.findViewById(R.id.temp_view);
        temp_view.setVisibility(View.GONE);

        progress.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(context));

        showTempHeight(false);
    }

    /**
     * Only style 1 has an effect; it installs a fresh drawable of the same kind the constructor
     * uses.
     */
    public void setProgressStyle(int style) {
        if (style == 1) {
            progress.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(itemView.getContext()));
        }
    }

    public void showTempHeight(boolean showTempHeight) {
        if (temp_view != null) {
            temp_view.setVisibility(showTempHeight ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadEnd() {
        tv_tip.setText("加载完成~");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    public void showLoad() {
        // The tip text is only hidden, so its previous text returns if it is shown again by
        // visibility alone.
        tv_tip.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    public void showLoadDone() {
        tv_tip.setText("没有更多商品了~");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    public void showLoading() {
        tv_tip.setText("正在加载中...");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    public void showYours(CharSequence charSequence) {
        tv_tip.setText(charSequence);
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    public void showNoMore() {
        tv_tip.setText("一 没有更多了 一");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        // Unlike the other states, this one also collapses the spacer.
        showTempHeight(false);
    }

    public void showYours(CharSequence charSequence, int color) {
        showYours(charSequence);

        // The color stays set, because no other state method resets it.
        tv_tip.setTextColor(color);
    }

    public void setTipTextColor(int color) {
        // Takes a color resource id and resolves it, unlike showYours, which takes a ready color
        // int.
        tv_tip.setTextColor(itemView.getResources().getColor(color));
    }

    public void setTipTextSize(float size) {
        // The size is given in dp.
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
