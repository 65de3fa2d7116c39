package com.selrelor.list.search.view;

import android.widget.ListView;
import android.content.Context;
import android.util.AttributeSet;

/**
 * TODO
 */
public class JMNestedListView extends ListView {
    public JMNestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
