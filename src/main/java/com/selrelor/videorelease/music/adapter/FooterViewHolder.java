/*
 * Shows the footer row at the end of the music list. The row has a tip text and a progress bar. It
 * switches between a loading state, where the spinner shows beside the text, and text-only states:
 * no more data, or a message the caller gives as a string resource or plain text.
 */
package com.selrelor.videorelease.music.adapter;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelor.videorelease.R;

public class FooterViewHolder extends RecyclerView.ViewHolder {

    private TextView tv_tip;
    private ProgressBar refresh_progress;

    /**
     * Inflates sv_music_footer_view with attachToRoot false, because the RecyclerView attaches the
     * returned row itself.
     */
    public FooterViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        this(layoutInflater.inflate(R.layout.sv_music_footer_view, parent, false));
    }

    public FooterViewHolder(View itemView) {
        super(itemView);
        tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        refresh_progress = (ProgressBar) itemView.findViewById(R.id.refresh_progress);

    }

    /**
     * Loading is the only state that shows the progress bar. Every other setter hides it.
     */
    public void setLoadingText() {
        tv_tip.setText(itemView.getContext().getString(R.string.sr_music_loading));
        tv_tip.setVisibility(View.VISIBLE);
        refresh_progress.setVisibility(View.VISIBLE);
    }

    public void setLoadEnd() {
        tv_tip.setText(itemView.getContext().getString(R.string.sr_txt_no_more));
        tv_tip.setVisibility(View.VISIBLE);
        // GONE, not INVISIBLE, so the hidden spinner takes no space and the text alone fills the
        // footer.
        refresh_progress.setVisibility(View.GONE);
    }

    /**
     * 根据资源id设置文本的显示内容
     */
    public void setFooterViewText(@StringRes int txtId) {
        tv_tip.setText(itemView.getContext().getString(txtId));
        tv_tip.setVisibility(View.VISIBLE);
        refresh_progress.setVisibility(View.GONE);
    }

    /**
     * Same as the resource variant, but uses the given text as it is. Nothing is looked up from
     * resources.
     */
    public void setFooterViewText(String tips) {
        tv_tip.setText(tips);
        tv_tip.setVisibility(View.VISIBLE);
        refresh_progress.setVisibility(View.GONE);
    }
}
