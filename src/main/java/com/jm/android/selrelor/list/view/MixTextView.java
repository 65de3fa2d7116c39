/*
 * TextView that builds one spanned text from three optional parts: a label drawn as a rounded
 * badge, a bracketed tag text in a highlight color, and plain suffix text. setTagStyle supplies
 * the colors and setTagAndText supplies the text, so the style call must come first to take
 * effect. The badge is a nested ImageSpan that sizes itself to the label's measured text and draws
 * that text in white over its background.
 */
package com.jm.android.selrelor.list.view;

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

import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;

/**
 * 带圆角背景标签的混排TextView
 */
public class MixTextView extends TextView {

    /**
     * Label size in sp, converted to pixels when the span is built.
     */
    private float tagTextSize = 10f;
    private int tagPaddingLeft = 0;
    private int tagPaddingRight = 0;

    /**
     * Tag text color; setTagStyle may replace it, and an empty value falls back to the same
     * default at build time.
     */
    private String highlightColor = "#fe4070";
    private String label;
    /**
     * Body color; it is null until setTagStyle, and setTagAndText fills in #333333 when it is
     * empty.
     */
    private String textColor;

    public MixTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagPaddingLeft(int tagPaddingLeft) {
        this.tagPaddingLeft = tagPaddingLeft;
    }

    public MixTextView(final Context context) {
        this(context, null);
    }

    public MixTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setTagStyle(String label, String negColor, String positColor) {
        this.label = label;
        highlightColor = negColor;
        textColor = positColor;
    }

    /**
     * Example: label New, tag Hot, suffix Shoes build " New  [Hot]" plus Shoes. Characters 0 to 5,
     * " New ", become the badge. Characters 5 to 11, the separator space and [Hot], take the
     * highlight color.
     */
    public void setTagAndText(String label, String tagText, String suffixText) {
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#333333";
        }
        String labelString = " " + label + " ";
        // Text already containing an opening bracket is left as it is; anything else non-empty is
        // wrapped in brackets.
        if (!TextUtils.isEmpty(tagText) && !tagText.contains("[")) {
            tagText = "[" + tagText + "]";
        }
        int labelLen = 0;
        StringBuffer sb = new StringBuffer();
        // With a null or empty label no badge is added and labelLen stays 0, so the tag color
        // starts at index 0.
        if (!TextUtils.isEmpty(label)) {
            sb.append(labelString);
            sb.append(" ");
            labelLen = labelString.length();
        }
        if (!TextUtils.isEmpty(tagText)) {
            sb.append(tagText);
        }
        SpannableStringBuilder mixTextAndTag = new SpannableStringBuilder();
        SpannableString content = new SpannableString(sb);
        if (!TextUtils.isEmpty(label)) {
            content.setSpan(new AbsoluteSizeSpan(DensityUtil2.spToPx(tagTextSize)), 0, labelString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            TagImageSpan imageSpan = new TagImageSpan(0, DensityUtil2.dpToPx(2.0F));
            imageSpan.setOffsetY(DensityUtil2.dpToPx(tagPaddingLeft));
            imageSpan.setOffsetX(DensityUtil2.dpToPx(tagPaddingRight));
            content.setSpan(imageSpan, 0, labelLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(tagText)) {
            content.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(highlightColor) ? "#fe4070" : highlightColor)), labelLen, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mixTextAndTag.append(content);
        // Color.parseColor throws IllegalArgumentException on a malformed string, both here and
        // for the highlight color above.
        setTextColor(Color.parseColor(textColor));

        // With a suffix, the builder holding content plus suffix is shown; otherwise content
        // alone.
        if (!TextUtils.isEmpty(suffixText)) {
            mixTextAndTag.append(suffixText);
            setText(mixTextAndTag);
        } else {
            setText(content);
        }
    }


    /**
     * ImageSpan that stretches its drawable to the measured size of the covered text, then draws
     * that text in white on top.
     */
    public static class TagImageSpan extends ImageSpan {

        public int paddingX = 0;
        public int paddingY = 0;
        private int offsetY = 0;
        private int offsetX = 0;
        private int baselineOffset = -1;
        private int textOffsetX = 0;

        public TagImageSpan(int paddingX, int paddingY) {
            super(createBackground());
            this.paddingX = paddingX;
            this.paddingY = paddingY;
        }

        public TagImageSpan() {
            this(0, 0);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            // Bounds are reset on each draw, so the badge follows the paint's current size.
            // Example: text 30 px wide with paddingX 0, plus a 12.2 px ascent-to-descent and
            // paddingY 4, gives a 30 by 17 badge.
            int width = measureWidth(text, start, end, paint);
            int height = measureHeight(paint);
            Drawable b = getDrawable();
            b.setBounds(0, 0, width, height);
            // The parent draw places the drawable from bottom, so adding offsetY and half of
            // paddingY moves the badge down; x shifts by offsetX minus half of paddingX.
            super.draw(canvas, text, start, end, x + offsetX - paddingX * 0.5f, top, y, bottom + offsetY + (paddingY / 2), paint);
            // Sets the color on the paint passed in, then draws the text at the baseline y moved
            // by baselineOffset dp, default -1, and at x moved by textOffsetX dp.
            paint.setColor(Color.WHITE);
            canvas.drawText(text.subSequence(start, end).toString(), x + DensityUtil2.dpToPx(textOffsetX), y + DensityUtil2.dpToPx(baselineOffset), paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reports only the width and leaves fm untouched, so line height comes from the
            // surrounding text.
            return measureWidth(text, start, end, paint);
        }

        public void setOffsetY(int offsetY) {
            this.offsetY = offsetY;
        }

        public void setOffsetX(int offsetX) {
            this.offsetX = offsetX;
        }

        private int measureWidth(CharSequence text, int start, int end, Paint paint) {
            return Math.round(paint.measureText(text, start, end)) + paddingX;
        }

        private int measureHeight(Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            return (int) Math.ceil(fm.descent - fm.ascent) + paddingY;
        }

        /**
         * Each span gets its own rectangle with 3 dp corners in a fixed color; highlightColor does
         * not affect it.
         */
        private static GradientDrawable createBackground() {
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(DialogUtils.dpToPx(3.0F));
            background.setColor(Color.parseColor("#FE4070"));
            return background;
        }
    }

}
