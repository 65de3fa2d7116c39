/*
 * Concrete follow button with three looks: pink "＋ 关注" on the attention background when not
 * followed, and grey text on the had-attention background when followed or mutual.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrelor.list.R;

/**
 * 关注按钮
 *
 */
public class CommonAttentionButton extends AttentionButton {


    public CommonAttentionButton(Context context) {
        super(context);
    }

    public CommonAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //未关注
    @Override
    void showAttention() {
        setText("＋ 关注");
        // ARGB value with full alpha.
        setTextColor(0xFFFE4070);
        setBackgroundResource(R.drawable.social_detail_btn_attention_bg);
    }

    //已关注
    @Override
    void showHadAttention() {
        setText("已关注");
        setTextColor(0xFFE0E0E0);
        setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
    }

    //互相关注
    @Override
    void showMutualAttention() {
        setText("互相关注");
        // Same colour and background as the followed state; only the text tells the two apart.
        setTextColor(0xFFE0E0E0);
        setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
    }

}
