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

import com.jm.android.resources.BuyFlowResources;

import java.util.ArrayList;

/**
 * Keeps a TextView's text within its line limit and width by lowering the text size between
 * minTextSize and maxTextSize, refitting on text and layout changes and telling listeners when the
 * size changes.
 */
public class AutoFitTextHelper {
    private final TextWatcher textWatcher = new AutoFitTextWatcher();
    private final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener();
    private TextView textView;
    private TextPaint textPaint;
    private float minTextSize;
    private float maxTextSize;
    private float defaultTextSize;
    private float precision;
    private float maxWidth;
    private int maxLines;
    private boolean enabled;
    private ArrayList<OnTextSizeChangeListener> listeners;
    /**
     * True only while refitText applies a fitted size, so a setTextSize call coming back through
     * the host view does not overwrite defaultTextSize with a fitted value.
     */
    private boolean isUpdating;

    public static AutoFitTextHelper create(TextView view, AttributeSet attrs, int defStyle) {
        AutoFitTextHelper helper = new AutoFitTextHelper(view);

        boolean sizeToFit = true;
        if (attrs != null) {
            Context context = view.getContext();
            // Truncated to int because they are the fallbacks for the pixel-dimension reads below
            // when an attribute is absent.
            int minTextSize = (int) helper.getMinTextSize();
            int maxWidth = (int) helper.getMaxWidth();
            float precision = helper.getPrecision();

            TypedArray ta = context.obtainStyledAttributes(attrs, BuyFlowResources.styleable.AutofitTextView, defStyle, 0);
            sizeToFit = ta.getBoolean(BuyFlowResources.styleable.AutofitTextView_sizeToFit, sizeToFit);
            minTextSize = ta.getDimensionPixelSize(BuyFlowResources.styleable.AutofitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(BuyFlowResources.styleable.AutofitTextView_precision, precision);
            maxWidth = ta.getDimensionPixelOffset(BuyFlowResources.styleable.AutofitTextView_maxWidth, maxWidth);
            ta.recycle();

            // Already converted to pixels by the TypedArray, so the unit here is PX.
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision)
                    .setMaxWidth(maxWidth);
        }

        // enabled starts false, so passing false is a no-op and leaves the view's size as it is.
        helper.setEnabled(sizeToFit);
        return helper;
    }

