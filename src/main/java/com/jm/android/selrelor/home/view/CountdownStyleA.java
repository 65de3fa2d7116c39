/*
 * Draws one countdown unit as a single box with a background drawable: the number sits above its
 * unit label, or, for flag 4, two fixed lines of text are shown. setTimeLayoutParams sizes the box
 * from maxWidth and viewSum, clamping to maxHeight. refresh then derives text sizes and colors
 * from that box, so it must run afterwards.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;

public class CountdownStyleA extends CountdownView implements TimeLayoutHost {
    public CountdownStyleA(Context context) {
        super(context);
    }

    public CountdownStyleA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float positionX = timeWidth / 2;
        float positionY = timeHeight / 2;
        // Flag 4 skips the number and shows two fixed strings stacked around the vertical center.
        if (flag == 4) {
            // 绘制两行固定文字
            paint.setTextSize(unitTextSize);
            float textDesent = paint.getFontMetrics().descent;
            canvas.drawText(getString(R.string.str_metro_jin), positionX, positionY - textDesent, paint);
            canvas.drawText(getString(R.string.str_metro_sheng), positionX, positionY + unitTextSize + textDesent/2, paint);
        } else {
            // 绘制倒计时
            paint.setTextSize(numberTextSize);
            float textDesent = paint.getFontMetrics().descent/2;
            canvas.drawText(formatTime(time), positionX, positionY - textDesent, paint);

            // 绘制 单位
            paint.setTextSize(unitTextSize);
            canvas.drawText(getUnit(), positionX, positionY + unitTextSize + textDesent, paint);
        }
    }

    @Override
    public void refresh() {
        // styleSub 1 pairs the black background with white text; any other value pairs the white
        // background with black text.
        int bgResId = styleSub == 1 ? R.drawable.style_1_black : R.drawable.style_1_white;
        setBackgroundResource(bgResId);

        // Flag 4 draws no number, so the number sizes are left as they are.
        if (flag != 4) {
            numberTextSize = timeHeight * 0.45f;
            numberWidth = timeWidth * 0.64f;
        }
        unitTextSize = timeHeight * 0.3f;
        spacing = timeWidth * 0.52f;

        int tcId = styleSub == 1 ? android.R.color.white : android.R.color.black;
        paint.setColor(getResources().getColor(tcId));
    }

    @Override
    public void setTimeLayoutParams() {
        timeWidth = getTimeWidth();
        timeHeight = getHeightForWidth(timeWidth);
        // Example: maxWidth 400 and viewSum 4 give width round(400 / 3.73) = 107 and height
        // round(107 * 1.32) = 141. With maxHeight 100, the height becomes 98, the width round(98 *
        // 0.76) = 74 and intervalWidth round(74 * 0.21) = 16. Outside this branch, intervalWidth
        // keeps the value set from outside.
        if (timeHeight > maxHeight) {
            timeHeight = (int) (maxHeight - 2);
            timeWidth = getWidthForHeight((float) timeHeight);
            intervalWidth = Math.round(flag == 4 ? timeWidth * 0.44f : timeWidth * 0.21f);
        }
        updateLayoutParams();
    }

    public int getTimeWidth() {
        // flag 为 4 时，宽度稍微收窄一下
        float width = maxWidth / (viewSum - 0.27f);
        // Dividing by viewSum minus 0.27 makes each box slightly wider than an even share, and
        // flag 4 narrows that to 73%, e.g. 107.24 becomes 78.
        if (flag == 4) {
            width *= 0.73f;
        }
        return Math.round(width);
    }

    public int getWidthForHeight(float height) {
        return Math.round(flag == 4 ? height * 0.54f : height * 0.76f);
    }

    public int getHeightForWidth(float width) {
        return Math.round(flag == 4 ? width * 1.85f : width * 1.32f);
    }
}
