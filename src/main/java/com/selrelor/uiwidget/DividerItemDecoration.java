package com.selrelor.uiwidget;

import android.content.Context;

/**
 * The widget library's name for {@link com.selrelor.list.common.title.view.DividerItemDecoration}.
 */
public class DividerItemDecoration extends com.selrelor.list.common.title.view.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int screenWidth, int baseValue) {
        super(context, orientation, screenWidth, baseValue);
    }
}
