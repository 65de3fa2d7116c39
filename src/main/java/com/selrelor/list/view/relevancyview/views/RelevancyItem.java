/*
 * Builds a fixed-height row in code: a horizontal container holding an optional image followed by
 * single-line, centered black text. Callers fill it through setText and setImage, and the image
 * stays hidden until a resource is set.
 */
package com.selrelor.list.view.relevancyview.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.view.relevancyview.util.RelevancyUtils;

public class RelevancyItem extends FrameLayout {
    private ImageView mImage;
    private TextView mText;

    public RelevancyItem(Context context) {
        super(context);
        init();
    }

    public RelevancyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelevancyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so both child fields exist before setText or setImage can run.
     */
    private void init() {
        LinearLayout warp = new LinearLayout(getContext());
        // Only the height goes through RelevancyUtils.dip2px; the padding and image margin below
        // are plain pixel values.
        LayoutParams wP = new LayoutParams(LayoutParams.MATCH_PARENT, RelevancyUtils.dip2px(getContext(), 45.0F));
        warp.setOrientation(LinearLayout.HORIZONTAL);
        warp.setPadding(20, 20, 20, 20);
        warp.setGravity(Gravity.CENTER);
        addView(warp, wP);

        mImage = new ImageView(getContext());
        mImage.setTag(100);
        // GONE rather than INVISIBLE, so a row without an image drops the image and its 20px
        // margin from the layout.
        mImage.setVisibility(GONE);
        LayoutParams iP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iP.rightMargin = 20;
        warp.addView(mImage, iP);

        mText = new TextView(getContext());
        mText.setTag(101);
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setSingleLine();
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK);
        LayoutParams tP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        warp.addView(mText, tP);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    /**
     * Nothing in this class hides the image again once it is shown.
     */
    public void setImage(int resId) {
        mImage.setVisibility(VISIBLE);
        mImage.setImageResource(resId);
    }
}
