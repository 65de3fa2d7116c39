/*
 * LinearLayout subclass adding chainable and plain visibility helpers; the card bindings use it
 * for their festival, top-text, promo and tips containers.
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class JMLinerLayout extends LinearLayout {

    public JMLinerLayout(final Context context) {
        super(context);
    }

    public JMLinerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public JMLinerLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs,  defStyle);
    }

    /**
     * Returns this so calls can be chained. Hiding here means INVISIBLE, not GONE, so the
     * container's children keep occupying space; repeated calls with the same argument skip
     * setVisibility.
     */
    public JMLinerLayout setShown(boolean isShow) {
        if (isShow) {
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
        return getVisibility() == VISIBLE;
    }

    public void hide(){
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }
}
