/*
 * Gives the inherited AttentionButton the look used in the user info bar by overriding its three
 * follow-state hooks. Each hook sets a label, an opaque ARGB text color and a background drawable.
 * The followed and mutual states share the gray color and background and differ only in their
 * label.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

/**
 * 个人信息栏关注按钮
 */
public class UserInfoBarAttentionButton extends AttentionButton {

    public UserInfoBarAttentionButton(Context context) {
        super(context);
    }

    public UserInfoBarAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoBarAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void showUnfollowed() {
        setText("＋关注");
        // The unfollowed state is the only one with this text color and the plain attention
        // background.
        setTextColor(0xFFFE4070);
        setBackgroundResource(R.drawable.user_info_btn_attention_bg);
    }

    @Override
    void showFollowed() {
        setText("已关注");
        setTextColor(0xFFD8D8D8);
        setBackgroundResource(R.drawable.user_info_btn_had_attention_bg);
    }

    @Override
    void showMutual() {
        setText("互相关注");
        setTextColor(0xFFD8D8D8);
        setBackgroundResource(R.drawable.user_info_btn_had_attention_bg);
    }

}
