/*
 * Subclass of the image loader's CompactImageView that adds visibility helpers: setShown switches
 * between VISIBLE and INVISIBLE and returns the view for chaining, while hide and show switch
 * between GONE and VISIBLE.
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class JMCompactView extends CompactImageView {

    public JMCompactView(final Context context, final GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JMCompactView(final Context context) {
        super(context);
    }

    public JMCompactView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public JMCompactView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JMCompactView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Calls setVisibility only when the state actually changes. Hiding uses INVISIBLE, so the view
     * keeps its layout space. Because isVisible reports false for both GONE and INVISIBLE,
     * setShown(false) leaves a GONE view GONE, while setShown(true) brings it back to VISIBLE.
     */
    public JMCompactView setShown(boolean isShow) {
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
