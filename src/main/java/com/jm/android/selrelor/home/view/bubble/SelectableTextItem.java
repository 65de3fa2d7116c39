/*
 * Wraps a TextView and colours its text pink when selected and grey otherwise.
 */
package com.jm.android.selrelor.home.view.bubble;

import android.graphics.Color;
import android.widget.TextView;

public class SelectableTextItem {
    private boolean selected;
    private TextView textView;

    public SelectableTextItem(TextView textView) {
        this.textView = textView;
    }

    /**
     * The colour is applied on every call, even when the value is unchanged.
     */
    public void setSelected(boolean select) {
        selected = select;
        textView.setTextColor(selected ? Color.parseColor("#FE4070") : Color.parseColor("#666666"));
    }

}
