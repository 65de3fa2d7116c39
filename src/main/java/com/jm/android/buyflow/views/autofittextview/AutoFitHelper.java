/*
 * Shrinks a TextView's text size so its text fits within a bounded number of lines and the
 * available width, without going above a maximum size or below a minimum size. create reads styled
 * attributes into a helper and enables it. Enabling attaches a text watcher and a layout listener,
 * and both call autoFit, which binary-searches sizes using one reused TextPaint and StaticLayout
 * measurements. The setters for precision, minimum, maximum, width and line count refit at once
 * when their value actually changes. Disabling detaches both listeners and restores the recorded
 * original size, and registered listeners hear of each size a fit actually changes.
 */
package com.jm.android.buyflow.views.autofittextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jm.android.buyflowbiz.R;

import java.util.ArrayList;

public class AutoFitHelper {
    /**
     * Scratch paint shared by every fit; it is overwritten with the view's paint settings before
     * each measurement, so no state carries between fits.
     */
    private TextPaint paint;
    private TextView textView;
    /**
     * Sizes and width below are stored in pixels; the public setters convert from their unit
     * before storing.
     */
    private float minTextSize;
    private float maxTextSize;
    /**
     * Size restored when fitting is disabled; it starts as the view's size at construction, which
     * is also the default upper bound of the search.
     */
    private float originalTextSize;
    /**
     * When positive, replaces the view's own width as the width to fit into; zero keeps the view's
     * width.
     */
    private float maxWidth;
    /**
     * The search stops once the size interval is narrower than this many pixels.
     */
    private float precision;
    /**
     * Fitting is skipped when this is zero or less or Integer.MAX_VALUE.
     */
    private int maxLines;
    private boolean enabled;
    /**
     * True only while autoFit is resizing, so setOriginalTextSize can ignore sizes the helper sets
     * itself.
     */
    private boolean isUpdating;
    /**
     * Created lazily by the first addListener call and null until then.
     */
    private ArrayList<OnTextSizeChangeListener> listeners;
    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();

    /**
     * Starts from the helper's defaults and lets each styled attribute override one of them;
     * without attrs only setEnabled runs. The minimum size and maximum width are truncated to int
     * before serving as attribute defaults.
     */
    public static AutoFitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        AutoFitHelper helper = new AutoFitHelper(view);

        boolean sizeToFit = true;

