/*
 * Draws a two-thumb range slider with price labels and turns touches into a sub-range of
 * [absoluteMin, absoluteMax]. The thumbs are stored as normalized doubles in 0..1.
 * normalizedToPixel maps them onto the bar for drawing and hit-testing, pixelToNormalized maps
 * touches back, and normalizedToValue rebuilds T through the NumberType taken from absoluteMin.
 * onTouchEvent picks a thumb on ACTION_DOWN, moves it through trackTouch and reports the range to
 * the listener on release. Only the normalized positions are saved with instance state.
 */
package com.jm.android.selrelor.list.active.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.jm.android.selrelor.AppStyleable;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

/**
 * Widget that lets users select a minimum and maximum value on a given numerical range.
 * The range value types can be one of Long, Double, Integer, Float, Short, Byte or BigDecimal.
 *
 * @param <T> The Number type of the range values. One of Long, Double, Integer, Float, Short,
 *            Byte or BigDecimal.
 */
@NBSInstrumented
public class RangeSeekBar<T extends Number> extends ImageView {
    /**
     * Integer defaults for a missing XML range; they are cast to T unchecked, so a bar typed with
     * another Number still holds Integers here.
     */
    public static final Integer DEFAULT_MIN = 0;
    public static final Integer DEFAULT_MAX = 100;
    public static final int COLOR_ACTIVE = Color.argb(0xff, 0xfe, 0x40, 0x70);
    public static final int COLOR_INACTIVE = Color.argb(0xff, 0xe3, 0xe3, 0xe3);
    private final int lineHeight = DensityUtil2.dp(3);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All three thumb states decode the same drawable; drawThumb chooses among them.
     */
    private final Bitmap thumbNormal = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.point_c);
    private final Bitmap thumbFocused = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.point_c);
    private final Bitmap thumbPressed = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.point_c);
    /**
     * The normal bitmap's size sets the hit-test width, the horizontal inset and the vertical
     * centring of the bar.
     */
    private final float thumbWidth = thumbNormal.getWidth();
    private final float thumbHalfWidth = 0.5f * thumbWidth;
    private final float thumbHalfHeight = 0.5f * thumbNormal.getHeight();
    /**
     * Zero until the first onDraw sets it to padding + thumbHalfWidth, so any pixel mapping before
     * that uses no inset.
     */
    private float paddingStart;
    private T absoluteMin;
    private T absoluteMax;
    private double absoluteMinValue, absoluteMaxValue;
    private NumberType numberType;
    /**
     * Normalized thumb positions; the setters keep both within 0..1 and keep min no higher than
     * max.
     */
    private double minPositionValue = 0d;
    private double maxPositionValue = 1d;
    /**
     * Null between gestures and when a press misses both thumbs.
     */
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeChangeListener<T> rangeListener;
    /**
     * Pointer whose X drives the thumb; it changes on ACTION_DOWN, on a second finger down and
     * when the active finger lifts.
     */
    private int activePointerId = 255;
    private int textSize;
    private int labelTop;
    private int barTop;
    private float padding;
    private RectF rect;
    private float touchX;
    /**
     * Set from XML; hides the min thumb and its label and stops trackTouch from moving it.
     */
    private boolean minHidden;
    private boolean dragging;
    private int touchSlop;
    private final int labelPadding = DensityUtil2.dp(6);
    private final int labelVerticalPadding = DensityUtil2.dp(4);
    private final int labelCornerRadius = DensityUtil2.dp(4);
    private final int arrowHalfWidth = DensityUtil2.dp(2);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private T readNumber(TypedArray mTypedArray, int index, int value) {
        T number;
        // A missing attribute yields the Integer default, a float attribute yields Float, and
        // every other type is read as an Integer; the declared T is never checked at runtime.
        TypedValue tv = mTypedArray.peekValue(index);
        if (tv == null) {
            number = (T) Integer.valueOf(value);
        } else if (tv.type == TypedValue.TYPE_FLOAT) {
            number = (T) Float.valueOf(mTypedArray.getFloat(index, value));
        } else {
            number = (T) Integer.valueOf(mTypedArray.getInteger(index, value));
        }
        return number;
    }

    /**
     * Initializes the slider view from the set of XML attributes.
     *
     * @param context The context.
     * @param attrs   The AttributeSet made up of all desired XML attributes.
     */
    private void initFromAttributes(
            Context context,
            AttributeSet attrs
    ) {
        if (attrs == null) {
            // default values
            setDefaultRange();
        } else {
            // extract range values (if set)
            TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, AppStyleable.Styleable.RangeSeekBar, 0, 0);
            // Indices 0, 1 and 2 of the styleable array hold min, max and the min-hidden flag.
            final T min = readNumber(mTypedArray, 0, DEFAULT_MIN);
            final T max = readNumber(mTypedArray, 1, DEFAULT_MAX);
            setRange(min, max);
            minHidden = mTypedArray.getBoolean(2, false);
            mTypedArray.recycle();
        }

        // set up internal values
        updateRange();
        padding = DensityUtil2.dp(5);
        textSize = DensityUtil2.dp(14);
        labelTop = DensityUtil2.dp(8);
        // Labels sit above the bar: barTop is the label top plus the text size plus 8dp.
        barTop = labelTop + textSize + DensityUtil2.dp(8);
        // Built before layout, while getWidth() and paddingStart are still 0; onDraw rewrites left
        // and right each frame, so only the vertical bounds last, centring the bar on the thumb
        // bitmap's middle.
        rect = new RectF(paddingStart, barTop + thumbHalfHeight - lineHeight / 2,
                getWidth() - paddingStart, barTop + thumbHalfHeight + lineHeight / 2);

        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Sets the allowed range of values.
     *
     * @param absoluteMin The minimal value, that the user can select.
     * @param absoluteMax The maximal value, that the user can select. Must be grater than absoluteMin.
     */
    public void setRange(
            T absoluteMin,
            T absoluteMax
    ) {
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        // Thumb positions stay normalized, so the selected values rescale: 0.5 on 0..100 becomes
        // 100 on 0..200.
        updateRange();
    }

    private void setDefaultRange() {
        absoluteMin = (T) DEFAULT_MIN;
        absoluteMax = (T) DEFAULT_MAX;
        updateRange();
    }

    private void updateRange() {
        absoluteMinValue = absoluteMin.doubleValue();
        absoluteMaxValue = absoluteMax.doubleValue();
        // The type follows absoluteMin alone, so a Float min with an Integer max makes every
        // selected value a Float.
        numberType = NumberType.fromNumber(absoluteMin);
    }

    /**
     * Get absolute minimum value of the range.
     *
     * @return The absolute minumum value as a Number.
     */
    public T getAbsoluteMinValue() {
        return absoluteMin;
    }

    /**
     * Get absolute maximum value of the range.
     *
     * @return The absolute maximum value as a Number.
     */
    public T getAbsoluteMaxValue() {
        return absoluteMax;
    }

    /**
     * Returns the currently selected min value.
     *
     * @return The currently selected min value.
     */
    public T getSelectedMinValue() {
        return normalizedToValue(minPositionValue);
    }

    /**
     * Returns the currently selected max value.
     *
     * @return The currently selected max value.
     */
    public T getSelectedMaxValue() {
        return normalizedToValue(maxPositionValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A disabled bar reports the event as not handled.
        if (!isEnabled()) return false;
        int pointerIndex;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the motion event started
                activePointerId = ev.getPointerId(ev.getPointerCount() - 1);
                pointerIndex = ev.findPointerIndex(activePointerId);
                touchX = ev.getX(pointerIndex);

                pressedThumb = getPressedThumb(touchX);


                // Only handle thumb presses.
                if (pressedThumb == null) return super.onTouchEvent(ev);

                // A press on a thumb starts dragging at once, without waiting for the touch slop.
                setPressed(true);
                invalidate();
                startDragging();
                trackTouch(ev);
                // Keeps a scrolling parent from taking over the rest of the gesture.
                requestInterception();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no thumb pressed, moves are consumed but change nothing.
                if (pressedThumb != null) {

                    if (dragging) {
                        trackTouch(ev);
                    } else {
                        // The slop check runs only while a thumb is pressed but dragging is off,
                        // because ACTION_DOWN on a thumb already turns dragging on.
                        final float x = ev.getX(ev.findPointerIndex(activePointerId));
                        if (Math.abs(x - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            trackTouch(ev);
                            requestInterception();
                        }
                    }

                    // Live updates during a drag happen only when notifyWhileDragging is true; it
                    // starts out false.
                    if (notifyWhileDragging && rangeListener != null) {
                        rangeListener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                // A drag ends with a final trackTouch at the release point.
                if (dragging) {
                    trackTouch(ev);
                    stopDragging();

                    // to not select a thumb
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold,
                    // So select the slider
                    startDragging();
                    trackTouch(ev);
                    stopDragging();
                }
                // Cleared so the next frame shows no pressed thumb and later moves are ignored.
                pressedThumb = null;
                invalidate();
                // Called on every ACTION_UP that reaches here, even when no thumb moved.
                if (rangeListener != null) {
                    rangeListener.onRangeChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The last pointer becomes active, and its X is the new reference point for the
                // slop test.
                final int index = ev.getPointerCount() - 1;
                touchX = ev.getX(index);

                activePointerId = ev.getPointerId(index);
                invalidate();
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(ev);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel stops dragging without a final trackTouch or a listener call, and
                // pressedThumb stays set.
                if (dragging) {
                    stopDragging();

                    // to not select a thumb
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    private final void onPointerUp(MotionEvent ev) {
        // Masking and shifting the action yields the index of the pointer that lifted.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // If index 0 lifted, index 1 takes over, otherwise index 0 does; touchX jumps to that
            // pointer's X.
            touchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private final void trackTouch(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);

        // Only the pressed thumb moves; a null pressedThumb, or MIN while the min thumb is hidden,
        // changes nothing.
        if (Thumb.MIN.equals(pressedThumb) && !minHidden) {
            setNormalizedMin(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMax(pixelToNormalized(x));
        }
    }

    private void requestInterception() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDragging() {
        dragging = true;
    }

    void stopDragging() {
        dragging = false;
    }

    @Override
    protected synchronized void onMeasure(
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 200;
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        // The thumb height plus 30dp for the label, capped by the spec size under AT_MOST or
        // EXACTLY: a sum of 100 against a spec of 80 gives 80.
        int height = thumbNormal.getHeight() + DensityUtil2.dp(30);
        height = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) ? height
                : Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_INACTIVE);
        paint.setAntiAlias(true);

        // Recomputed every frame; the bar spans from this inset to the width minus it, leaving
        // half a thumb plus padding at each end.
        paddingStart = padding + thumbHalfWidth;
        rect.left = paddingStart;
        rect.right = getWidth() - paddingStart;
        // draw the default seekbar
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);

        // draw the selected range
        final boolean selected = getSelectedMinValue().equals(getAbsoluteMinValue())
                && getSelectedMaxValue().equals(getAbsoluteMaxValue());
        int color = COLOR_ACTIVE;
        // The active segment reuses rect between the two thumb pixels; selected is true only when
        // both thumbs sit at the absolute ends, and then both use the highlighted bitmap.
        rect.left = normalizedToPixel(minPositionValue);
        rect.right = normalizedToPixel(maxPositionValue);
        paint.setColor(color);
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);

        // draw the buttons
        if (!minHidden) {
            drawThumb(normalizedToPixel(minPositionValue), Thumb.MIN.equals(pressedThumb), canvas,
                    selected);
        }
        drawThumb(normalizedToPixel(maxPositionValue), Thumb.MAX.equals(pressedThumb), canvas, selected);
        paint.setTextSize(textSize);
        // Added to each measured label width to give the text room inside its box.
        int interval = DensityUtil2.dp(3);
        // The labels show ¥0 when the min prints the same as the absolute min and ¥∞ at the
        // absolute max; otherwise they show ¥ and the value, so a max at 0.5 on 0..100 gives ¥50.
        String minLabel = TextUtils.equals(String.valueOf(getSelectedMinValue()), String.valueOf(getAbsoluteMinValue()))
                ? "¥0" : "¥" + String.valueOf(
                getSelectedMinValue());
        String maxLabel = TextUtils.equals(String.valueOf(getSelectedMaxValue()), String.valueOf(getAbsoluteMaxValue()))
                ? "¥∞" : "¥" + String.valueOf(
                getSelectedMaxValue());
        float minWidth = paint.measureText(minLabel) + interval;
        float maxWidth = paint.measureText(maxLabel) + interval;
        if (!minHidden) {
            drawMinLabel(canvas, minLabel, minWidth);
        }
        drawMaxLabel(canvas, maxLabel, maxWidth);
    }

    private void drawMaxLabel(Canvas canvas, String label, float maxWidth) {
        // The box is maxWidth + labelPadding wide, and its left edge is half that width left of
        // the thumb, plus 2 more pixels.
        final float labelLeft = normalizedToPixel(maxPositionValue) - (labelPadding + maxWidth) * 0.5f - 2;
        RectF rectLabel = new RectF(labelLeft, labelTop,
                labelLeft + maxWidth + labelPadding, labelTop + textSize + labelVerticalPadding - 2);
        paint.setColor(0xFFfe4070);
        canvas.drawRoundRect(rectLabel, labelCornerRadius, labelCornerRadius, paint);

        // A triangle under the box, arrowHalfWidth tall and twice that wide, points down at the
        // thumb.
        Path path = new Path();
        path.moveTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f - arrowHalfWidth,
                rectLabel.bottom);
        path.lineTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f,
                rectLabel.bottom + arrowHalfWidth);
        path.lineTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f + arrowHalfWidth,
                rectLabel.bottom);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(0xFFFFFFFF);
        // The text starts half its measured width left of the thumb so it is centred; the baseline
        // is labelTop + textSize.
        canvas.drawText(label, normalizedToPixel(maxPositionValue) - maxWidth * 0.5f, labelTop + textSize, paint);

    }

    private void drawMinLabel(Canvas canvas, String label, float minWidth) {
        // Same geometry as drawMaxLabel, anchored on the min thumb.
        final float labelLeft = normalizedToPixel(minPositionValue) - (labelPadding + minWidth) * 0.5f - 2;
        RectF rectLabel = new RectF(labelLeft, labelTop,
                labelLeft + minWidth + labelPadding, labelTop + textSize + labelVerticalPadding - 2);
        paint.setColor(0xFFfe4070);
        canvas.drawRoundRect(rectLabel, labelCornerRadius, labelCornerRadius, paint);

        Path path = new Path();
        path.moveTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f - arrowHalfWidth,
                rectLabel.bottom);
        path.lineTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f,
                rectLabel.bottom + arrowHalfWidth);
        path.lineTo(rectLabel.left + (rectLabel.right - rectLabel.left) / 2.0f + arrowHalfWidth,
                rectLabel.bottom);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(label, normalizedToPixel(minPositionValue) - minWidth * 0.5f, labelTop + textSize, paint);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        // The absolute range is not stored, so the caller must set the same range again to get the
        // same values back.
        bundle.putDouble("MIN", minPositionValue);
        bundle.putDouble("MAX", maxPositionValue);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // The cast assumes the parcel is the Bundle built in onSaveInstanceState.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        minPositionValue = bundle.getDouble("MIN");
        maxPositionValue = bundle.getDouble("MAX");
    }

    private void drawThumb(
            float screenCoord,
            boolean pressed,
            Canvas canvas,
            boolean highlighted
    ) {
        // highlighted takes precedence over pressed; the bitmap's top is at barTop, so its middle
        // lines up with the bar.
        canvas.drawBitmap(highlighted ? thumbPressed : pressed ? thumbFocused : thumbNormal,
                screenCoord - thumbHalfWidth, barTop, paint);
    }

    private Thumb getPressedThumb(float touchX) {
        boolean minThumbPressed = isInThumbRange(touchX, minPositionValue);
        boolean maxThumbPressed = isInThumbRange(touchX, maxPositionValue);
        Thumb result = null;
        if (minThumbPressed && maxThumbPressed) {
            // Overlapping thumbs: a touch in the right half picks MIN and one in the left half
            // picks MAX, so the chosen thumb can still move away from the end where both sit.
            result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        // Any X within half a thumb width of the thumb centre counts as a hit; Y is not checked.
        return Math.abs(touchX - normalizedToPixel(normalizedThumbValue)) <= thumbHalfWidth;
    }

    private void setNormalizedMin(double minPositionValue) {
        // Clamped to [0, max]: with max at 0.6, a request of 0.8 stores 0.6.
        this.minPositionValue = Math.max(0d, Math.min(1d, Math.min(minPositionValue, maxPositionValue)));
        invalidate();
    }

    private void setNormalizedMax(double maxPositionValue) {
        // Clamped to [min, 1]: with min at 0.4, a request of 0.1 stores 0.4.
        this.maxPositionValue = Math.max(0d, Math.min(1d, Math.max(maxPositionValue, minPositionValue)));
        invalidate();
    }

    /**
     * Converts a normalized value to a Number object in the value space between absolute minimum and maximum.
     */
    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // On 0..10, 0.12345 gives 1.2345 and rounds to 1.23; an Integer type then truncates that
        // to 1.
        double v = absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue);
        // round to 2 decimal places
        v = Math.round(v * 100) / (double) 100;

        return (T) numberType.toNumber(v);
    }

    /**
     * Converts the given normalized value to a value between 0 and the screen width.
     *
     * @return The converted value.
     */
    private float normalizedToPixel(double normalized) {
        // With a width of 500 and a paddingStart of 20, the span is 460, so 0.5 maps to 20 + 230 =
        // 250.
        return (float) (paddingStart + normalized * (getWidth() - 2 * paddingStart));
    }

    /**
     * Converts a screen pixel value to a normalized value.
     */
    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        if (width <= paddingStart * 2) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            // The inverse of normalizedToPixel: x = 250 gives 230 / 460 = 0.5, and touches past
            // either end clamp to 0 or 1.
            double result = (screenCoord - paddingStart) / (width - paddingStart * 2);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    /**
     * 当松开拖动小圆点时 触发
     */
    public interface OnRangeChangeListener<T> {
        /**
         * onTouchEvent calls this on every handled ACTION_UP and, when notifyWhileDragging is set,
         * on each ACTION_MOVE while a thumb is pressed.
         */
        void onRangeChanged(
                RangeSeekBar<?> bar,
                T minValue,
                T maxValue
        );
    }

    private enum Thumb {
        MIN,
        MAX
    }

    /**
     * Lets normalizedToValue rebuild the boxed type of absoluteMin from a double.
     */
    enum NumberType {
        LONG,
        DOUBLE,
        INTEGER,
        FLOAT,
        SHORT,
        BYTE,
        BIG_DECIMAL;

        public static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            // A null value fails every instanceof test and throws NullPointerException at getClass
            // rather than IllegalArgumentException.
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Has loss in accuracy, such as double->float.
         */
        public Number toNumber(double number) {
            Number mNumber;
            // Integral types truncate toward zero and then narrow: (int) 333.7 is 333, and (byte)
            // 300.0 wraps to 44.
            switch (this) {
                case LONG:
                    mNumber = (long) number;
                    break;
                case DOUBLE:
                    mNumber = number;
                    break;
                case INTEGER:
                    mNumber = (int) number;
                    break;
                case FLOAT:
                    mNumber = (float) number;
                    break;
                case SHORT:
                    mNumber = (short) number;
                    break;
                case BYTE:
                    mNumber = (byte) number;
                    break;
                case BIG_DECIMAL:
                    mNumber = BigDecimal.valueOf(number);
                    break;
                default:
                    // Every constant has its own case, so this branch is reached only if a
                    // constant is added without one.
                    throw new InstantiationError("can't convert " + this + " to a Number object");
            }
            return mNumber;
        }
    }
}
