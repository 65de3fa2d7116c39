/*
 * Inflates one price-range option showing a range and a description, and switches its look between
 * selected (white text on a red rounded background) and unselected (grey text on a light
 * background). The isSelected flag changes only through selected() and unselected(), so an owner
 * has to call them; the click listener set here just goes on the root view.
 */
package com.selrelor.list.active.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrelor.list.R;

public class PriceRangeItem {
    private Context context;
    private View view;
    private TextView tv_price_range;
    private TextView tv_sel_info;
    /**
     * Starts false. The constructor applies neither style, so the first colours come from the
     * layout file.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public PriceRangeItem(Context context) {
        this.context = context;
        // Inflating in the constructor makes getView, initData and the listener setter usable
        // right away.
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's layout_ attributes are dropped; the container
        // it is added to supplies its own params.
        view = LayoutInflater.from(context).inflate(R.layout.ls_layout_price_range_item, null);
        tv_price_range = (TextView) view.findViewById(R.id.tv_price_range);
        tv_sel_info = (TextView) view.findViewById(R.id.tv_sel_info);
    }


    /**
     * 初始化选项卡数据
     *
     * @param priceRange 价钱区间
     * @param selInfo    选中后的描述信息
     */
    public void initData(String priceRange, String selInfo) {
        tv_price_range.setText(priceRange);
        tv_sel_info.setText(selInfo);
    }

    public View getView() {
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    /**
     * Text colour and background change together, so both methods must be kept in step when
     * changing either style.
     */
    public void selected() {
        isSelected = true;
        tv_price_range.setTextColor(context.getResources().getColor(R.color.white));
        tv_sel_info.setTextColor(context.getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.ls_corner_bg_red);
    }

    public void unselected() {
        isSelected = false;
        tv_price_range.setTextColor(context.getResources().getColor(R.color.ls_666666));
        tv_sel_info.setTextColor(context.getResources().getColor(R.color.ls_666666));
        view.setBackgroundResource(R.drawable.ls_corner_bg_f5);
    }
}