        if (attrs != null) {

            final Context context = view.getContext();

            int minTextSize = (int) helper.getMinTextSize();
            int maxWidth = (int) helper.getMaxWidth();

            float precision = helper.getPrecision();

            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.bf_AutoFitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(R.styleable.bf_AutoFitTextView_bf_autoFit, sizeToFit);

            // getDimensionPixelSize yields whole pixels, and the value is passed back as
            // COMPLEX_UNIT_PX, so it is not scaled again.
            minTextSize = ta.getDimensionPixelSize(R.styleable.bf_AutoFitTextView_bf_minimumTextSize, minTextSize);
            precision = ta.getFloat(R.styleable.bf_AutoFitTextView_bf_precision, precision);
            maxWidth = ta.getDimensionPixelOffset(R.styleable.bf_AutoFitTextView_bf_maximumWidth, maxWidth);

            ta.recycle();

            // setMaxWidth returns void, so it has to stay last in this chain.
            helper
                    .setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision)
                    .setMaxWidth(maxWidth);
        }

        // enabled starts false, so true attaches the listeners and fits, while false leaves the
        // helper detached and changes nothing.
        helper.setEnabled(sizeToFit);
        return helper;
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float newSize, float oldSize);
    }

    /**
     * Computes the fitted size and applies it to the view in pixels. The search range runs from 0
     * to maxTextSize, and when no search is needed the maximum size itself is applied, which can
     * grow text back after it had shrunk.
     */
    private static void autoFitText(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize, int maxLines, float precision, float maxWidth) {

        // Only fit text when the line count is bounded
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // Example: a 300px view with 16px padding on each side fits into 268px; with maxWidth 200
        // it fits into 168px.
        int targetWidth = textView.getWidth();
        if (maxWidth > 0) {
            targetWidth = (int) maxWidth;
        }
        targetWidth = targetWidth - textView.getPaddingLeft() - textView.getPaddingRight();

        // This holds before the view is laid out, while its width is zero; when enabled, the
        // layout listener runs another fit after layout.
        if (targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        // Measures the text as displayed, after the view's transformation method has been applied.
        final TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            text = method.getTransformation(text, textView);
        }

        final Context context = textView.getContext();
        Resources r = Resources.getSystem();
        float size = maxTextSize;
        float high = size;
        float low = 0;

        // Falls back to the system display metrics when the view has no context.
        if (context != null) {
            r = context.getResources();
        }
        final DisplayMetrics displayMetrics = r.getDisplayMetrics();

        // Copies typeface and the other paint settings from the view so measurements match what is
        // drawn, then sets the starting size.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(size);

        // Searches only when text at the maximum size is too wide for one line or wraps into more
        // lines than allowed.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth) || countLines(text, textPaint, size, targetWidth, displayMetrics) > maxLines ) {
            size = findFittingSize(text, textPaint, targetWidth, maxLines, low, high,
                    precision, displayMetrics);
        }

        // The minimum wins over the search result, even if text still overflows at that size.
        if (size < minTextSize) {
            size = minTextSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Each call measures at the midpoint of [low, high], then recurses into the lower half when
     * text is too big and into the upper half when it is too small. Example with high 40 and
     * precision 0.5: the interval halves 40, 20, 10, 5, 2.5, 1.25, 0.625, 0.3125, and at 0.3125
     * the over-size and equal-line branches return low.
     */
    private static float findFittingSize(CharSequence text, TextPaint textPaint,
            float targetWidth, int maxLines, float low, float high, float precision,
            DisplayMetrics displayMetrics) {
        // Binary search for the largest size that fits the lines and width
        float mid = (low + high) / 2.0f;
        int lines = 1;
        StaticLayout layout = null;
        // With COMPLEX_UNIT_PX, applyDimension returns mid unchanged, so sizes stay in pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid,
                displayMetrics));

        // For a single line no layout is built; the count stays one and only the width check below
        // decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lines = layout.getLineCount();
        }

        // Too many lines means mid is too large, so the search continues below it.
        if (lines > maxLines) {
            if (high - low < precision) {
                return low;
            }
            return findFittingSize(text, textPaint, targetWidth, maxLines, low, mid, precision,
                    displayMetrics);
        } else if (lines < maxLines) {
            // Fewer lines than allowed leaves room to grow, so the search continues above mid.
            return findFittingSize(text, textPaint, targetWidth, maxLines, mid, high, precision,
                    displayMetrics);
        } else {
            float maxLineWidth = 0;

            // The widest line decides whether the text also fits horizontally at this line count.
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lines; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // The interval is checked before any width-based halving, so a narrow interval ends
            // the search here.
            if (high - low < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return findFittingSize(text, textPaint, targetWidth, maxLines, low, mid, precision,
                        displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return findFittingSize(text, textPaint, targetWidth, maxLines, mid, high,
                        precision, displayMetrics);
            } else {
                // An exact width match ends the search at mid.
                return mid;
            }
        }
    }

    /**
     * Sets the paint to the given pixel size as a side effect, then counts the lines a layout
     * wrapped at width produces.
     */
    private static int countLines(CharSequence text, TextPaint paint, float size, float width, DisplayMetrics metrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));
        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    /** Reads the view's max lines; single-line views count as one line. */
    private static int getViewMaxLines(TextView textView) {
        int MAX_LINES = -1;

        final TransformationMethod method = textView.getTransformationMethod();
        if (method != null && method instanceof SingleLineTransformationMethod) {
            MAX_LINES = 1;
        } else {
            // getMaxLines exists only from API 16, so below it views that are not single-line
            // return -1 and are never fitted.
            if (Build.VERSION.SDK_INT >= 16) {
                return textView.getMaxLines();
            }
        }

        return MAX_LINES;
    }

    /**
     * Captures the view's current size as both the original and the maximum, so by default text
     * only shrinks. The default minimum is 8 times scaledDensity, which is 8sp in pixels; a
     * scaledDensity of 3 gives 24px.
     */
    private AutoFitHelper(TextView textView) {
        final Context context = textView.getContext();
        float defaultMinTextSize = context.getResources().getDisplayMetrics().scaledDensity;
        this.textView = textView;
        paint = new TextPaint();

        applyOriginalTextSize(textView.getTextSize());
        maxLines = getViewMaxLines(textView);

        minTextSize = 8 * defaultMinTextSize;
        maxTextSize = originalTextSize;

        precision = 0.5f;
    }

    /**
     * Duplicates are kept, and each registration is notified separately.
     */
    public AutoFitHelper addListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<OnTextSizeChangeListener>();
        }

        listeners.add(listener);
        return this;
    }

    /** @return Precision */
    public float getPrecision() {
        return precision;
    }

    /**
     * @param precision
     *            The AutoFit's precision
     * @return This object, allowing for setter call chaining.
     */
    public AutoFitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autoFit();
        }
        return this;
    }

    /**
     * @return The AutoFit's minimum text size.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * @param unit
     *            Desired unit of size.
     *            @see TypedValue#COMPLEX_UNIT_*
     * @param minSize
     *            The AutoFit's minimum text size
     * @return This object, allowing for setter call chaining.
     */
    public AutoFitHelper setMinTextSize(int unit, float minSize) {
        // Example: 10 in COMPLEX_UNIT_SP with a scaledDensity of 2 stores 20px.
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        applyMinTextSize(TypedValue.applyDimension(unit, minSize, r.getDisplayMetrics()));
        return this;
    }

    private void applyMinTextSize(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autoFit();
        }
    }

    /**
     * Example: 20 with a scaledDensity of 2 becomes 40px.
     */
    public AutoFitHelper setMaxTextSize(float maxSize) {
        //sp to px
        return setMaxTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, maxSize);
    }

    public AutoFitHelper setMaxTextSizeWithUnit(int unit, float maxSize) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }

        applyMaxTextSize(TypedValue.applyDimension(unit, maxSize, r.getDisplayMetrics()));
        return this;
    }

    private void applyMaxTextSize(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autoFit();
        }
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    /**
     * Returns nothing, unlike the other setters, so it cannot be chained further.
     */
    public void setMaxWidth(float maxWidth) {
        if (maxWidth != this.maxWidth) {
            this.maxWidth = maxWidth;
            autoFit();
        }
    }

    /**
     * Overrides the count read from the view at construction; 0 or less stops fitting while the
     * listeners stay attached.
     */
    public AutoFitHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autoFit();
        }
        return this;
    }

    /**
     * Disabling sets originalTextSize directly and does not notify listeners.
     */
    public AutoFitHelper setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;

            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autoFit();

            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }

        }
        return this;
    }

    /**
     * Ignored while isUpdating, so a size the helper applies is not recorded as the original. Only
     * the restore value changes; maxTextSize and the current size stay as they are.
     */
    public void setOriginalTextSize(int unit, float size) {
        if (!isUpdating) {
            Context context = textView.getContext();
            Resources r = Resources.getSystem();

            if (context != null) {
                r = context.getResources();
            }

            applyOriginalTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        }
    }

    private void applyOriginalTextSize(float testSize) {
        if (originalTextSize != testSize) {
            originalTextSize = testSize;
        }
    }

    /**
     * Brackets the fit with isUpdating and compares the view's size before and after it, so
     * listeners are called only on a real change.
     */
    private void autoFit() {
        float oldTextSize = textView.getTextSize();
        isUpdating = true;
        autoFitText(textView, paint, minTextSize, maxTextSize, maxLines, precision, maxWidth);
        isUpdating = false;
        float textSize = textView.getTextSize();
        if (textSize != oldTextSize) {
            notifyListeners(textSize, oldTextSize);
        }
    }

    private void notifyListeners(float newSize, float oldSize) {
        if (listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChanged(newSize, oldSize);
            }
        }
    }

    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refits on every edit, before afterTextChanged runs.
            autoFit();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                int oldTop, int oldRight, int oldBottom) {
            // Refits whenever the view's bounds change, including its first layout.
            autoFit();
        }

    }

}
