package com.selrelor.uiwidget.refreshlayout.load;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 刷新view的顶部
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout {

    /**
     * This is the base for pull headers and footers. Each subclass inflates its own content into
     * this FrameLayout and maps every state callback below to what it shows.
     */
    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Called while the user is pulling.
     */
    public abstract void onPull();


    /**
     * Called when the Loading Layout enters the refreshing state.
     */
    public abstract void refreshing();


    /**
     * Called when the refresh has been completed.
     */
    public abstract void reset();


    /**
     * Called when the refresh has been completed and there is no more content.
     */
    public abstract void resetWithNone();


    /**
     * Called when the user releases to refresh.
     */
    public abstract void onRelease();
}
