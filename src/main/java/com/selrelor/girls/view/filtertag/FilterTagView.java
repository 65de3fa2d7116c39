/*
 * Wraps an inflated TextView for one FilterTag. initData must run first: it stores the tag, sets
 * the text and computes the width used to estimate rows. select and unselect write the tag's
 * isSelect flag directly and swap the background to match.
 */
package com.selrelor.girls.view.filtertag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.girls.R;

public class FilterTagView {

    private FilterTag filterTag;

    private TextView view;

    //标签宽度
    private float width = 0;

    public FilterTagView(Context context) {
        view = (TextView) LayoutInflater.from(context).inflate(R.layout.gb_filter_tag_view, null);
    }

    public void initData(FilterTag filterTag) {
        this.filterTag = filterTag;
        view.setText(filterTag.name);
        // The width is the measured text width plus 30dp in pixels; it stays 0 until this runs.
        width = view.getPaint().measureText(filterTag.name) + ScreenUtils.dpToPx(30.0F);
    }

    public FilterTag getFilterTag() {
        return filterTag;
    }

    public View getView() {
        return view;
    }

    public float getWidth() {
        return width;
    }

    public boolean isSelect() {
        // Reads the shared FilterTag, so this fails with a null tag if initData was never called.
        return filterTag.isSelect;
    }

    public void select() {
        filterTag.isSelect = true;
        view.setBackgroundResource(R.drawable.gb_filter_tag_bg);
    }

    public void unselect() {
        filterTag.isSelect = false;
        view.setBackgroundResource(R.drawable.gb_filter_tag_bg_f5);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

}