    /**
     * Re-sizes the textSize of the TextView so that the text fits within the
     * bounds of the View.
     *
     * @param textView           TextView object representing the text to size
     * @param textPaint          the working TextPaint object
     * @param minTextSize        the minimum size to use for text
     * @param maxTextSize        the maximum size to use for text
     * @param maxLines           max lines the textView can fill
     * @param precision          the amount of precision used to calculate the correct text
     *                           size to fit within it's bounds, lower precision is more precise
     *                           and takes longer
     * @param availableSpace     the available space that the text needs to fit in
     */
    private static void autoSizeText(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize,
                                     int maxLines, float precision, float availableSpace) {
        // resolveMaxLines yields -1 below API 16 unless the view is single-line, and an unlimited
        // TextView reports Integer.MAX_VALUE; neither gives a line count to fit into.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Don't auto-size since there's no limit on lines.
            return;
        }
        int targetWidth = textView.getWidth();
        // A positive maxWidth replaces the view width; padding is subtracted in both cases, e.g.
        // 300 - 16 - 16 = 268px.
        if (availableSpace > 0) {
            targetWidth = (int) availableSpace;
        }
        targetWidth = targetWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        // Zero before the first layout, so fitting waits until the layout listener fires.
        if (targetWidth <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Measure the text as it will be drawn, e.g. with newlines already replaced for
            // single-line views.
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        DisplayMetrics displayMetrics;

        float size = maxTextSize;

        float high = size;
        // The search can go down to 0, so the minTextSize clamp below is what enforces the lower
        // bound.
        float low = 0;

        if (context != null) {
            r = context.getResources();
        }
        displayMetrics = r.getDisplayMetrics();

        // start from the view's paint at the maximum size
        textPaint.set(textView.getPaint());
        // textPaint is a copy of the view's paint, so measuring never changes the paint the view
        // draws with.
        textPaint.setTextSize(size);

        // Only text that overflows at maxTextSize is searched; text that fits takes maxTextSize,
        // so it grows back once shorter text is set.
        if ((maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth)
                || getLineCountAtSize(text, textPaint, size, targetWidth, displayMetrics) > maxLines) {
            size = binarySearchSize(text, textPaint, targetWidth, maxLines, low, high, precision, displayMetrics);
        }

        if (size < minTextSize) {
            size = minTextSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Recursive bisection of [low, high] in pixels until the range is narrower than precision;
     * depth is about log2(high / precision), e.g. 48px at 0.5 gives about 7 levels, each
     * rebuilding a StaticLayout.
     */
    private static float binarySearchSize(CharSequence text, TextPaint textPaint, float targetWidth,
                                          int maxLines, float low, float high, float precision,
                                          DisplayMetrics displayMetrics) {
        float mid = (low + high) / 2.0f;
        int lineCount = 1;
        StaticLayout layout = null;

        // COMPLEX_UNIT_PX returns the value unchanged, so mid is used as pixels.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        // For a single line the count stays 1 and only the measured width below decides.
        if (maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL,
                    1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            if (high - low < precision) {
                // When the range has converged, the lower bound is returned because it is the
                // fitting side.
                return low;
            }

            return binarySearchSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        } else if (lineCount < maxLines) {
            // Fewer lines than allowed means the text may grow, so the search moves up.
            return binarySearchSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            // Exactly maxLines: the widest line against the target width decides the direction.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            if ((high - low) < precision) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return binarySearchSize(text, textPaint, targetWidth, maxLines, low, mid, precision, displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return binarySearchSize(text, textPaint, targetWidth, maxLines, mid, high, precision, displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * Leaves paint at textSize as a side effect; binarySearchSize sets its own size before
     * measuring.
     */
    private static int getLineCountAtSize(CharSequence text, TextPaint paint, float textSize, float targetWidth,
                                          DisplayMetrics displayMetrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));

        StaticLayout layout = new StaticLayout(text, paint, (int) targetWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    @SuppressWarnings("deprecation")
    private static int resolveMaxLines(TextView view) {
        int maxLines = -1;
        TransformationMethod method = view.getTransformationMethod();
        // setSingleLine installs this transformation, which is taken as one line on every API
        // level.
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else if (Build.VERSION.SDK_INT >= 16) {
            // getMaxLines only exists from API 16.
            maxLines = view.getMaxLines();
        }
        return maxLines;
    }

    private AutoFitTextHelper(TextView view) {
        Context context = view.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // Retrieve the TextView's max text size if it is available
        this.textView = view;
        this.textPaint = new TextPaint();
        setDefaultTextSizeInPixels(view.getTextSize());

        this.maxLines = resolveMaxLines(view);
        // The minimum is 8sp in pixels, e.g. 24px at a scaledDensity of 3; the maximum starts as
        // the view's own size.
        this.minTextSize = 8.0f * metrics.scaledDensity;
        this.maxTextSize = defaultTextSize;
        this.precision = 0.5f;
    }

    /**
     * Add a listener to listen for changes to the text size
     *
     * @param listener the AutofitTextListener to add
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * @param precision the amount of precision used to calculate the correct text size to fit within its bounds
     *                  (lower precision is more precise and takes more time)
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setPrecision(float precision) {
        // This setter and the ones below refit only when the value actually changes.
        if (this.precision != precision) {
            this.precision = precision;
            refitText();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

     /**
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        setMinTextSizeInPixels(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));

        return this;
    }

    /**
     * @param minTextSize the minimum size for the text in pixels
     */
    private void setMinTextSizeInPixels(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            refitText();
        }
    }

    /**
     * @param maxTextSize the maximum size for the text in scaledPixels
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setMaxTextSize(float maxTextSize) {
        // Unlike setMinTextSize, this takes the value as sp.
        return setMaxTextSizeUnits(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * @param unit The desired dimension unit.
     * @param size The desired size in the given units.
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setMaxTextSizeUnits(int unit, float size) {
        Context context = textView.getContext();
        Resources r = Resources.getSystem();

        if (context != null) {
            r = context.getResources();
        }
        setMaxTextSizeInPixels(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));

        return this;
    }

    /**
     * @param maxTextSize the maximum size given in pixels.
     */
    private void setMaxTextSizeInPixels(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            refitText();
        }
    }

    /**
     * @return the amount of available space. If it has not been set, the view's measured width
     * minus the padding is used.
     */
    public float getMaxWidth() {
        return maxWidth;
    }

    /**
     * @param maxWidth the available space that is available to text
     */
    public void setMaxWidth(float maxWidth) {
        // Zero or less makes autoSizeText use the view's own width.
        if (maxWidth != this.maxWidth) {
            this.maxWidth = maxWidth;
            refitText();
        }
    }

    /**
     * @param maxLines the maxlines that the text view can be set to automatically overridden by a max line value
     *                 initially set in the layout.
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            refitText();
        }
        return this;
    }

    /**
     * @param enabled a flag that indicates whether the text should be resized to fit
     *                the view.
     * @return the instance of AutoFitTextHelper
     */
    public AutoFitTextHelper setEnabled(boolean enabled) {
        // The equality check keeps the listeners from being registered twice; disabling restores
        // the size recorded as the default.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                refitText();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
        }
        return this;
    }

    /**
     * Only records a new default size; it neither refits nor resizes the view, and it ignores
     * calls made while a fit is being applied.
     */
    public void setTextSize(int unit, float size) {
        if (!isUpdating) {
            Context context = textView.getContext();
            Resources r = Resources.getSystem();

            if (context != null) {
                r = context.getResources();
            }
            setDefaultTextSizeInPixels(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
        }
    }

    private void setDefaultTextSizeInPixels(float size) {
        if (defaultTextSize != size) {
            defaultTextSize = size;
        }
    }

    /**
     * Automatically calculates the correct text size to fit within the bounds
     */
    private void refitText() {
        // The size is read before the fit so listeners receive both the old and the new value.
        final float previousSize = textView.getTextSize();
        this.isUpdating = true;
        autoSizeText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision, maxWidth);
        this.isUpdating = false;
        final float newSize = textView.getTextSize();
        if (newSize != previousSize) {
            notifyTextSizeChanged(newSize, previousSize);
        }
    }

    /**
     * Listeners are called in the order they were added, with the new size first.
     */
    private void notifyTextSizeChanged(float newSize, float previousSize) {
        if (listeners != null) {
            for (OnTextSizeChangeListener listener : listeners) {
                listener.onTextSizeChange(newSize, previousSize);
            }
        }
    }

    private class AutoFitTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // no-op
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refitText();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // no-op
        }
    }

    private class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            // Width changes alter what fits, so every layout pass refits.
            refitText();
        }
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }
}
