/*
 * Wraps one content view in a FrameLayout that implements Checkable and reports its checked flag
 * as the state_checked drawable state. State-list drawables on the container, or on children that
 * share its state, then show the selection.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class SkuFlowView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;

    /**
     * The wrapped content is the first child; this returns null if no child was added.
     */
    public View getContentView() {
        return getChildAt(0);
    }

    public SkuFlowView(Context context) {
        super(context);

    }


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is refreshed only when the flag actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
