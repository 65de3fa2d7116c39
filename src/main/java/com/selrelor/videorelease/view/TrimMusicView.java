/*
 * Overlay panel for choosing a music cut range: it inflates a layout holding a TrimTimeView, a
 * SliderView handle and start/end time labels, and wires them together. Each drag step on the
 * handle passes its delta to the TrimTimeView, whose start and end times are read back and shown
 * as mm:ss; when the drag settles the range goes to onTimeChanged. initCutRange seeds the range
 * and the handle's limits, and the done button hides the panel and reports the final range. Any
 * hide from a non-GONE state also fires onCancel through the setVisibility override.
 */
package com.selrelor.videorelease.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.videorelease.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TrimMusicView extends LinearLayout {

    private TrimTimeView trim_time_view;
    private SliderView custom_drag_view;
    private TextView tv_start_time, tv_end_time;
    private TrimMusicListener trimMusicListener;

    public TrimMusicView(@NonNull Context context) {
        super(context);
        init();
    }

    public TrimMusicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrimMusicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#80000000"));
        LayoutInflater.from(getContext()).inflate(R.layout.sv_layout_trim_music, this);
        tv_start_time = (TextView) ViewUtils.findView(this, R.id.tv_start_time);
        tv_end_time = (TextView) ViewUtils.findView(this, R.id.tv_end_time);
        trim_time_view = (TrimTimeView) ViewUtils.findView(this, R.id.trim_time_view);
        custom_drag_view = (SliderView) ViewUtils.findView(this, R.id.custom_drag_view);

        // Posting runs this later on the UI thread instead of during construction.
        custom_drag_view.post(new Runnable() {
            @Override
            public void run() {
                trim_time_view.setVisibility(VISIBLE);
            }
        });


        custom_drag_view.setDragViewListener(new SliderView.DragViewListener() {
            @Override
            public void onPositionChanged(int slidingDistance) {
                // The TrimTimeView turns the raw delta into new times, and the labels are
                // refreshed from its getters after each step.
                trim_time_view.setSlidingDistance(slidingDistance);
                tv_start_time.setText(getTimeStr(trim_time_view.getStartTime()));
                tv_end_time.setText(getTimeStr(trim_time_view.getEndTime()));
            }

            @Override
            public void onChangedDone() {
                // Fired once per drag, when the slider returns to idle.
                if (trimMusicListener != null) {
                    trimMusicListener.onTimeChanged(trim_time_view.getStartTime(), trim_time_view.getEndTime());
                }
            }


        });

        findViewById(R.id.fl_done_select).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Hiding first means onCancel reaches the listener before onDoneTrim for the same
                // click.
                TrimMusicView.this.setVisibility(GONE);
                if (trimMusicListener != null) {
                    trimMusicListener.onDoneTrim(trim_time_view.getStartTime(), trim_time_view.getEndTime());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Formats milliseconds as mm:ss, dropping the sub-second part: 125000 gives second 125, minute
     * 2, offset 120, so "02:05", and 500 gives "00:00". Minutes of 10 or more are neither padded
     * nor capped, so 6000000 gives "100:00".
     */
    private String getTimeStr(int ms) {
        String str;
        if (ms == 0) {
            str = "00:00";
        } else {
            int offset_second = 0;
            int second = ms / 1000;
            int minute = second / 60;
            String minuteStr;
            if (minute > 0) {
                offset_second += 60 * minute;
                if (minute < 10) {
                    minuteStr = "0" + minute;
                } else {
                    minuteStr = "" + minute;
                }
            } else {
                minuteStr = "00";
            }
            String secondStr;
            // Removes the whole minutes counted above, leaving 0 to 59 seconds.
            second = second - offset_second;
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            str = minuteStr + ":" + secondStr;
        }
        return str;
    }

    /**
     * The TrimTimeView must be set up first, since its return value becomes the handle's maximum
     * left and its start position the handle's current left margin; the labels use start and end
     * directly rather than reading them back.
     */
    public void initCutRange(int start, int end, int totalTime) {
        int aviDis = trim_time_view.initCutRange(start, end, totalTime);
        int currentLeft = (int) trim_time_view.getStartPosition();
        custom_drag_view.setMaxLeftPosition(currentLeft, aviDis);
        tv_start_time.setText(getTimeStr(start));
        tv_end_time.setText(getTimeStr(end));
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change into GONE from visible or invisible counts as cancelling; a repeated GONE
        // call is silent.
        if (getVisibility() != GONE && visibility == GONE) {
            if (trimMusicListener != null) {
                trimMusicListener.onCancel();
            }
        }
        super.setVisibility(visibility);
    }

    public void setTrimMusicListener(TrimMusicListener trimMusicListener) {
        this.trimMusicListener = trimMusicListener;
    }


    public interface TrimMusicListener {
        void onTimeChanged(int start, int end);

        void onDoneTrim(int start, int end);

        void onCancel();
    }


}
