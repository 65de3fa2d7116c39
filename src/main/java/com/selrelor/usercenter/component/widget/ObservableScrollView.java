package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.selrelor.usercenter.component.listener.ScrollViewListener;

/**
 * ScrollView that reports each scroll change to one listener, after the new position is applied.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;
    private MotionEventInterceptor motionEventInterceptor;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public void setMotionEventInterceptor(MotionEventInterceptor motionEventInterceptor) {
        this.motionEventInterceptor = motionEventInterceptor;
    }

    /**
     * An event the interceptor takes is consumed here and reaches neither the scroll nor the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (motionEventInterceptor != null && motionEventInterceptor.onIntercept(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
