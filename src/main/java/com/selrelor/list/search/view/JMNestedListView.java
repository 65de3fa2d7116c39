package com.selrelor.list.search.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrelor.list.listhome.views.ScrollListView;

/**
 * ListView inside a scrolling parent: it takes the height of all its rows and leaves the
 * scrolling to the parent. It is a ScrollListView too: the user-search layout it sits in is also
 * inflated by listhome's UserSearchFragment, which casts the list to that type.
 */
public class JMNestedListView extends ScrollListView {
    public JMNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
