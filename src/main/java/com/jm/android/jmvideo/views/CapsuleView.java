/*
 * Builds a small pill-shaped badge: a horizontal row holding an optional 8dp icon followed by a
 * single-line white label. The constructor locks orientation and gravity and then creates both
 * children, so setText and setIcon only do anything once that has run. Callers set the colour with
 * setColor, which sizes the rounded background from the view's measured height. The icon appears
 * only when setIcon is given a non-empty URL.
 */
package com.jm.android.jmvideo.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.tools.StoreMultiItemCard;
import com.jm.android.selrelor.tools.UiUtils;

/**
 * Desc: 用户等级View
 */
public class CapsuleView extends LinearLayout{
    private CompactImageView iconView;
    private TextView labelView;

    public CapsuleView(Context context) {
        this(context, null);
    }

    public CapsuleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CapsuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The super calls skip the overrides below, which would otherwise throw away the argument.
        super.setOrientation(LinearLayout.HORIZONTAL);
        super.setGravity(Gravity.CENTER);
        setupViews();
    }

    /**
     * Keeps the row horizontal whatever a caller or XML attribute asks for.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Any requested gravity is replaced by CENTER so icon and label stay centred.
     */
    @Override
    public void setGravity(int gravity) {
        super.setGravity(Gravity.CENTER);
    }

    private void setupViews() {
        // Without a context no children are created and both child fields stay null, which is why
        // setText and setIcon check them.
        if (getContext() == null) {
            return;
        }

        int sp3 = UiUtils.dpToPx(7.0F);
        setPadding(sp3, 0, sp3, 0);

        //初始化icon
        iconView = new CompactImageView(getContext());
        iconView.setScaleTypeFitXY();
        int widthValue = UiUtils.dpToPx(8.0F);
        LayoutParams iconParams = new LayoutParams(widthValue, widthValue);
        addView(iconView, iconParams);
        // The icon takes no space until setIcon receives a non-empty URL.
        iconView.setVisibility(GONE);

        //初始化label
        labelView =  new TextView(getContext());
        labelView.setIncludeFontPadding(false);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(labelView, contentParams);
        // Placeholder text shown until setText is called.
        labelView.setText("20");

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    public void setColor(int color){
        //背景色
        int measuredHeight = getMeasuredHeight();
        // Before the first measure pass the height is 0, so a 15dp fallback is used. For example,
        // calling setColor right after inflation builds the drawable from 15dp rather than the
        // real height.
        if (measuredHeight <= 0) {
            measuredHeight = UiUtils.dpToPx(15.0F);
        }
        Drawable rectangleShape = StoreMultiItemCard.createRoundedDrawable(measuredHeight, color);
        setBackground(rectangleShape);
    }

    public void setText(String text){
        if (labelView != null){
            labelView.setText(text);
        }
    }

    public void setIcon(String url){
        // An empty or null URL leaves the icon as it was; it never hides an icon already shown.
        if (!TextUtils.isEmpty(url) && iconView != null){
            iconView.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(url, iconView);
        }
    }
}
