/*
 * Draws one countdown unit as a nine-patch box holding the number, followed by the unit label in
 * the gap to its right. The full width is the box part timeWidth2 plus intervalWidth.
 * setTimeLayoutParams computes both and may rewrite intervalWidth when maxHeight clamps the
 * height. refresh derives the text sizes from these values, so it must be called after them.
 */
package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CountdownStyleB extends CountdownView implements TimeLayoutHost {

    /**
     * Width without the gap; refresh sizes the number from it.
     */
    private int timeWidth2;

    public CountdownStyleB(Context context) {
        super(context);
    }

    public CountdownStyleB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 点九背景图片
        int resId = styleSub == 1 ? R.drawable.style_2_black : R.drawable.style_2_white;
        // The bitmap is decoded from resources on each draw, and its nine-patch chunk lets the box
        // stretch to boxW by timeHeight.
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
        // 绘制区域
        float boxW = timeWidth * 0.65f;
        RectF location = new RectF(0, 0, boxW, timeHeight);
        patch.draw(canvas, location);

        float positionX = boxW / 2;
        float positionY = timeHeight / 2;

        // 绘制时间
        int tcId = styleSub == 1 ? android.R.color.white : android.R.color.black;
        paint.setColor(getResources().getColor(tcId));
        paint.setTextSize(numberTextSize);
        float numberDescent = paint.getFontMetrics().descent/2;
        // Adding half the text size and subtracting half the descent moves the baseline so the
        // number sits near the vertical middle of the box.
        canvas.drawText(formatTime(time), positionX, positionY + numberTextSize/2 - numberDescent, paint);

        // 绘制 单位
        int tcId2 = styleSub == 1 ? android.R.color.black : android.R.color.white;
        paint.setColor(getResources().getColor(tcId2));
        paint.setTextSize(unitTextSize);
        float unitDescent = paint.getFontMetrics().descent/2;
        canvas.drawText(getUnit(), boxW + intervalWidth/2, positionY + unitTextSize/2 - unitDescent, paint);
    }

    @Override
    public void setTimeLayoutParams() {
        timeWidth2 = getTimeWidth();
        timeWidth = timeWidth2 + intervalWidth;
        // Example: maxWidth 400, viewSum 4 and intervalWidth 20 give timeWidth2 100, timeWidth 120
        // and height round(63.6) = 64. With maxHeight 50, the height becomes 48, the width
        // round(58.08) = 58 plus a new intervalWidth of round(31.9) = 32, giving 90, and
        // timeWidth2 goes back to 58.
        timeHeight = Math.round(timeWidth * 0.53f);

        if (timeHeight > maxHeight) {
            timeHeight = (int) (maxHeight - 2);
            timeWidth = getWidthForHeight((float) timeHeight);
            timeWidth2 = timeWidth - intervalWidth;
        }
        updateLayoutParams();
    }

    @Override
    public void refresh() {
        numberWidth = timeWidth2 * 0.725f;
        // The number text size is 83% of 72.5% of timeWidth2; e.g. 100 gives round(60.175) = 60.
        numberTextSize = getTextSizeForWidth(numberWidth);
        unitTextSize = timeHeight * 0.42f;
        spacing = intervalWidth * 0.64f;

        int tcId = styleSub == 1 ? android.R.color.white : android.R.color.black;
        paint.setColor(getResources().getColor(tcId));
    }

    public int getTimeWidth() {
        return Math.round(maxWidth / viewSum);
    }

    public int getWidthForHeight(float height) {
        // 同时更新 intervalWidth
        int width = Math.round(height * 1.21f);
        intervalWidth = Math.round(width * 0.55f);
        return intervalWidth + width;
    }

    public int getTextSizeForWidth(float width) {
        return Math.round(width * 0.83f);
    }
}
