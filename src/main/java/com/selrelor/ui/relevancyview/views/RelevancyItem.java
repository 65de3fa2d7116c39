/*
 * Builds a list row: a horizontal LinearLayout of fixed height (RelevancyUtils.dip2px of 45)
 * holding an initially hidden ImageView followed by a single-line, end-ellipsized, centered black
 * TextView. Each constructor calls init, so both children exist before setText or setImage run.
 */
package com.selrelor.ui.relevancyview.views;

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

/**
 * description: 列表联动场景 联动列表自定义 view  item
 */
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

    // 初始化布局：图片 + 文字
    private void init(){
        // Padding and the image's right margin are raw pixel values, unlike the row height, which
        // is converted through RelevancyUtils.dip2px.
        final int padding = 20;
        FrameLayout.LayoutParams layoutParams;
        LinearLayout layout = new LinearLayout(getContext());
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RelevancyUtils.dip2px(getContext(),45.0F));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(padding,padding,padding,padding);
        layout.setGravity(Gravity.CENTER);
        addView(layout,layoutParams);

        mImage = new ImageView(getContext());
        mImage.setTag(100);
        // GONE takes no space, so rows without an image center their text across the full width.
        mImage.setVisibility(GONE);
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = padding;
        layout.addView(mImage,layoutParams);

        mText = new TextView(getContext());
        mText.setTag(101);
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setSingleLine();
        mText.setIncludeFontPadding(false);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(Color.BLACK);
        // Fills the width left after the image and its margin, so long text is cut with an
        // ellipsis there.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(mText,layoutParams);
    }

    public void setText(CharSequence text){
        mText.setText(text);
    }

    public void setImage(int resId){
        // No method here sets it back to GONE.
        mImage.setVisibility(VISIBLE);
        mImage.setImageResource(resId);
    }
}
