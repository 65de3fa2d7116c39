package com.jm.android.selrelor.detail.qstanswer.view.revealview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose children can be drawn clipped to a circular reveal region.
 */
public class RevealFrameLayout extends FrameLayout {

    private RevealController revealController;

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default controller clips with CircleClipStrategy. Reveal states are looked up per
        // child on every draw.
        revealController = new RevealController();
    }

    // Intercepts canvas clipping process.
    @Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = false;
        try {
            canvas.save();
            more = revealController.applyReveal(canvas, child);
            // &= does not short-circuit, so the child is always drawn, even when no reveal
            // applies. The result is true only if both calls return true.
            more &= super.drawChild(canvas, child, drawingTime);
        } finally {
            // Undoes the clip applied for this child.
            canvas.restore();
        }
        return more;
    }
}
