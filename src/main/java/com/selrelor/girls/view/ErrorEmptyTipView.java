/*
 * Inflates a tip layout once, in the constructor. It exposes the root view and a chainable setter
 * for the tip text, and the caller adds getView() to its own hierarchy.
 */
package com.selrelor.girls.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrelor.girls.R;

public class ErrorEmptyTipView {

    private View view;

    private TextView tv_tip_text;

    public ErrorEmptyTipView(Context context) {
        // The layout is inflated with no parent, so it is not attached here; the caller must add
        // the returned root itself.
        view = LayoutInflater.from(context).inflate(R.layout.gb_layout_error_empty2, null);
        tv_tip_text = (TextView) view.findViewById(R.id.tv_tip_text);
    }

    public View getView() {
        return view;
    }

    public ErrorEmptyTipView setTipText(String tipText) {
        tv_tip_text.setText(tipText);
        return this;
    }
}
