package com.selrelor.videorelease.view.tusdk.filter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * One filter in the editor's filter list: its name, marked while selected.
 */
public class FilterCellView extends AppCompatTextView {

    public FilterCellView(Context context) {
        this(context, null);
    }

    public FilterCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void bind(String filterName, boolean selected) {
        setText(filterName);
        setSelected(selected);
        setBackgroundColor(selected ? Color.parseColor("#FE4070") : Color.TRANSPARENT);
    }
}
