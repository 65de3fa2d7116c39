/*
 * Draws its text as white characters on a filled rounded rectangle; draw reuses the width that
 * getSize stores, so it relies on getSize running first.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.jm.android.selrelor.baselib.util.DisplayUtils;

/**
 * 自定义带有背景和text变颜色的类
 *
 */
public class CustomBackgroundSpan extends ReplacementSpan {

    /**
     * Set by getSize; stays 0 until then, which would give draw a zero-width rectangle.
     */
    private int containerSize;//the size of the container
    private int containerColor;//the color of the container
    //the corner radius of the container
    private int contianerCornerRadius;

    public CustomBackgroundSpan(int color, int radius) {
        this.containerColor = color;
        this.contianerCornerRadius = radius;
    }

    /**
     * Width is the measured text plus one radius of padding per side, e.g. 40px text with radius 8
     * gives 56px; fm is left unchanged.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        //需要根据文本长度和圆角矩形的半径来计算宽度
        containerSize = (int) (paint.measureText(text, start, end) + contianerCornerRadius * 2);
        return containerSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // One dip converted to pixels, used to lift both rectangle and text.
        int marTop = DisplayUtils.dipToPx(1.0F);
        //2.绘制背景
        paint.setColor(containerColor);
        //防止抖动像素
        paint.setAntiAlias(true);
        // Height follows the font's ascent and descent around the baseline, not the line's top and
        // bottom.
        canvas.drawRoundRect(new RectF(x, y + paint.ascent() - marTop, x + containerSize, y + paint.descent() - marTop)
                , contianerCornerRadius, contianerCornerRadius, paint);

        //3.绘制文字
        paint.setColor(Color.WHITE);
        // Starting one radius in centres the text within the padded width.
        canvas.drawText(text, start, end, x + contianerCornerRadius, y - marTop, paint);

    }
}
