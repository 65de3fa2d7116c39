/*
 * Holds the shared state and text logic for one countdown unit view: a centered bold paint, the
 * remaining time, sizing inputs supplied through setters, and the layout params a parent
 * LinearLayout uses. A caller sets maxWidth, maxHeight, viewSum, flag, intervalWidth, style and
 * format, then asks the subclass to compute its size and refresh. setTime stores the time and
 * requests a redraw. flag picks the unit shown: 0 days, 1 hours, 2 minutes, 3 seconds.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;

import java.util.concurrent.TimeUnit;

public abstract class CountdownView extends View implements TimeLayoutHost {

    protected Paint paint;
    protected Context context;

    protected long time;
    protected LinearLayout.LayoutParams layoutParams;

    protected float spacing;
    protected float numberWidth;
    protected float numberTextSize;
    protected float unitTextSize;
    protected float maxWidth;
    protected float maxHeight;
    protected int intervalWidth;
    protected int timeWidth;
    protected int timeHeight;
    protected int viewSum;
    /**
     * Unit selector read by formatTime and getUnit; the subclasses also treat 4 as a fixed-text
     * mode.
     */
    protected int flag;
    private CountdownStyle.Format timeFormat;
    /**
     * Value 1 selects the dark variant in the subclasses; any other value selects the light one.
     */
    protected int styleSub = 1;


    public CountdownView(Context context) {
        super(context);
        initPaint(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        this.context = context;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFakeBoldText(true);
        // Center alignment makes every drawText x coordinate the horizontal middle of the text.
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTime(long time) {
        this.time = time;
        // invalidate only schedules onDraw; sizes are not recomputed here.
        invalidate();
    }

    public void setStyleSub(int sub) {
        styleSub = sub;
    }

    public void setViewSum(int sum) {
        viewSum = sum;
    }

    public void setMaxWidth(float width) {
        maxWidth = width;
    }

    public void setMaxHeight(float height) {
        maxHeight = height;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setIntervalWidth(float intervalWidth) {
        // Rounded to whole pixels, so 15.5 becomes 16.
        this.intervalWidth = Math.round(intervalWidth);
    }

    public void setTimeFormat(CountdownStyle.Format format) {
        timeFormat = format;
    }

    protected void updateLayoutParams() {
        // The layout params are rebuilt on every call, so callers must fetch them again after
        // resizing. Only views other than style B get a right margin of intervalWidth, because
        // style B includes the gap inside its own width.
        layoutParams = new LinearLayout.LayoutParams(timeWidth, timeHeight);
        if (!(this instanceof CountdownStyleB)) {
            layoutParams.setMargins(0, 0, intervalWidth, 0);
        }
    }

    public LinearLayout.LayoutParams getTimeLayoutParams() {
        // Returns null until a subclass has called updateLayoutParams.
        return layoutParams;
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * 按标记取出对应单位的数值，超过99时显示99
     */
    protected String formatTime(long time) {
        long value = 0;
        // Example with 90,061,000 ms (1 day, 1 hour, 1 minute, 1 second): flag 0 gives 1, flag 1
        // gives 25 under H_M_S and 1 otherwise, and flags 2 and 3 give 1. Any other flag leaves
        // value at 0.
        switch (flag) {
            case 0:
                value = TimeUnit.MILLISECONDS.toDays(time);
                break;
            case 1:
                if (timeFormat == CountdownStyle.Format.H_M_S) {
                    value = TimeUnit.MILLISECONDS.toHours(time);
                } else {
                    long millisDay = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time));
                    value = TimeUnit.MILLISECONDS.toHours(time - millisDay);
                }
                break;
            case 2:
                long millisDay1 = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time));
                long millisHour1 = TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(time - millisDay1));
                value = TimeUnit.MILLISECONDS.toMinutes(time - (millisDay1 + millisHour1));
                break;
            case 3:
                long millisDay2 = TimeUnit.DAYS.toMillis(TimeUnit.MILLISECONDS.toDays(time));
                long millisHour2 = TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(time - millisDay2));
                long millisMinute2 = TimeUnit.MINUTES.toMillis(TimeUnit.MILLISECONDS.toMinutes(time - (millisDay2 + millisHour2)));
                value = TimeUnit.MILLISECONDS.toSeconds(time - (millisDay2 + millisHour2 + millisMinute2));
                break;
        }
        String timeFormatV2 = context.getString(R.string.str_metro_time_format);
        // Only two digits are shown, so 150 days displays as 99.
        if (value > 99) {
            value = 99;
        }
        return String.format(timeFormatV2, value);
    }

    /**
     * 取出标记获取对应单位
     */
    protected String getUnit() {
        // Flags outside 0 to 3 return null; style A never calls this in flag 4 mode.
        String unit = null;
        switch (flag) {
            case 0:
                unit = getString(R.string.str_metro_day);
                break;
            case 1:
                unit = getString(R.string.str_metro_hour);
                break;
            case 2:
                unit = getString(R.string.str_metro_minute);
                break;
            case 3:
                unit = getString(R.string.str_metro_second);
                break;
        }
        return unit;
    }
}
