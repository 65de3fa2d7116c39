/*
 * Wraps one inflated tab view: its title comes from the bound TabItem, and its colours are set
 * from colour strings supplied by the holders.
 */
package com.selrelor.list.active.viewholder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.active.model.TabItem;

/**
 * 注释：交互式货架每个Tab标签条目
 */

public class TabViewItem<T> {

    private View view;
    private TextView tv_tab_item;
    /**
     * Null until initData; holders read it to clear the previous selection's flag.
     */
    private TabItem<T> tabItem;

    public TabViewItem(LayoutInflater layoutInflater){
        // Inflated without a parent, so the layout's root parameters are dropped and holders set
        // them through setLayoutParams.
        view = layoutInflater.inflate(R.layout.ls_layout_holder_tab_item,null);
        tv_tab_item = (TextView) view.findViewById(R.id.tv_tab_item);
    }

    public View getView(){
        return view;
    }

    public TabItem<T> getTabItem(){
        return this.tabItem;
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        view.setOnClickListener(onClickListener);
    }

    public void initData(TabItem<T> tabItem) {
        this.tabItem = tabItem;
        tv_tab_item.setText(tabItem.title);
    }

    public void setLayoutParams(LinearLayout.LayoutParams layoutParams) {
        view.setLayoutParams(layoutParams);
    }

    public void setVisibility(int visibility){
        view.setVisibility(visibility);
    }

    public void setFontAndBackground(String fontColor, String backgroundColor){
        // A null or unparsable colour string is caught and logged; if only the background fails,
        // the new text colour stays applied.
        try {
            tv_tab_item.setTextColor(Color.parseColor(fontColor));
            view.setBackgroundColor(Color.parseColor(backgroundColor));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
