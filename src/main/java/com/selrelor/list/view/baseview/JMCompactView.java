/*
 * Extends CompactImageView with chainable visibility helpers that return the view itself and call
 * the superclass setVisibility only when the state would actually change.
 */
package com.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class JMCompactView extends CompactImageView{
    public JMCompactView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JMCompactView(Context context) {
        super(context);
    }

    public JMCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMCompactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JMCompactView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Maps true to VISIBLE and false to INVISIBLE, which keeps the layout space, and never
     * produces GONE. Because isVisible is false for GONE, passing false to a GONE view leaves it
     * GONE.
     */
    public JMCompactView setVisibility(boolean isvisible) {

        if (isvisible) {
            if (!isVisible()) {
                super.setVisibility(VISIBLE);
            }
        } else {
            if (isVisible()) {
                super.setVisibility(INVISIBLE);
            }
        }

        return this;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }


    /**
     * 设置view 为 GONE 状态
     * 如果原状态是GONE则不处理
     */
    public JMCompactView setGone() {
        if (getVisibility() != GONE) {
            super.setVisibility(GONE);
        }
        return this;
    }

}
