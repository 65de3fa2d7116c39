/*
 * Attention button with three looks: unfollowed uses pink text on the attention background, while
 * followed and mutual share light gray text and the already-followed background and differ only in
 * their label.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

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

    @Override
    void showUnfollowed() {
        setText("＋ 关注");
        // Colors are literal ARGB values with full alpha rather than resources.
        setTextColor(0xfffe4070);
        setBackgroundResource(R.drawable.social_detail_btn_attention_bg);
    }

    @Override
    void showFollowed() {
        setText("已关注");
        setTextColor(0xffe0e0e0);
        setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
    }

    @Override
    void showMutual() {
        setText("互相关注");
        setTextColor(0xffe0e0e0);
        setBackgroundResource(R.drawable.social_detail_btn_had_attention_bg);
    }
}
