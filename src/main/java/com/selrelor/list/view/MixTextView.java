/*
 * A text view that builds one line from an optional tag mark1 drawn as a rounded badge with white
 * text, an optional bracketed mark2 in its own colour, and the content in the main colour. mixText
 * does all the work: it assembles the string, lays spans over it and sets the text, reading the
 * colours and offsets stored earlier, so mixColor, setOffsetX and setOffsetY must be called before
 * it. mixSize changes nothing.
 */
package com.selrelor.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selrelor.list.tools.UIUtils;

/**
 * 支持混合文字大小和颜色
 *
 */
public class MixTextView extends TextView {

    /**
     * Tag text size in sp, converted to pixels when mixText runs.
     */
    private float mark1TextSize = 9.6f;
    /**
     * Only mark2Color starts with a value; a null mark1Color leaves the badge red and a null
     * mainColor becomes #333333.
     */
    private String mark1Color, mark2Color = "#fe4070", mainColor;
    private int offsetY = 0;
    private int offsetX = 0;

    /**
     * Offset in dp for the badge shape, read only when mixText builds the span.
     */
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

    public MixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置颜色，正文颜色默认是#333333
     *
     * @param mark1Color 标签1颜色
     * @param mark2Color 标签2颜色
     * @param mainColor  正文颜色
     */
    public void mixColor(String mark1Color, String mark2Color, String mainColor) {
        this.mark1Color = mark1Color;
        this.mark2Color = mark2Color;
        this.mainColor = mainColor;
    }

    /**
     * 设置字体大小，当前为空实现
     */
    public void mixSize(int mark1Size, int mark2Size, int mainSize) {
    }

    /**
     * 标题内容
     *
     * @param mark1       标签1文字
     * @param mark2       标签2文字
     * @param content 正文内容
     */
    public void mixText(String mark1, String mark2, String content) {
        // Spaces pad the tag so the badge is wider than its text, e.g. "新" becomes " 新 " of length
        // 3; it is built even when mark1 is empty but then not used.
        String _mark1 = " " + mark1 + " ";
        String _mark2 = "";
        if (!TextUtils.isEmpty(mark2)) {
            // Brackets are added unless mark2 already contains "[": "热" becomes "[热]", while "[热]"
            // is kept as it is.
            _mark2 = mark2.contains("[") ? mark2 : "[" + mark2 + "]";
        }
        String tx = " ";
        StringBuffer mixString = new StringBuffer();
        int firstTxLength = 0;
        if (!TextUtils.isEmpty(mark1)) {
            mixString.append(_mark1);
            mixString.append(tx);
            // Length excludes the separator, so the badge span stops before it. Example with "新"
            // and "热": the string is " 新  [热]" of length 7, badge span 0 to 3, colour span 3 to 7.
            firstTxLength = _mark1.length();
        }
        if (!TextUtils.isEmpty(mark2)) {
            mixString.append(_mark2);
        }
        SpannableStringBuilder tv = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(mixString);
        //大小1、圆角整体背景
        if (!TextUtils.isEmpty(mark1)) {
            AbsoluteSizeSpan fss = new AbsoluteSizeSpan(UIUtils.sp2px(mark1TextSize));
            // Only the tag characters get the smaller size.
            spannable.setSpan(fss, 0, _mark1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // No extra width and 2 dp extra height around the tag text.
            TagImageSpan drawable = new TagImageSpan(0, UIUtils.dip2px(2.0F));
            drawable.setOffsetY(UIUtils.dip2px(offsetY));
            drawable.setOffsetX(UIUtils.dip2px(offsetX));
            if (!TextUtils.isEmpty(mark1Color)) {
                ((GradientDrawable) drawable.getDrawable()).setColor(Color.parseColor(mark1Color));
            }
            spannable.setSpan(drawable, 0, firstTxLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (TextUtils.isEmpty(mark2)) {
            // With no mark2 the field is reset to red and stays so for later calls, replacing a
            // value set by mixColor.
            mark2Color = "#fe4070";
        }
        // mark2Color (red when unset), from just after the tag to the end, covering the separator and mark2.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(mark2Color) ? "#fe4070" : mark2Color));
        // With no mark1, firstTxLength is 0 and the colour covers the whole string; with neither
        // mark the range is 0 to 0.
        spannable.setSpan(colorSpan, firstTxLength, mixString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.append(spannable);
        if (!TextUtils.isEmpty(content)) {
            tv.append(content);
        }
        // Writes the default into the field, which the next line reads.
        this.mainColor = TextUtils.isEmpty(mainColor) ? "#333333" : mainColor;
        // Colours the whole view; the spans above override it for the tag and mark2.
        setTextColor(Color.parseColor(mainColor));
        setText(tv);
    }

    /**
     * Image span that draws a rounded shape sized to its text plus the expand values, then draws
     * that text in white on top.
     */
    public static class TagImageSpan extends ImageSpan {
        //标签扩大值
        public int expandWidth = 0;
        public int expandHeight = 0;
        private int offsetY = 0;
        private int offsetX = 0;

        /**
         * Moves the white text up 1 dp; there is no setter for it.
         */
        private int textOffsetY = -1;
        private int textOffsetX = 0;

        public TagImageSpan(int expandWidth, int expandHeight) {
            // Each span gets its own shape from getShape, so a colour set on one span does not
            // change another.
            super(getShape());
            this.expandWidth = expandWidth;
            this.expandHeight = expandHeight;
        }

        public TagImageSpan() {
            this(0,0);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            int width = getWidth(text, start, end, paint);
            int height = getHeight(paint);
            Drawable b = getDrawable();
            // The shape has no size of its own, so bounds are set from the text on each draw.
            b.setBounds(0, 0, width, height);
            // Half the extra width moves left to centre the shape; with expandWidth 0 only offsetX
            // applies.
            float _x = x + offsetX - expandWidth * 0.5F;
            // ImageSpan draws the shape upward from this bottom, so adding half of expandHeight
            // splits the extra height evenly, e.g. 4 px extra puts 2 px above and 2 px below the
            // text.
            int _bottom = offsetY + bottom + (expandHeight / 2);
            super.draw(canvas, text, start, end, _x, top, y, _bottom, paint);

            //文字
            paint.setColor(0xFFFFFFFF);
            // Text starts at the unshifted x, so offsetX moves only the shape.
            canvas.drawText(text.subSequence(start, end).toString(), x + UIUtils.dip2px(textOffsetX), y + UIUtils.dip2px(textOffsetY), paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Leaves fm untouched, so the span adds width but does not change line height.
            return getWidth(text, start, end, paint);
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }
        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        private int getWidth(CharSequence text, int start, int end, Paint paint) {
            //标签宽度=文字宽度+expandWidth
            int width = Math.round(paint.measureText(text, start, end));
            // Math.max keeps a negative measure from shrinking the badge below expandWidth.
            return Math.max(0, width) + expandWidth;
        }

        private int getHeight(Paint paint) {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so descent minus ascent gives the full text height.
            int height = (int) Math.ceil(metrics.descent - metrics.ascent);
            height = Math.max(0, height);
            return height + expandHeight;
        }


        private static GradientDrawable getShape() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // Corner radius in pixels, not dp.
            shape.setCornerRadius(5f);
            // Default red, replaced in mixText when mark1Color is set.
            shape.setColor(Color.parseColor("#FE4070"));
            return shape;
        }

    }
}
