/*
 * Calendar cell view that inflates its text layout and can paint a small filled dot in the today
 * color. setShouldDrawDot stores the flag and invalidates, and onDraw reads the flag on the next
 * pass.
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

public class CaldroidDetailItemView extends RelativeLayout {
    private TextView mTextView;
    private Paint mPaint;

    private static final int DOT_COLOR = CaldroidItem.TEXT_COLOR_TODAY;

    private boolean shouldDrawDot = false;

    public CaldroidDetailItemView(Context context) {
        super(context);
        init();
    }

    public CaldroidDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaldroidDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.uc_detail_item_calendar_anroid_scan_history, this, true);
        mTextView = (TextView) findViewById(R.id.calendar_detail_item_text_view);
        // Without this, a ViewGroup skips onDraw and the dot would never be painted.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setColor(DOT_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setShouldDrawDot(boolean shouldDrawDot) {
        this.shouldDrawDot = shouldDrawDot;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (shouldDrawDot) {
            // The center is 25 px right of and 30 px above the cell's middle, in raw pixels rather
            // than dp; for example, a 120x120 cell puts it at (85, 30). The radius is half of 7dp.
            float cx = getWidth() / 2 + 25;
            float cy = getHeight() / 2 - 30;
            float radius = DisplayUtils.dipToPx(getContext(), 7) / 2f;

            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

}
