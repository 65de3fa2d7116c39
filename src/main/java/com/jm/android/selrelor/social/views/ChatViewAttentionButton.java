/*
 * Attention button for the chat view whose three state methods all set the same label,
 * msg_send_textcolor text and shape_attention_friend background, so its look does not change with
 * the follow status.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

public class ChatViewAttentionButton extends AttentionButton {

    public ChatViewAttentionButton(Context context) {
        super(context);
    }

    public ChatViewAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatViewAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void showUnfollowed() {
        setText("＋ 关注");
        // The color resource is resolved through ContextCompat against the view's context each
        // time a state is applied.
        setTextColor(ContextCompat.getColor(getContext(), R.color.msg_send_textcolor));
        setBackgroundResource(R.drawable.shape_attention_friend);
    }

    @Override
    void showFollowed() {
        setText("＋ 关注");
        setTextColor(ContextCompat.getColor(getContext(), R.color.msg_send_textcolor));
        setBackgroundResource(R.drawable.shape_attention_friend);
    }

    @Override
    void showMutual() {
        setText("＋ 关注");
        setTextColor(ContextCompat.getColor(getContext(), R.color.msg_send_textcolor));
        setBackgroundResource(R.drawable.shape_attention_friend);
    }
}
