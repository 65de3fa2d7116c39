/*
 * Once the view has been laid out, this measures the full text against the view's content width.
 * If the text needs more lines than view.collapsedLines, it cuts the text to fit that many lines,
 * appends "..." and view.expandText, turns the expand text into a span, and enables link clicks.
 * Otherwise it sets the text unchanged. The view and text fields must be assigned before the
 * listener is registered. The listener removes itself on its first callback.
 */
package com.jm.android.selrelor.widget;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

class CollapsedTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    CollapsedTextView view;
    String          text;

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
        // deprecated name. Removing the listener first stops the setText calls below from
        // triggering another truncation pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }
        final TextPaint paint = view.getPaint();
        float charWidth = paint.measureText(text);
        float contentWidth = view.getWidth() - view.getPaddingRight() - view.getPaddingLeft();
        // This estimates line count from single-line width, with any remainder adding a line. For
        // example, a text width of 950 against a content width of 300 gives 3 lines, and the
        // nonzero remainder makes it 4.
        int lines = (int) (charWidth / contentWidth);
        if (charWidth % contentWidth != 0) {
            lines++;
        }
        if (lines > view.collapsedLines) {
            // The average characters per line is used only as the first guess for where each line
            // ends.
            final int coefficient = text.length() / lines;
            final int offset = (int) paint.measureText("..." + view.expandText);
            int width = 0;
            int left = 0;
            for (int i = 1, right; i <= view.collapsedLines; i++) {
                // Only the last collapsed line reserves room for "..." plus the expand text.
                width = (i == view.collapsedLines) ? offset : 0;
                right = left + coefficient;
                if (right > text.length())
                    right = text.length();
                // An overflowing guess is moved back until it fits. A guess that fits is moved
                // forward until it stops being under the width, then back one. Either way left
                // becomes the end of this line.
                if (paint.measureText(text, left, right) > contentWidth - width) {
                    right--;
                    while (paint.measureText(text, left, right) > contentWidth - width) {
                        right--;
                    }
                    left = right;
                } else {
                    right++;
                    while (paint.measureText(text, left, right) < contentWidth - width) {
                        right++;
                    }
                    left = --right;
                }
            }
            // At this point left is the end offset of the last collapsed line.
            SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, left);
            builder.append("...").append(view.expandText);
            view.fullText = view.appendExpandSpan(builder, view.expandText);
            view.setText(view.fullText);
            view.setMovementMethod(CollapsedTextView.ClickLinkMovementMethod.getInstance());
        } else {
            view.setText(this.text);
        }
    }
}
