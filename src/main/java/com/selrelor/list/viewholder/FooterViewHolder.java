/*
 * Holds the footer row of a RecyclerView list and switches its tip text and progress spinner
 * between loading, end-of-list, empty and custom-message states. Every state setter makes the tip
 * visible, and only the loading state shows the spinner. The extra temp view starts hidden until
 * showTempView turns it on.
 */
package com.selrelor.list.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelor.list.R;

public class FooterViewHolder extends RecyclerView.ViewHolder{

    private TextView tv_tip;
    private ProgressBar pb_progress;
    private View temp_view;

    public FooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        this(layoutInflater.inflate(R.layout.ls_footer_view, parent, false));
    }

    public FooterViewHolder(View itemView) {
        super(itemView);
        // The "footer" tag under ls_tag lets other code recognise this row's view as the footer.
        itemView.setTag(R.id.ls_tag, "footer");
        tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        pb_progress = (ProgressBar) itemView.findViewById(R.id.refresh_progress);
        temp_view = itemView.findViewById(R.id.temp_view);
        temp_view.setVisibility(View.GONE);
    }

    public void showTempView(boolean show) {
        if (temp_view != null) {
            temp_view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置正在加载的文字
     */
    public void setLoadingText() {
        // Loading is the one state that keeps the progress bar visible next to the text.
        tv_tip.setText(itemView.getContext().getString(R.string.ls_txt_loading));
        tv_tip.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.VISIBLE);
    }


    /**
     * 设置加载结束
     */
    public void setLoadEnd() {
        tv_tip.setText(itemView.getContext().getString(R.string.ls_txt_load_end));
        tv_tip.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.GONE);
    }

    public void setLoadEmpty() {
        tv_tip.setText("没有更多商品了，看看其他页面吧～");
        tv_tip.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.GONE);
    }

    public void setFooterViewText(int strId){
        tv_tip.setText(itemView.getContext().getString(strId));
        tv_tip.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.GONE);
    }

    public void setFooterViewText(String tips){
        tv_tip.setText(tips);
        tv_tip.setVisibility(View.VISIBLE);
        pb_progress.setVisibility(View.GONE);
    }

    public void setFooterViewTextColor(String color){
        // Color.parseColor takes forms like "#RRGGBB" and throws IllegalArgumentException for an
        // unknown value, so callers must pass a valid color string.
        tv_tip.setTextColor(Color.parseColor(color));
    }
}
