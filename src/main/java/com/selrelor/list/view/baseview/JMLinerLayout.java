/*
 * LinearLayout with visibility helpers that change state only when it differs from the current
 * one. setVisibility(boolean) returns the view, while setGone returns nothing.
 */
package com.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 避免重复显示/隐藏
 */
public class JMLinerLayout extends LinearLayout {

    public JMLinerLayout(Context context) {
        super(context);

    }

    public JMLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hiding uses INVISIBLE, which keeps the children's layout space. False leaves an already GONE
     * view untouched, since isVisible reports it as hidden.
     */
    public JMLinerLayout setVisibility(boolean visible) {
        if (visible) {
            if (!isVisible()) {
                super.setVisibility(View.VISIBLE);
            }
        } else {
            if (isVisible()) {
                super.setVisibility(View.INVISIBLE);
            }
        }
        return this;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }


    public void setGone() {
        if (getVisibility() != View.GONE) {
            super.setVisibility(View.GONE);
        }
    }
}
