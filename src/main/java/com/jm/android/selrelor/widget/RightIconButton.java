/*
 * A horizontal button made of a text label followed by an optional icon to its right. The
 * constructors build both child views in code, and the public setters forward to the label or the
 * icon.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;

public class RightIconButton extends LinearLayout {

    /**
     * Computed once when the class loads and shared by all instances; the same values are used in
     * initViews and applyPadding.
     */
    public final static int horizontalPadding = DensityUtils.dpToPx(6.0f);
    public final static int verticalPadding = DensityUtils.dpToPx(7.0f);

    private TextView label;
    private ImageView icon;

    public RightIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RightIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor creates the label and icon, which the text and icon setters dereference.
     */
    public RightIconButton(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Reapplies the initial padding: horizontal on both sides, vertical on top only, no bottom
     * padding.
     */
    public void applyPadding() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
    }

    private void initViews(Context context) {

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);

        setOrientation(LinearLayout.HORIZONTAL);
        // Centers the label and icon as a group across the button's width.
        setGravity(Gravity.CENTER_HORIZONTAL);

        label = new TextView(context);
        // Gives the label a fixed id so it can be looked up with findViewById.
        label.setId(R.id.tag_1);
        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(labelParam);

        icon = new ImageView(context);
        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a small gap between the label and the icon, and nudges the icon down slightly.
        imgparams.leftMargin = DensityUtils.dpToPx(3.0f);
        imgparams.topMargin = DensityUtils.dpToPx(1);
        icon.setLayoutParams(imgparams);

        // Added in this order, so the icon always sits to the right of the label.
        addView(label);
        addView(icon);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setSingleLine(boolean singleline) {
        label.setSingleLine(singleline);
    }

    public void setTextSize(float textSize) {
        label.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    public void setTextGravity(int gravity) {
        label.setGravity(gravity);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        label.setEllipsize(where);
    }

    /**
     * A resId of 0 hides the icon entirely, so the label alone is centered. Any other id shows the
     * icon with that drawable.
     */
    public void setIconResource(int resId) {
        if (resId == 0) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }
}
