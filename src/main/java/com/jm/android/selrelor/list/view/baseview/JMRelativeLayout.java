/*
 * RelativeLayout subclass with the same visibility helpers as the other base views, so callers can
 * choose between keeping space (setShown(false), INVISIBLE) and collapsing it (hide, GONE).
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class JMRelativeLayout extends RelativeLayout {

    public JMRelativeLayout(final Context context) {
        super(context);
    }

    public JMRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public JMRelativeLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because of the isVisible guard, setShown(true) moves a GONE or INVISIBLE layout to VISIBLE,
     * while setShown(false) acts only on a VISIBLE one and leaves a GONE layout untouched.
     */
    public JMRelativeLayout setShown(boolean isShow) {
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
