package com.selrelor.uiwidget.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The lists' LinearLayoutManager.
 */
public class JMLinearLayoutManager extends LinearLayoutManager {

    public JMLinearLayoutManager(Context context) {
        super(context);
    }

    public JMLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
