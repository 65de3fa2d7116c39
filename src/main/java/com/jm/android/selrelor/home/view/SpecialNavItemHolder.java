/*
 * Wraps one inflated special-navigation tab. bind sets its title and its color from the nav bean.
 * highlight and unhighlight toggle bold text and switch the color between the bean's bgColor and
 * titleColor. The width helpers let a parent size tabs to their text.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.selrelor.list.tools.UIUtils;

/**
 * 特殊导航的item
 */
public class SpecialNavItemHolder {
    private SpecialNavBean navBean;
    private View itemView;
    private TextView titleView;

    public SpecialNavItemHolder(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.ls_layout_special_nav_item, null);
        titleView = (TextView) UIUtils.find(itemView, R.id.tv_item);
    }

    public void bind(SpecialNavBean navTop, SpecialNavBean.Material categoryItem) {
        titleView.setText(categoryItem.name);
        if (navTop != null) {
            // Stored only when non-null, so highlight and unhighlight do nothing until bind is
            // called with a nav bean.
            navBean = navTop;
            if (categoryItem.isSelect) {
                titleView.setTextColor(parseColor(navTop.bgColor));
            } else {
                titleView.setTextColor(parseColor(navTop.titleColor));
            }
        }
    }

    private int parseColor(String color) {
        // Accepts colors with or without '#', e.g. "ff3355" becomes "#ff3355"; Color.parseColor
        // throws IllegalArgumentException for other formats, and a null color throws here.
        if (!color.startsWith("#")) color = "#" + color;
        return Color.parseColor(color);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void highlight() {
        if (navBean != null) {
            titleView.setTextColor(parseColor(navBean.bgColor));
            titleView.getPaint().setFakeBoldText(true);
            titleView.invalidate();
        }
    }

    public void unhighlight() {
        if (navBean != null) {
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextColor(parseColor(navBean.titleColor));
            titleView.invalidate();
        }
    }

    public View getView() {
        return itemView;
    }

    public float measureTextWidth() {
      // Text width plus horizontal padding, e.g. 60px of text with 8px padding on each side gives
      // 76.
      return  titleView.getPaint().measureText(titleView.getText().toString())
                + titleView.getPaddingLeft() + titleView.getPaddingRight();
    }

    public void setWidth(int width) {
        // itemView is inflated with a null root, so it has layout params only after it is added to
        // a parent; call this after attaching.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = width;
        itemView.setLayoutParams(lp);
        itemView.requestLayout();
    }

}
