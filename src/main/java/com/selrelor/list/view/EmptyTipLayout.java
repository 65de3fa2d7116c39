/*
 * A frame for empty pages that inflates a layout with a tip text and a refresh view in every
 * constructor and exposes setters for both.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrelor.list.R;

/**
 * 空页面显示用的
 *
 */
public class EmptyTipLayout extends FrameLayout {

    private TextView tv_tip_text;
    private TextView tv_refresh;

    public EmptyTipLayout(Context context) {
        super(context);
        init();
    }

    public EmptyTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with no parent, so the root's layout_ attributes are dropped and addView gives
        // it FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_active_empty, null);
        tv_tip_text = (TextView) view.findViewById(R.id.tv_tip_text);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        addView(view);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setTipText(int string_id) {
        // Null only if the layout lacks the id; then the call does nothing.
        if (null != tv_tip_text) {
            tv_tip_text.setText(string_id);
        }
    }

    public void setOnRefreshClickListener(OnClickListener onClickListener) {
        if (null != tv_refresh) {
            tv_refresh.setOnClickListener(onClickListener);
        }
    }


}
