/*
 * Builds a horizontal, centered row in code, with a label followed by an icon to its right. The
 * text setters forward to the label so the row can be styled like a single button. Every
 * constructor goes through init, which sets the default padding and adds the two children in that
 * fixed order. index is a caller-set number with a chaining setter, and the layout never reads it.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.tools.UIUtils;

public class RightIconButton extends LinearLayout {
    /**
     * Both values are computed once when the class loads and are shared by all instances; bottom
     * padding is always zero.
     */
    public static final int padding = UIUtils.dip2px(10);
    public static final int padding_top = UIUtils.dip2px(7);
    private TextView tv_name;
    private ImageView iv_right_icon;
    private int index;

    public RightIconButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor creates the child views, so the setters below work however the button
     * is built.
     */
    public RightIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RightIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setPadding() {
        // Reapplies the same padding that init sets, undoing any padding a caller changed.
        setPadding(padding, padding_top, padding, 0);
    }

    private void init(Context context) {
        setPadding(padding, padding_top, padding, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tv_name = new TextView(context);
        // A fixed id lets code find the label with findViewById; every button carries the same id,
        // so a lookup from a parent holding several buttons returns the first match.
        tv_name.setId(R.id.ls_tag_1);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv_name.setLayoutParams(tvLayoutParams);
        iv_right_icon = new ImageView(context);
        LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Until setButtonRightIcon is called, the icon is visible with no drawable but still keeps
        // these margins.
        ivLayoutParams.leftMargin = UIUtils.dip2px(3);
        ivLayoutParams.topMargin = UIUtils.dip2px(1);
        iv_right_icon.setLayoutParams(ivLayoutParams);
        addView(tv_name);
        addView(iv_right_icon);
    }

    public void setText(CharSequence text) {
        tv_name.setText(text);
    }

    public void setMaxLines(boolean b) {
        // Toggles single-line mode on the label; no line count is set.
        tv_name.setSingleLine(b);
    }

    public void setTextSize(float f) {
        tv_name.setTextSize(f);
    }

    public void setTextColor(int color) {
        tv_name.setTextColor(color);
    }

    public void setTextGravity(int gravity){
        tv_name.setGravity(gravity);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        tv_name.setEllipsize(truncateAt);
    }

    public void setButtonRightIcon(int resourceId) {
        // 0 is never a valid resource id, so it means no icon; GONE also drops the icon's left
        // margin, leaving the label centered alone.
        if (resourceId == 0) {
            iv_right_icon.setVisibility(View.GONE);
        } else {
            iv_right_icon.setVisibility(View.VISIBLE);
            iv_right_icon.setImageResource(resourceId);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    public int getIndex() {
        return index;
    }

    public RightIconButton setIndex(int index) {
        // Returns this so calls can be chained while building.
        this.index = index;
        return this;
    }
}
