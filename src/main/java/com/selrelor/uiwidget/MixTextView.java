/*
 * Text view that renders an optional pill-shaped tag, an optional bracketed label and the main
 * text in one spannable line. mixColor stores the colours that mixText reads, so it must be called
 * before mixText to take effect. mixText assembles the string, sizes and paints the tag through
 * TagImageSpan, colours the label, and sets the main text colour for everything else. TagImageSpan
 * draws a rounded rectangle sized from the measured text plus padding, then draws the text itself
 * in white over it. The dp and sp helpers convert sizes using the application context's display
 * metrics.
 */
package com.selrelor.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

/**
 * 混合文本变换UI组件.
 */

public class MixTextView extends TextView {
    /**
     * Tag text size in sp, converted to pixels in mixText.
     */
    private float mark1TextSize = 11;
    private String mark1Color;
    /**
     * Default label colour; mixText falls back to the same value when this is empty.
     */
    private String mark2Color ="#fe4070";
    private String mainColor;

    /**
     * Tag offsets in dp; mixText converts them to pixels before handing them to the span.
     */
    private int offsetY = 0;
    private int offsetX = 0;

    public MixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;

    }

    public MixTextView(Context context) {
        this(context, null);
    }

    public MixTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void mixColor(String mark1Color,String mark2Color,String mainColor){
        this.mark1Color = mark1Color;
        this.mark2Color = mark2Color;
        this.mainColor = mainColor;
    }

    public void mixSize(int mark1Size, int mark2Size, int mainSize){

    }

    /**
     * Example: mixText("New", "Hot", "item") builds " New " + " " + "[Hot]", which is 11 chars,
     * with beginLength 5. The tag covers 0-5, the label colour covers 5-11, including the
     * separating space, and "item" follows with no span, drawn in the main colour.
     */
    public void mixText(String textMark1, String textMark2, String text){
        String appendMark1;
        String appendMark2;

        appendMark1 = " "+textMark1+ " ";

        if(!TextUtils.isEmpty(textMark2)){
            // A label that already contains '[' is used as is, so "[Hot]" is not wrapped a second
            // time.
            if(textMark2.contains("[")){
                appendMark2 = textMark2;
            }else{
                appendMark2 = "["+textMark2+"]";
            }
        }else{
            appendMark2 = "";
        }
        String space = " ";
        StringBuffer stringBuffer = new StringBuffer();
        int beginLength = 0;
        // With no tag, beginLength stays 0 and the label colour covers the whole buffer.
        if (!TextUtils.isEmpty(textMark1)) {
            stringBuffer.append(appendMark1);
            stringBuffer.append(space);
            beginLength = appendMark1.length();
        }
        if (!TextUtils.isEmpty(textMark2)) {
            stringBuffer.append(appendMark2);
        }
        SpannableStringBuilder sp = new SpannableStringBuilder();

        SpannableString ss = new SpannableString(stringBuffer);
        //left top mark
        if(!TextUtils.isEmpty(textMark1)) {
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(sp2px(mark1TextSize));
            ss.setSpan(absoluteSizeSpan, 0, appendMark1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            // Adds 2dp of height and no extra width; the span's offsets are converted from dp
            // here.
            TagImageSpan tagImageSpan1 = new TagImageSpan(0,dip2px(2f));
            tagImageSpan1.setOffsetY(dip2px(offsetY));
            tagImageSpan1.setOffsetX(dip2px(offsetX));
            // The cast holds because getShape builds a new GradientDrawable for each span, so
            // recolouring one tag leaves the others alone. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse, and this applies to every
            // colour given to mixColor.
            if (!TextUtils.isEmpty(mark1Color)) {
                ((GradientDrawable) tagImageSpan1.getDrawable()).setColor(Color.parseColor(mark1Color));
            }
            ss.setSpan(tagImageSpan1, 0, beginLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(mark2Color)?"#fe4070":mark2Color));
        //mark2 text color
        ss.setSpan(foregroundColorSpan, beginLength, stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        sp.append(ss);

        if (!TextUtils.isEmpty(text)) {
            sp.append(text);
        }

        // Sets the colour of all unspanned characters, falling back to a fixed default when
        // mainColor is empty.
        setTextColor(Color.parseColor(TextUtils.isEmpty(mainColor)?"#333333":mainColor));
        setText(sp);
    }

    public static int sp2px(float spValue) {
        // Uses the application context's scaled density, adds 0.5 then truncates. 11 at scaled
        // density 2.75 gives 30.75, stored as 30. Negative inputs round toward zero: -1 at scaled
        // density 3.0 gives -2.
        return ScreenUtils.spToPx(spValue);
    }

    /**
     * Adds 0.5 and truncates: 2dp at density 3.0 gives 6.5, stored as 6. Negative values round
     * toward zero: -1 at density 3.0 gives -2.5, stored as -2.
     */
    public static int dip2px(float dipValue) {
        final float scale = getDensity();
        return (int) (dipValue * scale + 0.5f);
    }

    private static float getDensity() {
        DisplayMetrics displayMetrics = AppContextHolder.getApplicationContext().getResources().getDisplayMetrics();
        return displayMetrics.density;
    }


    /**
     * ImageSpan whose drawable is a rounded rectangle stretched over the span's own characters;
     * expandWidth and expandHeight are padding in pixels, and the offsets shift the box.
     */
    public static class TagImageSpan extends ImageSpan {

        public int expandWidth = 0;//单位为像素
        public int expandHeight = 0;

        private int offsetY = 0;
        private int offsetX = 0;

        /**
         * Text offsets are in dp and converted at draw time; -1 at density 3.0 becomes -2 px,
         * which lifts the text above the baseline.
         */
        private int textOffsetY = -1;
        private int textOffsetX = 0;

        public TagImageSpan(int expandWidth, int expandHeight) {
            super(getShape());
            this.expandWidth = expandWidth;
            this.expandHeight = expandHeight;
        }

        public TagImageSpan() {
            this(0, 0);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Bounds are reset on every draw, because the size depends on the paint passed in.
            int width = getWidth(text, start, end, paint);
            int height = getHeight(paint);
            getDrawable().setBounds(0, 0, width, height);
            // Moving left by half the extra width splits the padding evenly on both sides of the
            // text; offsetX then shifts the box further.
            float right = offsetX + x - expandWidth * .5f;

            // ImageSpan's default bottom alignment puts the drawable's bottom at this value. Half
            // the extra height therefore hangs below the line bottom: with expandHeight 6 the box
            // reaches 3 px lower. offsetY pushes it down further.
            int bottomEx = offsetY + bottom + expandHeight / 2;
            super.draw(canvas, text, start, end, right, top, y, bottomEx, paint);
            // The paint is set to white, then the span's characters are drawn at the original x
            // and baseline, not at the shifted box position.
            paint.setColor(Color.WHITE);
            canvas.drawText(text.subSequence(start, end).toString(), dip2px(textOffsetX)+x, dip2px(textOffsetY)+y, paint);
        }

        /**
         * Returns only the width and leaves fm untouched, so the tag never changes the line's
         * ascent or descent.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return getWidth(text, start, end, paint);
        }


        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        private int getWidth(CharSequence text, int start, int end, Paint paint) {
            // The measured text width, rounded, plus the horizontal padding.
            return Math.round(paint.measureText(text, start, end)) + expandWidth;
        }

        private int getHeight(Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The font's height from ascent to descent, rounded up, plus the vertical padding.
            return (int) Math.ceil(fm.descent - fm.ascent) + expandHeight;
        }

        private static GradientDrawable getShape() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(ScreenUtils.dpToPx(2));
            shape.setColor(Color.parseColor("#FE4070"));
            return shape;
        }
    }

}
