/*
 * An AttentionButton variant that shows its three follow states with fixed labels and backgrounds.
 * Followed and mutual share one background and differ only in their text.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

public class OwnerAttentionButton extends AttentionButton {

    public OwnerAttentionButton(Context context) {
        super(context);
    }

    public OwnerAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OwnerAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void showUnfollowed() {
        setText("+关注");
        setBackgroundResource(R.drawable.label_attention_no_shape);
    }

    @Override
    void showFollowed() {
        setText("已关注");
        setBackgroundResource(R.drawable.label_attention_yes_shape);
    }

    @Override
    void showMutual() {
        setText("互相关注");
        setBackgroundResource(R.drawable.label_attention_yes_shape);
    }
}
