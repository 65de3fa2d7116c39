package com.selrelor.videorelease.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The cover picker over the frame strip: dragging moves the frame box (the first child) along
 * the strip and reports its left offset; lifting the finger ends the choice.
 */
public class SelectCoverView extends FrameLayout {

    public interface DragViewListener {
        void onSelected(int left);

        void onChangedDone();
    }

    private DragViewListener dragViewListener;

    public SelectCoverView(Context context) {
        super(context);
    }

    public SelectCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragViewListener(DragViewListener listener) {
        dragViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        View box = getChildAt(0);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int left = (int) event.getX() - box.getWidth() / 2;
            left = Math.max(0, Math.min(getWidth() - box.getWidth(), left));
            LayoutParams params = (LayoutParams) box.getLayoutParams();
            params.leftMargin = left;
            box.setLayoutParams(params);
            if (dragViewListener != null) {
                dragViewListener.onSelected(left);
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (dragViewListener != null) {
                dragViewListener.onChangedDone();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
