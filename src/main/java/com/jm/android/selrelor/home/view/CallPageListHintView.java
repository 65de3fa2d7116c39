/*
 * Shows or hides a hint row made of a text and an animated image, and keeps a flag of whether it
 * is visible. Construction inflates the layout, binds the two views and starts hidden. show sets
 * the text, starts the image animation when its drawable is an AnimationDrawable and makes the
 * view visible; hide stops the animation and sets the view GONE.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;

public class CallPageListHintView extends LinearLayout {

    @BindView(R.id.cal_page_list_hint_tv)
    TextView mHintTextView;
    @BindView(R.id.cal_page_list_hint_iv)
    ImageView mHintAnimationView;

    private boolean showing = false;

    public CallPageListHintView(Context context) {
        super(context);
        init(context);
    }

    public CallPageListHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallPageListHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then added as this layout's only child.
        View rootView = LayoutInflater.from(context).inflate(R.layout.call_page_list_hint, null);
        // Binding has to happen before hide, because hide reads mHintAnimationView.
        ButterKnife.bind(this, rootView);
        addView(rootView);
        hide();
    }

    public void show(String hintStr) {
        // Null or empty input falls back to a fixed default text.
        if (TextUtils.isEmpty(hintStr)) {
            mHintTextView.setText("今日爆款单品，不止是低价");
        } else {
            mHintTextView.setText(hintStr);
        }
        // Only an AnimationDrawable is started; any other drawable is shown as it is.
        Drawable drawable = mHintAnimationView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
        }
        setVisibility(VISIBLE);
        showing = true;
    }

    public void hide() {
        Drawable drawable = mHintAnimationView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
        }
        setVisibility(GONE);
        // showing follows the last show or hide call only, not visibility changes made directly
        // through setVisibility.
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
