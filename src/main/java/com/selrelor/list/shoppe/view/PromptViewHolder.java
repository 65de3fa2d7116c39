/*
 * Keeps the prompt icon and text views of one RecyclerView row, found once when the holder is
 * created.
 */
package com.selrelor.list.shoppe.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

/**
 * 数据加载失败或者为空时的布局
 */
public class PromptViewHolder extends RecyclerView.ViewHolder {

    private ImageView iv_prompt_icon;
    private TextView tv_prompt_text;

    public PromptViewHolder(View itemView) {
        super(itemView);
        iv_prompt_icon = UIUtils.find(itemView, R.id.iv_prompt_icon);
        tv_prompt_text = UIUtils.find(itemView, R.id.tv_prompt_text);
    }
}
