/*
 * Builds a panel from a layout that holds a tip text and a refresh label. The constructor inflates
 * the layout and finds both views. Each setter returns this, so the tip, the button text and the
 * click handler can be chained before the caller attaches getView().
 */
package com.selrelor.girls.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrelor.girls.R;

public class ErrorEmptyView {

    private View view;

    private TextView tv_tip_text;

    private TextView tv_refresh;

    public ErrorEmptyView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.gb_layout_error_empty, null);
        tv_tip_text = (TextView) view.findViewById(R.id.tv_tip_text);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
    }

    public View getView() {
        return view;
    }

    public ErrorEmptyView setTipText(String tipText) {
        tv_tip_text.setText(tipText);
        return this;
    }

    public ErrorEmptyView setButtonText(String buttonText){
        tv_refresh.setText(buttonText);
        return this;
    }

    public ErrorEmptyView setButtonClickListener(View.OnClickListener onClickListener){
        // Only the refresh label gets the listener, so taps elsewhere on the panel trigger
        // nothing.
        tv_refresh.setOnClickListener(onClickListener);
        return this;
    }

}
