package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * TextView that reports text running past a line limit (5 by default). With no listener set it hides itself, and with
 * a listener it calls the listener instead.
 */
public class AutoHideTextView extends AppCompatTextView {

    private int ellipsisCount = 5;

    private float lineSpacingMult = 1.0f;
    private float lineSpacingAdd = 0.0f;

    OverLineListener overLineListener = null;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public AutoHideTextView(Context context) {
        super(context);

        registerLayoutListener();
    }

    public AutoHideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        registerLayoutListener();
    }

    public AutoHideTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        registerLayoutListener();
    }

    public void setOverLineListener(OverLineListener listener) {
        overLineListener = listener;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        lineSpacingAdd = add;
        lineSpacingMult = mult;

        // Stored here too, because buildLayout has to repeat the same spacing to count lines the
        // way the view shows them.
        super.setLineSpacing(add, mult);
    }

    /**
     * Width is the view width minus horizontal padding, so before the first layout it can be zero
     * or negative.
     */
    private Layout buildLayout(CharSequence source) {
        return new StaticLayout(source,
                getPaint(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMult,
                lineSpacingAdd,
                false);
    }

    private void registerLayoutListener() {
        final ViewTreeObserver observer = getViewTreeObserver();

        // Registered on the view's own tree observer at construction, removed on detach and added
        // again on attach. It runs after every global layout pass.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isOverflowing() && overLineListener == null) {
                    // INVISIBLE keeps the view's space in the layout; it is not GONE.
                    setVisibility(INVISIBLE);
                }
            }
        };
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every draw, so the listener can be called many times for the same text.
        if (isOverflowing()&&(overLineListener!=null)){
            overLineListener.onOverLine();
        }

        super.onDraw(canvas);
    }

    public void setEllipsisCount(int line) {
        ellipsisCount = line;
    }

    /**
     * True only when the text laid out at the current width takes more than ellipsisCount lines. Any exception
     * while building the layout counts as not overflowing.
     */
    public boolean isOverflowing() {
        boolean result = false;

        try {
            Layout layout = buildLayout(getText());
            result = (layout.getLineCount() > ellipsisCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    public static interface OverLineListener {
        void onOverLine();
    }

}
