/*
 * Wraps one tappable option cell: it inflates a layout holding a ripple container and a text
 * label, shows the option's name, and switches between a grey unselected look and a red selected
 * look. The selection flag it keeps is what the group logic reads to decide whether a tap selects
 * or deselects.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.model.Option;
import com.selrelor.list.view.RippleView;

/**
 *
 * 每一个筛选类型的子Item
 */

public class FilterItemView {
    private Option option;
    private TextView textView;
    /**
     * Changed only through selected and unselected; starts false to match the grey styling the
     * constructor applies.
     */
    private boolean isSelected = false;
    private View view;
    private Context context;
    private RippleView rippleView;

    public FilterItemView(Context context, Option option) {
        this.option = option;
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.ls_layout_special_filter_item, null);
        rippleView = (RippleView) view.findViewById(R.id.rippleView);
        textView = (TextView) view.findViewById(R.id.tv_item);
        textView.setText(option.name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.ls_666666));
        textView.setBackgroundResource(R.drawable.ls_corner_bg_f5);
        textView.setPadding(ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10), 0);
        // The size is in dp units, so it does not follow the user's font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public Option getOption() {
        return option;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        // The listener goes on the ripple view, not on the root that getView returns.
        rippleView.setOnClickListener(onClickListener);
    }

    public void setViewVisibility(int viewVisibility) {
        view.setVisibility(viewVisibility);
    }

    public View getView() {
        return view;
    }

    public void selected() {
        isSelected = true;
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.ls_corner_bg_red);
    }

    public void unselected() {
        isSelected = false;
        textView.setTextColor(context.getResources().getColor(R.color.ls_666666));
        textView.setBackgroundResource(R.drawable.ls_corner_bg_f5);
    }
}
