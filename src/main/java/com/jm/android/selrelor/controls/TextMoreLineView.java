/*
 * Shortens the displayed text to fit a line limit, adds an ellipsis, and reports the result to a
 * listener. fullText keeps the untrimmed text, whether it comes from onTextChanged or setMoreText.
 * Changing the text or the limit marks the view stale, and the next onDraw runs resetText.
 * resetText measures candidates with StaticLayout at the measured width, using the spacing saved
 * by setLineSpacing. The programmaticChange flag stops the view's own setText from replacing
 * fullText with the shortened text.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * Extends TextView to provide support for multiline textviews that automatically ellipsize based on how much room they are given
 */
public class TextMoreLineView extends TextView
{
    /**
     * Receives, after each trimming pass, whether the text was cut and the text that is now shown.
     */
    public interface OnTrancationFinishedListener
    {
        public void onFinished(boolean isEllipsized,CharSequence text);
    }

    // C is NOT an emoji character
    private static boolean isEmojiCharacter(char c){
        return c == 0x0 ||
                c == 0x9 ||
                c == 0xA ||
                c == 0xD ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

 private CharSequence fullText;
    private OnTrancationFinishedListener mListener;
    /**
     * True only while resetText calls setText, so onTextChanged skips that change and fullText
     * keeps the untrimmed text.
     */
    private boolean programmaticChange;
    /**
     * Set by every text or limit change and cleared at the end of resetText, so trimming runs at
     * most once per change.
     */
    private boolean isStale;
    private boolean isEllipsized;
    private static final String TAG = "EllipsizeText";
    private static final String ELLIPSIS = "...";
    /**
     * Kept here so that measuring layouts use the same spacing as the view itself.
     */
    private float lineSpacingMultiplier=1.0f;
    private float lineAdditionalVerticalPadding=0.0f;
    /**
     * Only used once maxLinesSet is true. Otherwise getMaxLines returns -1, which means no line
     * limit, and resetText then leaves the text whole.
     */
    private int maxLines;
    private boolean maxLinesSet;

    public TextMoreLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextMoreLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextMoreLineView(Context context) {
        super(context);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    /**
     * Also stores the limit locally and marks the text stale, so the next draw trims again.
     */
    public void setMaxLines(int maxlines)
    {
        super.setMaxLines(maxlines);
        this.maxLines=maxlines;
        this.maxLinesSet=true;
        isStale=true;
    }

    public int getMaxLines()
    {
        return maxLinesSet ? this.maxLines : -1;
    }

    public void setLineSpacing(float add,float multi)
    {
        lineAdditionalVerticalPadding=add;
        lineSpacingMultiplier=multi;
        super.setLineSpacing(add, multi);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!programmaticChange) {
            fullText = text;
            isStale = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Trimming waits until draw, because createWorkingLayout needs the measured width.
        if (isStale) {
            resetText();
        }

        super.onDraw(canvas);
    }

    /**
     * Sets fullText before setText; onTextChanged sets it again because programmaticChange is
     * false here.
     */
    public void setMoreText(String text) {
        fullText = text;
        isStale = true;
        super.setText(text,BufferType.NORMAL);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        CharSequence workingText = fullText;

        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);

            if (layout.getLineCount() > maxLines) {

                // getLineEnd(maxLines - 1) is the offset just past the last allowed line; with
                // maxLines 2 it is the end of the second line.
                CharSequence trimmedText =fullText.subSequence(0, layout.getLineEnd(maxLines - 1));

                // Only plain strings are trimmed of whitespace, so the spans on styled text are
                // left untouched.
                if (trimmedText instanceof String)
                    trimmedText= ((String)trimmedText).trim();

                // the first check measures the text without the ellipsis
                Layout trimmedLayout = createWorkingLayout(trimmedText);
                // Each pass removes the final character and measures again with the ellipsis
                // appended, until the text fits or is empty.
                while (trimmedLayout.getLineCount() > maxLines)
                {
                    int lastSpace = trimmedText.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    trimmedText = trimmedText.subSequence(0,lastSpace);
                    trimmedLayout = createWorkingLayout(trimmedText + ELLIPSIS);
                }
                // Removes two more characters once the loop ends, so "abcdef" becomes "abcd" and
                // then "abcd...".
                if(trimmedText.length() > 2) {
                    trimmedText = trimmedText.subSequence(0, trimmedText.length()-2);
                }
                // Spannable text is rebuilt with SpannableStringBuilder so its spans survive;
                // other text is joined into a plain String.
                if(trimmedText instanceof Spannable) {
                    try {
                        SpannableStringBuilder s = new SpannableStringBuilder();

                        s.append(trimmedText);
                        s.append(ELLIPSIS);
                        trimmedText=s;
                    }
                    catch(Exception e)
                    {
                    }
                }
                else
                    trimmedText = trimmedText + ELLIPSIS;
                workingText = trimmedText;
                ellipsized = true;
            }
        }

        // Calls setText only when the shown text differs, which avoids another text change and
        // redraw.
        if (!workingText.equals(getText())) {
            programmaticChange = true; //Prevent recursion
            try {
                setText(workingText);
                invalidate();
            }
            finally {
                programmaticChange = false;
            }
        }

        // The listener is told on every pass, even when the text did not change.
        if(mListener!=null)
            mListener.onFinished(ellipsized,workingText);

        isStale = false;
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
        }
    }

    private Layout createWorkingLayout(CharSequence workingText) {
        // Width is the measured width minus horizontal padding, so results depend on the view
        // having been measured.
        return new StaticLayout(workingText, getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
    }

    public void setOnTrancationFinishedListener(OnTrancationFinishedListener onTrancationFinishedListener)
    {
        this.mListener=onTrancationFinishedListener;
    }


}
