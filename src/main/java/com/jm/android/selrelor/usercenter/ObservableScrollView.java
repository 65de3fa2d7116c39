/*
 * A ScrollView that passes each scroll position change on to at most one listener, handing it the
 * view itself with the new and the previous horizontal and vertical offsets, in the same order
 * View.onScrollChanged receives them.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * A later call replaces the earlier listener, and passing null turns forwarding off.
     */
    public void setScrollListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The parent's handling runs first; with no listener set, nothing else happens.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
