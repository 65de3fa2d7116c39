/*
 * ImageView subclass with the same visibility helpers as the other base views: setShown moves
 * between VISIBLE and INVISIBLE only when the state changes, hide uses GONE and show uses VISIBLE.
 */
package com.jm.android.selrelor.list.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class JMImageView extends ImageView {

    public JMImageView(Context context) {
        super(context);
    }

    public JMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JMImageView setShown(boolean isShow) {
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

    public boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    /**
     * Unlike hide, this keeps the view's layout space. Unlike setShown(false), it sets INVISIBLE
     * even when the view is currently GONE.
     */
    public void makeInvisible() {
        setVisibility(INVISIBLE);
    }
}
