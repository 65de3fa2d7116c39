/*
 * Displays a remaining time as hours, minutes and seconds with a fraction in three bound text
 * views, counting down in 100 ms steps on a Handler of the thread that built the view. The
 * attribute constructor inflates the layout, binds the views and applies one of two visual styles;
 * callers then give the time in seconds to setTime and call startCountdown. Each tick subtracts
 * 100 ms, redraws through updateTime and schedules the next until the value drops below zero.
 * Detaching stops the ticks and remembers whether they were running, so attaching again restarts
 * them from the remaining value.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;

public class CoutuanCountdown extends LinearLayout {
    private Context context;
    /**
     * Stored by applyStyle; styleSeconds only splits the seconds text into two sizes when it is 1.
     */
    private int style;

    @BindView(R.id.ct_left_line)
    View leftLine;

    @BindView(R.id.ct_hour)
    TextView hourView;
    @BindView(R.id.ct_separate_1)
    TextView separate1;
    @BindView(R.id.ct_minute)
    TextView minuteView;
    @BindView(R.id.ct_separate_2)
    TextView separate2;
    @BindView(R.id.ct_ms)
    TextView msView;

    @BindView(R.id.ct_right_line)
    View rightLine;


    /**
     * Remaining time in milliseconds; setTime writes it and each tick lowers it by 100.
     */
    long remainingMillis = 0;

    /**
     * True when ticks were pending at detach; the next attach consumes it.
     */
    private boolean resumeOnAttach;

    /**
     * This constructor neither inflates nor binds, so the view fields and context stay null; the
     * countdown methods need the attribute constructor.
     */
    public CoutuanCountdown(Context context) {
        super(context);
    }

    public CoutuanCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CoutuanCountdown);
        // Defaults to 1; this local goes to applyStyle, which stores it in the field.
        int style = array.getInt(0, 1);

        array.recycle();

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.coutuan_countdown_layout, this);
        ButterKnife.bind(this, v);

        applyStyle(style);
    }

    /**
     * Style 1 hides the side lines and uses larger boxes and text; style 2 shows the lines with
     * smaller boxes. Any other value only changes the stored style.
     */
    private void applyStyle(int style) {
        this.style = style;
        if (style == 1) {
            leftLine.setVisibility(GONE);
            rightLine.setVisibility(GONE);

            applyItemLayout(hourView, 8, 6, 28, 34);
            applyItemLayout(minuteView, 6, 6, 28, 34);
            applyItemLayout(msView, 6, 6, 28, 53);
            applyTextSize(14 + 7);
            applyTextColor(R.color.white);
            applyBackground(R.drawable.coutuan_countdown);
        } else if (style == 2) {
            leftLine.setVisibility(VISIBLE);
            rightLine.setVisibility(VISIBLE);

            applyItemLayout(hourView, 10, 2, 20, 20);
            applyItemLayout(minuteView, 2, 2, 20, 20);
            applyItemLayout(msView, 2, 0, 20, 32);

            applyTextSize(14);
            applyTextColor(R.color.cor_666666);
            applyBackground(R.drawable.ct_small_bg);
        }
    }

    private void applyBackground(int resId) {
        hourView.setBackgroundResource(resId);
        minuteView.setBackgroundResource(resId);
        msView.setBackgroundResource(resId);
    }

    private void applyTextSize(float size) {
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        separate1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        separate2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        msView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private void applyTextColor(int resId) {
        hourView.setTextColor(context.getResources().getColor(resId));
        minuteView.setTextColor(context.getResources().getColor(resId));
        msView.setTextColor(context.getResources().getColor(resId));
    }

    /**
     * Arguments are margins, then height, then width, all in dp: hourView in style 1 gets 8 left,
     * 6 right, 28 tall and 34 wide. The cast expects LinearLayout params on each view.
     */
    private void applyItemLayout(View v, int left, int right, int height, int width) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.height = UiUtils.dpToPx(height);
        lp.width = UiUtils.dpToPx(width);
        lp.setMargins(UiUtils.dpToPx(left), 0, UiUtils.dpToPx(right), 0);

        v.setLayoutParams(lp);
    }

    /**
     * Splits remainingMillis into whole hours, minutes within the hour and seconds with a
     * fraction; 3725500 ms gives hour 1, minute 2 and 5.5 seconds.
     */
    void updateTime() {
        long hour = remainingMillis / (60 * 60 * 1000);
        long minute = (remainingMillis % (60 * 60 * 1000)) / (60 * 1000);
        float ms = ((remainingMillis % (60 * 60 * 1000)) % (60 * 1000)) / 1000f;

        String hourTime = formatHours(hour);
        String minuteTime = String.format(context.getString(R.string.str_metro_time_format), minute);
        String msTime = String.format(context.getString(R.string.str_ct_time_format), ms);

        hourView.setText(hourTime);
        minuteView.setText(minuteTime);

        // Seconds below 10 get a leading 0 prefixed to the formatted text.
        if (ms < 10f) {
            msTime = "0" + msTime;
        }
        SpannableString str = styleSeconds(msTime);

        msView.setText(str);
    }

    private SpannableString styleSeconds(String time) {
        SpannableString str;
        // Style 1 draws the whole seconds at 21 and the part from the dot on at 18, both through
        // UiUtils.dpToPx; text without a dot, or style 2, stays plain.
        if (style == 1 && !TextUtils.isEmpty(time)) {
            str = new SpannableString(time);
            int index = time.indexOf(".");
            if (-1 != index) {
                str.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(21)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(UiUtils.dpToPx(18)), index, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            str = new SpannableString(time);
        }

        return str;
    }

    private String formatHours(long hours) {
        // Hours above 99 are shown as 99; remainingMillis itself is not changed.
        if (hours > 99) {
            hours = 99;
        }
        String hourTime = String.format(context.getString(R.string.str_metro_time_format), hours);

        return hourTime;
    }

    public void setTime(long remain) {
        // Takes seconds, so 90 becomes 90000 ms; it does not start or redraw anything.
        remainingMillis = remain * 1000;
    }

    /**
     * First tick comes after 100 ms, and nothing happens when time is 0 or less. Each call
     * replaces any running tick chain.
     */
    public void startCountdown() {
        tickHandler.removeMessages(0);
        if (remainingMillis > 0) {
            tickHandler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages must be read before removeMessages, otherwise the pending tick is already
        // gone and the countdown would not resume on attach.
        resumeOnAttach = tickHandler.hasMessages(0);
        tickHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // From 250 ms the ticks show 150 and then 50; the next one reaches -50, skips the
            // redraw and schedules nothing, ending the chain.
            if (msg.what == 0) {
                remainingMillis -= 100;

                if (remainingMillis >= 0) {
                    updateTime();
                    tickHandler.sendEmptyMessageDelayed(0, 100);
                }
            }
        }
    };
}
