/*
 * Renders one day cell of the horizontal week strip: it inflates a layout holding a day-number
 * TextView and a weekday TextView, hands both out through getters for the caller to fill, and can
 * paint a small filled dot over the cell once setShouldDrawDot turns it on.
 */
package com.selrelor.usercenter.component.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.DisplayUtils;
import com.selrelor.usercenter.component.R;

/**
 * Caldroid二级视图的每个元素
 */
public class CaldroidShortItemView extends RelativeLayout {

    /**
     * 小圆点的颜色
     */
    private static final int DOT_COLOR = CaldroidItem.TEXT_COLOR_TODAY;
    /**
     * 天数
     */
    private TextView mDayTextView;
    /**
     * 星期几
     */
    private TextView mWeekdayTextView;
    /**
     * 是否画小圆点
     */
    private boolean shouldDrawDot = false;
    /**
     * 画笔
     */
    private Paint mPaint;

    public CaldroidShortItemView(Context context) {
        super(context);
        init();
    }

    public CaldroidShortItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaldroidShortItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so the text views and the reusable paint exist however the view
     * is built.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.uc_short_item_calendar_anroid_scan_history, this, true);
        mDayTextView = (TextView) findViewById(R.id.calendar_short_item_text_view_day);
        mWeekdayTextView = (TextView) findViewById(R.id.calendar_short_item_text_view_weekday);
        // A ViewGroup skips onDraw by default, and clearing this flag is what lets the dot be
        // painted.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(DOT_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public TextView getWeekdayTextView() {
        return mWeekdayTextView;
    }

    public TextView getDayTextView() {
        return mDayTextView;
    }

    public void setShouldDrawDot(boolean shouldDrawDot) {
        this.shouldDrawDot = shouldDrawDot;
        // Requests a redraw so a change to the flag shows at once instead of waiting for the next
        // layout pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shouldDrawDot) {
            // Both values are in pixels, not dp. cx is the integer half-width plus 25, so a width
            // of 121 gives 60 + 25 = 85, and cy is a fixed 35 px from the top.
            final float cx = getWidth() / 2 + 25;
            final float cy = 35f;
            // The radius is half of 7 dp, which gives a dot 7 dp across.
            final float radius = DisplayUtils.dp2px(getContext(), 7f) / 2f;
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
