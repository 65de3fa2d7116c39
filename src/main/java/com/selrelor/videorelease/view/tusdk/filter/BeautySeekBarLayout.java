package com.selrelor.videorelease.view.tusdk.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lasque.tusdk.impl.view.widget.TuSeekBar;

/**
 * One beauty slider of the editor (smoothing, eye size, chin size): a title and a 0..1 seek bar.
 */
public class BeautySeekBarLayout extends LinearLayout {
    private final TextView titleView;
    private final TuSeekBar seekBar;

    public BeautySeekBarLayout(Context context) {
        this(context, null);
    }

    public BeautySeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        seekBar = new TuSeekBar(context);
        addView(titleView);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public TuSeekBar getSeekbar() {
        return seekBar;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setProgress(float progress) {
        seekBar.setProgressValue(progress);
    }
}
