package com.selrelor.list.active.view;

import android.widget.PopupWindow;
import android.content.Context;

/**
 * TODO
 */
public class FilterViewPopupWindow extends PopupWindow {
    public FilterViewPopupWindow(Context context) {
        super(context);
    }

    public interface FilterViewListener {
    }
}
