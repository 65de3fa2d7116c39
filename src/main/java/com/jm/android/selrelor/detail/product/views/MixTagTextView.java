/*
 * Builds TextView text from a row of pill-shaped special tags, then an optional bracketed tag in
 * colour, then plain content. buildTagBuffer writes the plain string and records each special
 * tag's offsets in mTagRanges. buildSpannable reads those offsets back with the same counter and
 * attaches a size span and a TagImageSpan, which paints a rounded pink box with white centred
 * text. Both loops skip empty tags in the same way, so their counters match. setMixTagText runs
 * them in that order.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixTagTextView extends AppCompatTextView{

    private Context mContext;
    private float mTagTextSize = 11;
    private String mTagColor = "#fe4070";
    /**
     * When this is empty, setMixTagText fills in "#333333" before use.
     */
    private String mTextColor ;

    /**
     * Keyed by the position of the tag among the non-empty special tags, so repeated tags keep
     * their own ranges.
     */
    private Map<String,TagRange> mTagRanges = new HashMap<>();

    public MixTagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MixTagTextView(final Context context) {
        this(context, (AttributeSet) null);
    }

    public MixTagTextView(final Context context, final AttributeSet attrs) {

        // Passes -1 as the defStyle.
        this(context, attrs, -1);
    }

    public void setMixTagText(List<String> specialTagsList, String normalTag, String contentText){

        if(TextUtils.isEmpty(mTextColor)){
            mTextColor = "#333333";
        }
        // Must run before buildSpannable, because it fills the mTagRanges entries that
        // buildSpannable reads.
        StringBuffer preTagText = buildTagBuffer(specialTagsList, normalTag);
        SpannableString preSpannable = buildSpannable(specialTagsList, normalTag, preTagText);

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append(preSpannable);
        // Sets the colour for the whole view; the normal tag gets its own colour through a span.
        setTextColor(Color.parseColor(mTextColor));
        // With no content, only the tag prefix is shown.
        if(!TextUtils.isEmpty(contentText)){
            textBuilder.append(contentText);
            setText(textBuilder);
        }else {
            setText(preSpannable);
        }
    }

    private SpannableString buildSpannable(List<String> specialTagsList, String normalTag, StringBuffer preTagText) {
        SpannableString preSpannable = new SpannableString(preTagText);
        int specialTagEnd = 0;
        int tagIndex = 0;
        if(specialTagsList != null && specialTagsList.size() > 0){
            for(String specialTag : specialTagsList){

                if(!TextUtils.isEmpty(specialTag)){

                    // For ["A","A"] the ranges are 0..3 and 4..7, and each copy gets its own pill.
                    TagRange tagTexIndex = mTagRanges.get(String.valueOf(tagIndex++));
                    // Sizes the pill text at mTagTextSize sp, converted to px.
                    preSpannable.setSpan(new AbsoluteSizeSpan(ScreenUtils.spToPx(mTagTextSize)),tagTexIndex.start,tagTexIndex.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    TagImageSpan tagImageSpan = new TagImageSpan(mContext, ScreenUtils.dpToPx(2.0f), ScreenUtils.dpToPx(1.5f));
                    preSpannable.setSpan(tagImageSpan,tagTexIndex.start,tagTexIndex.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Ends at the last pill, before its separator space. For ["A"] with normal tag
                    // "x", the buffer is " A  [x]", the pill covers 0..3 and the colour span
                    // covers 3..7.
                    specialTagEnd = tagTexIndex.end;
                }
            }
        }

        if(!TextUtils.isEmpty(normalTag)){
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(mTagColor));
            // With no special tags, specialTagEnd stays 0 and the whole buffer is coloured.
            preSpannable.setSpan(foregroundColorSpan,specialTagEnd, preTagText.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return preSpannable;
    }

    private StringBuffer buildTagBuffer(List<String> specialTagsList, String normalTag) {
        String normalTagBuilder = wrapTag(normalTag);
        StringBuffer preTagText = new StringBuffer();
        int tagIndex = 0;
        if(specialTagsList != null && specialTagsList.size() > 0){
            for(String specialTag : specialTagsList){

                if(!TextUtils.isEmpty(specialTag)){

                    TagRange range = new TagRange();
                    range.start = preTagText.toString().length();
                    // The spaces inside the range pad the tag text inside its pill.
                    preTagText.append(" ").append(specialTag).append(" ");
                    range.end = preTagText.toString().length();
                    // This space falls outside the range, so it becomes a gap between pills.
                    preTagText.append(" "); // separador
                    mTagRanges.put(String.valueOf(tagIndex++),range);
                }
            }
        }

        if(!TextUtils.isEmpty(normalTag)){
            preTagText.append(normalTagBuilder);
        }
        return preTagText;
    }

    /**
     * Adds brackets unless the tag already contains "[" anywhere: "sale" becomes "[sale]",
     * "[sale]" stays as it is, and an empty tag gives "".
     */
    private String wrapTag(String normalTag){
        StringBuilder normalTagBuilder = new StringBuilder();
        if(!TextUtils.isEmpty(normalTag)){
            if (normalTag.contains("[")) {
                normalTagBuilder.append(normalTag);
            } else {
                normalTagBuilder.append("[").append(normalTag).append("]");
            }
        }
        return normalTagBuilder.toString();
    }

    /**
     * Replaces the glyphs in its range with a rounded background drawable and draws the same
     * characters over it in white.
     */
    public static class TagImageSpan extends ImageSpan {
        public int mPaddingH = 0;
        public int mPaddingV = 0;
        public int mTextColor = Color.WHITE;
        private Context mContext;

        public TagImageSpan(Context context,int horizonalPading,int verticalPading) {
            super(createBackground(context));
            mPaddingH = horizonalPading;
            mPaddingV = verticalPading;
            this.mContext = context;
        }

        @Override
        public void draw(Canvas canvas,
                         CharSequence text,
                         int start,
                         int end,
                         float x,
                         int top,
                         int y,
                         int bottom,
                         Paint paint) {

            int width = measureTextWidth(text,start,end,paint);
            int height = measureTextHeight(paint);
            Drawable drawable = getDrawable();
            drawable.setBounds(0, 0, width, height);

            canvas.save();
            // Centres the box vertically between the line's top and bottom, using integer
            // division.
            float transY = ((bottom - top - drawable.getBounds().bottom) / 2)+top;
            canvas.translate(x, transY + 0.5f);
            drawable.draw(canvas);

            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            // Centres the glyphs in the box. fm.top is negative, so with height 30, top -20 and
            // bottom 5 the baseline is (30-5+20)/2 = 22.
            int baseline = (height + 0 - fmInt.bottom -fmInt.top) / 2;
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(mTextColor);

            CharSequence subSequence = text.subSequence(start, end);
            // With CENTER alignment, x = width/2 centres the text horizontally in the box.
            canvas.drawText(subSequence.toString(),width/2,baseline,paint);

            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            int width = measureTextWidth(text,start,end,paint);
            return width;
        }

        private static GradientDrawable createBackground( Context context) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(3.0f));
            gradientDrawable.setColor(Color.parseColor("#FE4070"));
            return gradientDrawable;
        }

        private int measureTextWidth(CharSequence text, int start, int end, Paint paint) {
            int textWidth = Math.round(paint.measureText(text, start, end));
            // The width is the measured text plus mPaddingH on each side.
            return textWidth + mPaddingH*2;
        }

        private int measureTextHeight(Paint paint) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The height is ascent to descent, rounded up, plus mPaddingV above and below.
            return (int) Math.ceil((fm.descent - fm.ascent))+ mPaddingV*2;
        }

    }

    /**
     * start is inclusive and end exclusive, both offsets into the tag buffer.
     */
    public static class TagRange{
        public int start;
        public int end;
    }
}
