/*
 * Draws a product-style title by hand: an optional first tag on a rounded colored background, an
 * optional second tag in a highlight color, then the text, wrapped character by character and cut
 * with "..." after maxLines. setCustomText splits the name into code points and requests layout.
 * onMeasure calls layoutLines, which rebuilds the tag geometry and the LineInfo list from the
 * current width, and onDraw paints exactly those positions. So onDraw depends on state that the
 * last measure pass produced. When built with only a Context the view is in plain mode and behaves
 * as an ordinary AppCompatTextView, ignoring the custom text.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;

import java.util.ArrayList;
import java.util.List;

public class BreakTextView extends AppCompatTextView {
    private static final int defaultTextColor = Color.parseColor("#666666");//默认文本颜色
    private static final int defaultHighlightColor = Color.parseColor("#fe4070");//默认前置标签背景和第二个标签文本颜色
    private static final int defaultTagColor = defaultHighlightColor;

    private Context context;

    /**
     * True only for the Context-only constructor; the measure and draw overrides then defer to the
     * superclass.
     */
    private boolean plainMode = false;

    private Paint paint;

    /**
     * Width used when the parent measures with UNSPECIFIED. It is kept in step with setMinWidth.
     */
    private int minWidth = 0;//最小的宽度

    /**
     * Gap in pixels added between a line's bottom and the next line's top.
     */
    private float lineSpacing = 2;//行距像素
    /**
     * Lines allowed before truncation. A positive fixedLines replaces it in readAttributes.
     */
    private int maxLines = 1;//内容最大行数
    /**
     * -1 or any value not above zero means no fixed line count; a positive value fixes both the
     * truncation limit and the measured height.
     */
    private int fixedLines = -1;//强制行数
    private int textColor = defaultTextColor;//文本颜色
    private float firstTagTextSize = 10; //一级文本(第一个标签)文本大小
    private int tagFallbackColor = Color.WHITE;//tag默认回退的文字颜色
    private int highlightColor = defaultHighlightColor;//前置标签的背景颜色
    private float cornerRadius = 3;//前置标签的圆角
    private float firstTagPaddingLeft = 2;//一级文本(第一个标签)文本左边距
    private float firstTagPaddingRight = 2;//一级文本(第一个标签)右边距
    private float firstTagMarginRight = 2;//一级文本(第一个标签)的右外边距,(在第2个标签前面)
    private int secondTagColor = defaultTagColor;//二级文本(第二个标签)的文本颜色

    /**
     * One entry per Unicode code point, so a surrogate pair is never split across lines or by
     * truncation.
     */
    private List<String> characters = new ArrayList<>();
    /**
     * Rebuilt by every layoutLines call; onDraw reads it.
     */
    private List<LineInfo> lines = new ArrayList<>();

    private BreakInfo breakInfo;
    private FirstTagInfo firstTagInfo;
    private SecondTagInfo secondTagInfo;

    /**
     * Called from every onMeasure, which may run several times for a single layout.
     */
    private LineCountListener listener;

    public interface LineCountListener {
        void onLineCount(int lineCount);
    }


    public BreakTextView(Context context) {
        super(context);
        plainMode = true;
    }

    public BreakTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BreakTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setCustomText(BreakInfo breakInfo) {
        setCustomText(breakInfo, null);
    }

    /**
     * Values of zero or below are ignored and the current limit is kept.
     */
    public void setMaxLinesCustom(int maxLines) {
        if (maxLines > 0) {
            this.maxLines = maxLines;
        }
    }

    public int getLineLimit() {
        return this.maxLines;
    }


    /**
     * A null breakInfo only logs and returns, leaving the previous text, listener and characters
     * in place.
     */
    public void setCustomText(BreakInfo breakInfo, LineCountListener listener) {
        if (null == breakInfo) {
            LogManager.getInstance().logInfo("BreakTextView", "setCustomText方法调用了,breakInfo为空");
            return;
        }
        LogManager.getInstance().logInfo("BreakTextView", "setCustomText方法调用了,name=" + breakInfo.getName());
        this.breakInfo = breakInfo;
        this.listener = listener;
        characters.clear();
        // An empty name leaves characters empty, so only the tags are laid out.
        if ((null == this.breakInfo) || TextUtils.isEmpty(this.breakInfo.getName())) {
            requestLayout();
            return;
        }
        String normalContent = this.breakInfo.getName();
        Integer cp;
        // Advances by 2 chars for supplementary code points and by 1 otherwise. Example: a letter
        // followed by a supplementary character gives two entries, even though the string length
        // is 3.
        for (int i = 0; i < normalContent.length(); ) {
            cp = normalContent.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                i += 2;
            } else {
                i++;
            }
            characters.add(new String(Character.toChars(cp)));
        }

        // Layout is what rebuilds the lines, because onMeasure calls layoutLines.
        requestLayout();
    }

    /**
     * Runs only for the XML constructors, so plain mode is off and paint exists only on that path.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        plainMode = false;

        readAttributes(attrs);
        initPaint();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BreakTextView);

        // 按 R.styleable.BreakTextView 中的下标读取属性
        lineSpacing = ta.getDimension(1, 2);
        maxLines = ta.getInt(3, 1);
        fixedLines = ta.getInt(2, -1);
        // A valid fixed line count overrides whatever max-lines value the attributes gave.
        if (hasFixedLines()) {
            maxLines = fixedLines;
        }
        textColor = ta.getColor(0, defaultTextColor);
        // Defaults for the tag sizes are given in dp and converted to pixels.
        firstTagTextSize = ta.getDimension(11, DensityUtils.dpToPx(10.0F));
        tagFallbackColor = ta.getColor(10, Color.WHITE);
        highlightColor = ta.getColor(8, defaultHighlightColor);
        cornerRadius = ta.getDimension(9, DensityUtils.dpToPx(3.0F));
        firstTagPaddingLeft = ta.getDimension(6, DensityUtils.dpToPx(2.0F));
        firstTagPaddingRight = ta.getDimension(7, DensityUtils.dpToPx(2.0F));
        firstTagMarginRight = ta.getDimension(5, DensityUtils.dpToPx(2.0F));
        secondTagColor = ta.getColor(12, defaultHighlightColor);

        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Width is the spec size for EXACTLY and AT_MOST, and minWidth for UNSPECIFIED. Height is the
     * spec size only for EXACTLY; for AT_MOST and UNSPECIFIED it is the content height from
     * layoutLines, even if that exceeds an AT_MOST limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (null != breakInfo) {
            LogManager.getInstance().logInfo("BreakTextView", "onMeasure方法调用了,name=" + breakInfo.getName());
        }
        if (plainMode) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int resultWidth = 0;
        int resultHeight = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                resultWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                resultWidth = minWidth;
                break;
            case MeasureSpec.AT_MOST:
                resultWidth = widthSize;
                break;
        }

        // Lines are laid out against the measured width, so they depend on the parent's spec.
        int contentHeight = layoutLines(resultWidth);

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                resultHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                resultHeight = contentHeight;
                break;
            case MeasureSpec.AT_MOST:
                resultHeight = contentHeight;
                break;
        }

        setMeasuredDimension(resultWidth, resultHeight);

        // Reports the count after truncation, so it never exceeds maxLines.
        if (listener != null && lines != null) {
            listener.onLineCount(lines.size());
        }
    }

    /**
     * Greedy per-character layout into lines and the returned content height in pixels. Tag info
     * objects are recreated each call, so a missing tag leaves zero widths that the later offsets
     * add harmlessly.
     */
    private int layoutLines(int width) {
        int result = 0;
        lines.clear();

        secondTagInfo = new SecondTagInfo();
        firstTagInfo = new FirstTagInfo();

        float remainedWidth = width;

        // With no breakInfo, lines stays empty and the height is 0.
        if (null == breakInfo) {
            return 0;
        }

        // The first tag's background is as wide as its text plus both paddings and as tall as a
        // line of main text, so it lines up with the text beside it.
        if (breakInfo.hasFirstTag()) {
            String firstTagNameStr = breakInfo.getFirstTagText();
            paint.setTextSize(firstTagTextSize);
            float firstTagWidth = paint.measureText(firstTagNameStr);//前置标签文本宽度

            Paint.FontMetrics fm = paint.getFontMetrics();
            float firstTagHeight = Math.abs(fm.descent - fm.ascent);//前置标签文字的高度
            float firstTagDescent = Math.abs(fm.descent);//前置标签文字的descent

            // Main text metrics give the background its height, so the background matches the text
            // line even though the tag's own font is smaller or larger.
            paint.setTextSize(getTextSize());
            fm = paint.getFontMetrics();
            float normalFirstTagHeight = Math.abs(fm.descent - fm.ascent);
            firstTagInfo.setContent(new StringBuilder(firstTagNameStr));
            firstTagInfo.setLeft(0);
            firstTagInfo.setTop(0);
            firstTagInfo.setWidth(firstTagPaddingLeft + firstTagWidth + firstTagPaddingRight);
            firstTagInfo.setHeight(normalFirstTagHeight);
            firstTagInfo.setTextLeft(firstTagPaddingLeft);
            // Centers the tag text vertically. Example: a main line height of 40 and a tag text
            // height of 28 give a top offset of 6.
            firstTagInfo.setTextTop(Math.abs(normalFirstTagHeight - firstTagHeight) / 2);//(两次高度相等时为0)
            firstTagInfo.setTextWidth(firstTagWidth);
            firstTagInfo.setTextHeight(firstTagHeight);
            firstTagInfo.setTextDescent(firstTagDescent);
            firstTagInfo.setMarginRight(firstTagMarginRight);
            firstTagInfo.setTextColor(breakInfo.getFirstTagTextColor());

            // Room left on the first line after the tag and its margin, clamped at 0. Example:
            // width 300, tag 40, margin 4 leaves 256.
            remainedWidth = Math.max(0, remainedWidth - firstTagInfo.getWidth() - firstTagInfo.getMarginRight());//(最少为0)
        }

        // Every width measured from here on, including the second tag, uses the main text size.
        paint.setTextSize(getTextSize());

        Paint.FontMetrics fm = paint.getFontMetrics();
        float eachHeight = Math.abs(fm.descent - fm.ascent);
        float descent = Math.abs(fm.descent);

        // The second tag is drawn at the main text size right after the first tag and its margin;
        // with no first tag those values are 0 and it starts at x = 0.
        if (breakInfo.hasSecondTag()) {
            String preOrPresaleStr = breakInfo.getSecondTagText();
            float mSecondTagWidth = paint.measureText(preOrPresaleStr);//预售或 预约宽度
            secondTagInfo.setContent(new StringBuilder(preOrPresaleStr));
            secondTagInfo.setLeft(firstTagInfo.getWidth() + firstTagInfo.getMarginRight());
            secondTagInfo.setTop(0);
            secondTagInfo.setWidth(mSecondTagWidth);
            secondTagInfo.setHeight(eachHeight);
            secondTagInfo.setDescent(descent);
            secondTagInfo.setTextColor(breakInfo.getSecondTagTextColor());

            remainedWidth = Math.max(0, remainedWidth - secondTagInfo.getWidth());//(最少为0)
        }

        LineInfo lineInfo = null;
        String each;
        float eachWidth;
        float preHeight, preTop;
        // Each character is measured alone and placed on the current line if it fits in
        // remainedWidth, or else starts a new line.
        for (int i = 0; i < characters.size(); i++) {
            each = characters.get(i);
            eachWidth = paint.measureText(each);

            // The first character always opens line one, placed after both tags, without checking
            // the width. If the tags left 0 width it still goes there, and the next character
            // wraps.
            if (0 == i) {
                lineInfo = new LineInfo();
                lineInfo.setLeft(firstTagInfo.getWidth() + firstTagInfo.getMarginRight() + secondTagInfo.getWidth());//(最少为0)
                lineInfo.setTop(0);
                lineInfo.setHeight(eachHeight);
                lineInfo.setDescent(descent);

                lines.add(lineInfo);
            } else if (remainedWidth - eachWidth < 0) {
                remainedWidth = width;

                preHeight = lineInfo.getHeight();
                preTop = lineInfo.getTop();

                lineInfo = new LineInfo();
                lineInfo.setLeft(0);
                lineInfo.setTop(preTop + preHeight + lineSpacing);
                lineInfo.setHeight(eachHeight);
                lineInfo.setDescent(descent);

                lines.add(lineInfo);
            }

            remainedWidth -= eachWidth;

            lineInfo.getContent().append(each);

            // Opening a line past the limit removes that line, which holds only the current
            // character, and replaces the last code point of the previous line with "...".
            // Example: with maxLines 1 and the 11th character wrapping, line one keeps 9
            // characters plus "...".
            if (lines.size() > maxLines) {
                lines.remove(lineInfo);

                int lastIndex = lines.size() - 1;
                if (lastIndex >= 0) {
                    StringBuilder lastContent = lines.get(lastIndex).getContent();
                    if (lastContent.length() > 0) {
                        lastContent.delete(lastContent.offsetByCodePoints(lastContent.length(), -1), lastContent.length()).append("...");
                    }
                }

                break;
            }
        }

        //决定控件的高度
        if (hasFixedLines()) {
            // Fixed height ignores how many lines actually formed. Example: 2 lines of height 40
            // with spacing 2 give 82.5, truncated to 82.
            result = (int) (fixedLines * eachHeight + lineSpacing * (fixedLines - 1) + 0.5);
        } else {
            if (lines != null && lines.size() > 0) {
                LineInfo lastLineInfo = lines.get(lines.size() - 1);
                // Otherwise the bottom of the last line, rounded. With no characters there are no
                // lines, so the height is 0 even when tags exist.
                result = (int) (lastLineInfo.getTop() + lastLineInfo.getHeight() + 0.5);
            }
        }

        return result;
    }

    /**
     * True for any positive value; -1, 0 and negatives all mean no fixed count.
     */
    private boolean hasFixedLines() {
        return (fixedLines != -1) && (fixedLines > 0);
    }

    /**
     * Paints the tag and line positions from the last layoutLines, shifted by the left and top
     * padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (null != breakInfo) {
            LogManager.getInstance().logInfo("BreakTextView", "onDraw方法调用了,name=" + breakInfo.getName());
        }
        if (plainMode) {
            super.onDraw(canvas);
            return;
        }
        if (null == breakInfo) {
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // The background uses highlightColor and cornerRadius. The tag text color comes from the
        // breakInfo string, and tagFallbackColor is used when that string is empty or fails to
        // parse.
        if (breakInfo.hasFirstTag()) {
            paint.setTextSize(firstTagTextSize);
            paint.setColor(highlightColor);//前置标签颜色
            RectF rect = new RectF();
            rect.set(paddingLeft + firstTagInfo.getLeft(),
                    paddingTop + firstTagInfo.getTop(),
                    paddingLeft + firstTagInfo.getLeft() + firstTagInfo.getWidth(),
                    paddingTop + firstTagInfo.getTop() + firstTagInfo.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);//画出前置标签背景

            if (!TextUtils.isEmpty(firstTagInfo.getTextColor())) {
                try {
                    paint.setColor(Color.parseColor(firstTagInfo.getTextColor()));
                } catch (Exception e) {
                    paint.setColor(tagFallbackColor);//前置标签字颜色
                }
            } else {
                paint.setColor(tagFallbackColor);//前置标签字颜色
            }
            // Baseline is the background top plus the centering offset plus the text height minus
            // its descent.
            canvas.drawText(breakInfo.getFirstTagText(),
                    paddingLeft + firstTagInfo.getTextLeft(),
                    paddingTop + firstTagInfo.getTextTop() + firstTagInfo.getTextHeight() - firstTagInfo.getTextDescent(),
                    paint);//画出前置标签文本
        }

        // Restores the main size after the first tag changed it; both the second tag and the lines
        // are drawn at this size.
        paint.setTextSize(getTextSize());

        if (breakInfo.hasSecondTag()) {
            if (!TextUtils.isEmpty(secondTagInfo.getTextColor())) {
                try {
                    paint.setColor(Color.parseColor(secondTagInfo.getTextColor()));
                } catch (Exception e) {
                    paint.setColor(secondTagColor);//预设或者预约颜色
                }
            } else {
                paint.setColor(secondTagColor);//预设或者预约颜色
            }
            // The second tag and the lines use layout coordinates shifted by the padding, like the first tag.
            float x = paddingLeft + secondTagInfo.getLeft();
            float y = paddingTop + secondTagInfo.getTop() + secondTagInfo.getHeight() - secondTagInfo.getDescent();
            canvas.drawText(secondTagInfo.getContent().toString(), x, y, paint);//画出预售or预约
        }

        // Main text color follows the same rule: the parsed breakInfo string, or textColor when it
        // is empty or invalid.
        if (!TextUtils.isEmpty(breakInfo.getTextColor())) {
            try {
                paint.setColor(Color.parseColor(breakInfo.getTextColor()));
            } catch (Exception e) {
                paint.setColor(textColor);//文本颜色
            }
        } else {
            paint.setColor(textColor);//文本颜色
        }


        LineInfo lineInfo;
        StringBuilder content;
        float left;
        float top;
        float height;
        float descent;
        if ((null == lines) || (lines.size() <= 0)) {
            return;
        }
        // Each line's baseline is its top plus its height minus the descent. Lines with no content
        // are skipped.
        for (int i = 0; i < lines.size(); i++) {
            lineInfo = lines.get(i);

            left = paddingLeft + lineInfo.getLeft();
            top = paddingTop + lineInfo.getTop();
            height = lineInfo.getHeight();
            descent = lineInfo.getDescent();

            content = lineInfo.getContent();

            if ((null == content) || (content.length() <= 0)) {
                continue;
            }

            canvas.drawText(content.toString(), left, top + height - descent, paint);
        }
    }

    /**
     * Storing the value keeps UNSPECIFIED measurement in step with the standard min width.
     */
    @Override
    public void setMinWidth(int minpixels) {
        super.setMinWidth(minpixels);
        minWidth = minpixels;
    }

    /**
     * One laid-out line: its characters and its position relative to the padding origin.
     */
    private static class LineInfo {

        private StringBuilder content = new StringBuilder();

        private float left = 0;
        private float top = 0;

        private float height;
        private float descent;

        public LineInfo() {

        }

        public StringBuilder getContent() {
            return content;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getHeight() {
            return height;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getLeft() {
            return left;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getTop() {
            return top;
        }

        public void setDescent(float descent) {
            this.descent = descent;
        }

        public float getDescent() {
            return descent;
        }
    }

    /**
     * Geometry of the first tag: the background rectangle, plus the text offsets inside it, all
     * relative to the padding origin.
     */
    private static class FirstTagInfo {

        private StringBuilder content = new StringBuilder();//显示文本

        private float left = 0;//背景left
        private float top = 0;//背景top
        private float width = 0;//背景width
        private float height = 0;//背景height
        private float textLeft = 0;//文本left
        private float textTop = 0;//文本top
        private float textWidth = 0;//文本width
        private float textHeight = 0;//文本height
        private float textDescent = 0;//文本descent
        private float marginRight = 0;//背景marginRight
        private String textColor;

        public void setContent(StringBuilder content) {
            this.content = content;
        }

        public float getTextDescent() {
            return textDescent;
        }

        public void setTextDescent(float textDescent) {
            this.textDescent = textDescent;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getTextLeft() {
            return textLeft;
        }

        public void setTextLeft(float textLeft) {
            this.textLeft = textLeft;
        }

        public float getTextTop() {
            return textTop;
        }

        public void setTextTop(float textTop) {
            this.textTop = textTop;
        }

        public float getTextHeight() {
            return textHeight;
        }

        public void setTextHeight(float textHeight) {
            this.textHeight = textHeight;
        }

        public void setTextWidth(float textWidth) {
            this.textWidth = textWidth;
        }

        public float getMarginRight() {
            return marginRight;
        }

        public void setMarginRight(float marginRight) {
            this.marginRight = marginRight;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * Position and color string for the second tag's text; it has no background.
     */
    private static class SecondTagInfo {

        private StringBuilder content = new StringBuilder();

        private float left = 0;
        private float top = 0;

        private float width = 0;
        private float height = 0;
        private float descent = 0;
        private String textColor = "";

        public float getDescent() {
            return descent;
        }

        public void setDescent(float descent) {
            this.descent = descent;
        }

        public SecondTagInfo() {

        }

        public StringBuilder getContent() {
            return content;
        }

        public void setContent(StringBuilder content) {
            this.content = content;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public float getLeft() {
            return left;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public float getTop() {
            return top;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }
    }

    /**
     * Caller-supplied content: the text, the two optional tags and their color strings. Colors are
     * parsed with Color.parseColor only at draw time, and a bad value falls back to the view's
     * attribute colors.
     */
    public static class BreakInfo {
        /**
         * Starts as null rather than empty; both count as unset, because onDraw checks it with
         * TextUtils.isEmpty.
         */
        private String firstTagTextColor;

        private String name = "";//显示文本
        private String textColor = "";//文本颜色
        private String firstTagText = "";//第一个标签文本,非空时显示前置标签
        private String secondTagText = "";//第二个标签文本,非空时显示高亮字体
        private String secondTagTextColor = "";//第二个标签的文本颜色


        public BreakInfo() {

        }

        /**
         * A tag is shown exactly when its text is non-empty; its color alone has no effect.
         */
        public boolean hasFirstTag() {
            return !(TextUtils.isEmpty(firstTagText));
        }

        public boolean hasSecondTag() {
            return !(TextUtils.isEmpty(secondTagText));
        }

        public String getFirstTagText() {
            return firstTagText;
        }

        public void setFirstTagText(String authorization) {
            this.firstTagText = authorization;
        }

        public String getFirstTagTextColor() {
            return firstTagTextColor;
        }

        public void setFirstTagTextColor(String firstTagTextColor) {
            this.firstTagTextColor = firstTagTextColor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String color) {
            this.textColor = color;
        }

        public String getSecondTagText() {
            return secondTagText;
        }

        public void setSecondTagText(String preOrPresale) {
            this.secondTagText = preOrPresale;
        }

        public String getSecondTagTextColor() {
            return secondTagTextColor;
        }

        public void setSecondTagTextColor(String secondTagTextColor) {
            this.secondTagTextColor = secondTagTextColor;
        }
    }
}
