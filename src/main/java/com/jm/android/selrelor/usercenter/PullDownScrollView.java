/*
 * A FrameLayout that hosts a scrolling child and a header view, tracks a pull-to-refresh state and
 * animates its own vertical scroll offset. setScrollCallback must run once the children exist: it
 * finds them by id, installs the touch listener on the scrolling child, reads the touch slop and
 * installs the default state listener. smoothScrollToTop and smoothScrollToHeader start Scroller
 * animations. computeScroll steps these each frame and reports the header offset to
 * scrollCallback. Every state change goes through setPullState, which notifies the listeners.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.NetworkUtils;

public class PullDownScrollView extends FrameLayout {
    /**
     * Set in bindViews; only ListView and ScrollView instances get special handling in the helpers
     * below.
     */
    ViewGroup scrollContainer;
    private View headerView;
    HeaderImageStretcher scrollCallback;
    OnScrollOffsetListener scrollObserver;

    private final String logTag = PullDownScrollView.class.getSimpleName();

    PullState pullState = PullState.PULL_NORMAL;

    int activePointerId = -1;

    OnRefreshListener refreshListener = null;
    private OnPullStateChangeListener pullStateListener = null;

    private OnPullEndListener scrollStateListener = null;
    private OnPullBeginListener pullBeginListener = null;
    private OnPullMoveListener pullMoveListener = null;
    private OnPullDownStartListener pullDownStartListener = null;
    private OnPullNormalListener pullNormalListener = null;

    OnInterceptTouchListener touchInterceptor = null;

    /**
     * Stays 0 until setScrollCallback reads the platform value.
     */
    int touchSlop = 0;

    boolean pullEnabled = false;
    boolean pullEnabled2 = true;

    /**
     * Created along with the view, but only takes effect once bindViews attaches it to
     * scrollContainer.
     */
    private final View.OnTouchListener touchListener = new PullDownTouchListener(this);

    private Scroller scroller;

    public PullDownScrollView(Context context) {
        super(context);
        this.scroller = new Scroller(context);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
    }

    /**
     * This must run before any scroll animation, because computeScroll uses scrollCallback without
     * a null check. It also overwrites pullStateListener, so a custom listener set earlier with
     * setPullStateListener is lost. Set the custom listener after this call.
     */
    public void setScrollCallback(HeaderImageStretcher scrollCallback) {
        bindViews();
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        this.pullStateListener = defaultStateListener;

        this.scrollCallback = scrollCallback;
    }

    /**
     * Both ids must exist in the inflated children; otherwise scrollContainer is null and setting
     * the touch listener throws.
     */
    private void bindViews() {
        this.scrollContainer = (ViewGroup) findViewById(R.id.pull_down_general_scrollview);
        this.headerView = findViewById(R.id.pull_down_general_headerview);

        scrollContainer.setOnTouchListener(touchListener);
    }

    public enum PullState {
        PULL_NORMAL, // 正常状态
        PULL_DOWN, // 头部出现的状态
        PULL_RELEASE, // 头部出现后放开的状态
        PULL_REFRESHING, // 刷新状态
        MORE_REFRESHING// 更多刷新状态
    }


    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnScrollOffsetListener {
        public void onScrollOffset(int offset);

        public void onScrollOffsetEnd(int offset);
    }

    public interface OnInterceptTouchListener {
        public boolean onInterceptTouch(View view, MotionEvent event);
    }


    public void finishRefresh() {
        resetState();
    }

    /**
     * The state changes first, so listeners see PULL_NORMAL before the scroll back begins.
     */
    private void resetState() {
        setPullState(PullState.PULL_NORMAL);
        smoothScrollToTop();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


    /**
     * Animates from the current Y to 0 over 800 ms. For example, scrollY -150 gives dy 150, so the
     * view ends at 0. invalidate causes computeScroll to drive the frames.
     */
    final void smoothScrollToTop() {
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, -scrollY, 800);
        invalidate();
    }


    public void setPullStateListener(OnPullStateChangeListener listener) {
        this.pullStateListener = listener;
    }


    public interface OnPullStateChangeListener {
        void onPullStateChanged(View view, PullState state);
    }

    public interface OnPullBeginListener {
    }


    public interface OnPullDownStartListener {
        void onPullDownStart();
    }

    public interface OnPullMoveListener {
    }

    public interface OnPullEndListener {
    }

    public interface OnPullNormalListener {
        void onPullNormal();
    }

    /**
     * 60 dp converted to pixels, which is 120 px at density 2; getMaxPullDistance does the same
     * with 205 dp.
     */
    final int getTriggerDistance() {
        return NetworkUtils.dip2px(getContext(), 60.0F);
    }

    final int getMaxPullDistance() {
        return NetworkUtils.dip2px(getContext(), 205.0F);
    }


    /**
     * Animates to scrollY equal to minus the trigger distance, leaving the header shown. For
     * example, with scrollY -300 and distance 120, dy is -(120 - 300) = 180, and the view ends at
     * -120. The zero check falls back to the local conversion of the same 60 dp.
     */
    final void smoothScrollToHeader() {
        int distance = getTriggerDistance();
        if (distance == 0) {
            distance = dpToPx(getContext(), 60);
        }
        int scrollY = getScrollY();
        scroller.startScroll(0, scrollY, 0, -(distance + scrollY), 800);
        invalidate();
    }

    /**
     * Rounds half away from zero. For example, 60 dp at density 1.5 gives 90 + 0.5, which
     * truncates to 90. -3 dp gives -4.5 - 0.5, which is -5.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }


    /**
     * Does nothing when the state is unchanged. Only NORMAL to DOWN fires the pull-down-start
     * callback, and only DOWN to NORMAL fires the pull-normal callback. Any change then reports
     * the header view and the new state to pullStateListener.
     */
    final void setPullState(PullState state) {
        if (this.pullState != state) {
            if (pullState == PullState.PULL_NORMAL && state == PullState.PULL_DOWN) {
                if (pullDownStartListener != null) {
                    pullDownStartListener.onPullDownStart();
                }
            } else if (pullState == PullState.PULL_DOWN && state == PullState.PULL_NORMAL) {
                if (pullNormalListener != null) {
                    pullNormalListener.onPullNormal();
                }
            }

            this.pullState = state;
            if (pullStateListener != null) {
                pullStateListener.onPullStateChanged(headerView, pullState);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * While the Scroller is running, each frame moves this view and reports the negated Y as the
     * header offset, which is positive when pulled down. For example, a current Y of -120 sends
     * 120. invalidate then requests the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            scrollCallback.setHeaderOffset(0 - scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    /**
     * Gives the ListView's item count, or the ScrollView's direct child count, and 0 for any other
     * container type.
     */
    final int getContentItemCount() {
        int result = 0;
        if (scrollContainer instanceof ListView) {
            ListView listView = (ListView) scrollContainer;
            result = listView.getCount();
        } else if (scrollContainer instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollContainer;
            result = scrollView.getChildCount();
        }
        return result;
    }

    /**
     * Returns -1 for anything but a ListView; pointToPosition itself also returns -1 when no row
     * lies under the point.
     */
    private int getPointedPosition(MotionEvent event) {
        int pointedPosition = -1;
        if (scrollContainer instanceof ListView) {
            ListView listView = (ListView) scrollContainer;
            pointedPosition = listView.pointToPosition((int) event.getX(), (int) event.getY());
        }
        return pointedPosition;
    }

    /**
     * The two cases use different units. A ScrollView gives its negated scroll Y, which is 0 at
     * the top and negative after scrolling down. A ListView gives the index of its first visible
     * row.
     */
    final int getFirstVisibleOffset() {
        int offset = -scrollContainer.getScrollY();
        if (scrollContainer instanceof ListView) {
            ListView listView = (ListView) scrollContainer;
            offset = listView.getFirstVisiblePosition();
        }
        return offset;
    }


    /**
     * Builds two 250 ms linear rotations about the view's centre, one from 0 to -180 degrees and
     * one back, each holding its final angle after it ends.
     */
    private class ArrowAnimationListener implements OnPullStateChangeListener {
        private RotateAnimation pullDownAnimation = new RotateAnimation
                (0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        private RotateAnimation pullUpAnimation;

        public ArrowAnimationListener() {
            this.pullDownAnimation.setInterpolator(new LinearInterpolator());
            this.pullDownAnimation.setDuration(250);
            this.pullDownAnimation.setFillAfter(true);

            this.pullUpAnimation = new RotateAnimation
                    (-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            this.pullUpAnimation.setInterpolator(new LinearInterpolator());
            this.pullUpAnimation.setDuration(250);
            this.pullUpAnimation.setFillAfter(true);
        }

        @Override
        public void onPullStateChanged(View view, PullState state) {

            if (state == PullState.PULL_DOWN || state == PullState.PULL_RELEASE) {

            }
            else if (state == PullState.PULL_REFRESHING || state == PullState.MORE_REFRESHING) {

            }
        }
    }

    /**
     * Created with the view and installed by setScrollCallback as the state listener.
     */
    private final OnPullStateChangeListener defaultStateListener = new ArrowAnimationListener();
}
