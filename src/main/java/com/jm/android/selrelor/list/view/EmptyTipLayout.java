/*
 * Empty-content placeholder that inflates a tip text and a refresh view into itself from every
 * constructor and lets the host attach a click handler to the refresh view.
 */
package com.jm.android.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;

public class EmptyTipLayout extends FrameLayout {

    private TextView tipText;
    private TextView refreshView;

    public EmptyTipLayout(Context context) {
        super(context);
        initView();
    }

    public EmptyTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        Context context = getContext();
        // With no parent given, the layout root's own layout parameters are not applied; addView
        // then attaches it with FrameLayout defaults. Calling initView again adds another copy and
        // repoints both fields at it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty_content, null);
        tipText = (TextView) view.findViewById(R.id.tv_tip_text);
        refreshView = (TextView) view.findViewById(R.id.tv_refresh);
        addView(view);
    }

    public void setRefreshListener(View.OnClickListener listener) {
        if (refreshView != null) {
            refreshView.setOnClickListener(listener);
        }
    }
}
