/*
 * An image view with chainable visibility helpers. The boolean setter switches between VISIBLE and
 * INVISIBLE, which keeps layout space, while setGone removes the view from layout. Each checks the
 * current state and calls the framework setter only on a change.
 */
package com.selrelor.storage.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class JMCompactView extends CompactImageView {
    public JMCompactView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JMCompactView(Context context) {
        super(context);
    }

    public JMCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMCompactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JMCompactView(Context context, AttributeSet attrs, int defStyle, int defStyleExtra) {
        super(context, attrs, defStyle, defStyleExtra);
    }

    /**
     * isVisible counts only VISIBLE, so false leaves a GONE view GONE, and true makes it VISIBLE.
     */
    public JMCompactView setVisibility(boolean visible){
        if(visible){
            if(!isVisible()){
               super.setVisibility(VISIBLE);
            }
        }else {
            if(isVisible()){
                super.setVisibility(INVISIBLE);
            }
        }
        return this;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
    public JMCompactView setGone(){
        if(getVisibility() != GONE){
           super.setVisibility(GONE);
        }
        return this;
    }
}
