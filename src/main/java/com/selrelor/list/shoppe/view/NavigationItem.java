/*
 * Represents one tab as a wrapper around an inflated layout with a label and an underline rather
 * than as a View subclass. Colours come from the NavTop, with the Ab fields used for the selected
 * state and the plain fields for the unselected state. select and unSelect switch between the two
 * states, and getWidth reports the text-based width that NavigationBar uses to stretch tabs.
 */
package com.selrelor.list.shoppe.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.tools.UIUtils;

public class NavigationItem {

    private View view;
    private TextView tv_item;
    private TextView tv_line;
    private NavTop mNavTop;

    public NavigationItem(Context context) {
        // Inflated with a null root, so the view has no LayoutParams until NavigationBar adds it
        // to the row; setWidth must therefore be called after that.
        view = LayoutInflater.from(context).inflate(R.layout.ls_layout_nav_item, null);
        tv_item = UIUtils.find(view, R.id.tv_item);
        tv_line = UIUtils.find(view, R.id.tv_line);
    }

    public void initData(NavTop category, NavTop.Material categoryItem) {
        tv_item.setText(categoryItem.name);
        ViewGroup.LayoutParams layoutParams = tv_line.getLayoutParams();
        // The underline is sized to the label's text width in pixels.
        layoutParams.width = (int) tv_item.getPaint().measureText(categoryItem.name);
        tv_line.setLayoutParams(layoutParams);
        tv_line.requestLayout();
        // With a null category the default colours remain, and select and unSelect then do nothing
        // because mNavTop stays null.
        if(category!=null){
            mNavTop = category;
            if(categoryItem.isSelect){
                tv_item.setTextColor(adjustColor(category.titleColorAb));
                tv_item.setBackgroundColor(adjustColor(category.bgColorAb));
            }else{
                tv_item.setTextColor(adjustColor(category.titleColor));
                tv_item.setBackgroundColor(adjustColor(category.bgColor));
            }
            // The underline colour is set only here; select and unSelect just toggle its
            // visibility.
            int lineColor = adjustColor(category.titleColorUnderline);
            tv_line.setBackgroundColor(lineColor);
        }

    }

    /**
     * Accepts colors with or without a leading '#'; "ff0000" becomes "#ff0000". NavigationBar
     * uses it for the bar background too.
     */
    static int adjustColor(String color) {
        // Null or empty input gives transparent.
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            // parseColor throws IllegalArgumentException on text it cannot parse; for example "zz"
            // becomes "#zz", fails, and yields transparent.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        view.setOnClickListener(clickListener);
    }

    public void select() {
        if(mNavTop!=null){
            tv_item.setTextColor(adjustColor(mNavTop.titleColorAb));
            tv_item.setBackgroundColor(adjustColor(mNavTop.bgColorAb));
            tv_item.getPaint().setFakeBoldText(true);
            tv_item.invalidate();
            tv_line.setVisibility(View.VISIBLE);
        }

    }

    public void unSelect() {
        if(mNavTop!=null){
            tv_item.getPaint().setFakeBoldText(false);
            tv_item.setTextColor(adjustColor(mNavTop.titleColor));
            tv_item.setBackgroundColor(adjustColor(mNavTop.bgColor));
            tv_item.invalidate();
            tv_line.setVisibility(View.GONE);
        }

    }

    public View getView() {
        return view;
    }

    /**
     * Label text width in pixels plus left and right padding, measured through the paint and
     * independent of layout.
     */
    public float getWidth() {
        return tv_item.getPaint().measureText(tv_item.getText().toString()) + tv_item.getPaddingLeft() + tv_item.getPaddingRight();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
