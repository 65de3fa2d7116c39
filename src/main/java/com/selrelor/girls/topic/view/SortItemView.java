/*
 * A text row for one sort option that shows a FilterTag's name and marks selection by text color
 * alone. setData applies the name, the starting color from isSelect, a 12dip size and vertical
 * centering; select and unSelect later switch only the color.
 */
package com.selrelor.girls.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.selrelor.girls.view.filtertag.FilterTag;

public class SortItemView extends AppCompatTextView {
    public SortItemView(Context context) {
        super(context);
    }

    public SortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private FilterTag filterTag;

    /**
     * A null tag leaves the view untouched, including size and gravity.
     */
    public void setData(FilterTag filterTag) {
        if (filterTag != null) {
            this.filterTag = filterTag;
            setText(filterTag.name);
            if (filterTag.isSelect) {
                setTextColor(Color.parseColor("#FE4070"));
            } else {
                setTextColor(Color.parseColor("#666666"));
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Only the color changes; the stored tag's isSelect keeps its value, so calling setData again
     * with that tag restores its original color.
     */
    public void select() {
        setTextColor(Color.parseColor("#FE4070"));
    }

    public void unSelect() {
        setTextColor(Color.parseColor("#666666"));
    }
}
