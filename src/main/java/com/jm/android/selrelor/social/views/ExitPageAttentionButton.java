/*
 * Attention button for the exit page: unfollowed shows white text on the red image background,
 * while followed and mutual share the grey image and foucus_gray_new text and differ only in their
 * label.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

public class ExitPageAttentionButton extends AttentionButton {
    public ExitPageAttentionButton(Context context) {
        super(context);
    }

    public ExitPageAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitPageAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void showUnfollowed() {
        setBackgroundResource(R.drawable.img_guanzhu_red);
        setText("+ 关注");
        // The color is resolved with the context field stored by AttentionButton's constructor.
        setTextColor(ContextCompat.getColor(context,R.color.white));
    }

    @Override
    void showFollowed() {
        setBackgroundResource(R.drawable.img_guanzhu_grey);
        setText("已关注");
        setTextColor(ContextCompat.getColor(context,R.color.foucus_gray_new));
    }

    @Override
    void showMutual() {
        setBackgroundResource(R.drawable.img_guanzhu_grey);
        setText("互相关注");
        setTextColor(ContextCompat.getColor(context,R.color.foucus_gray_new));
    }
}
