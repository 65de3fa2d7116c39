package com.selrelor.videorelease.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A volume seek bar that can be locked: while disabled it ignores touches but keeps showing its
 * value.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    private boolean enable = true;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enable && super.onTouchEvent(event);
    }
}
