/*
 * Pull-to-refresh container that places a subclass-chosen content view under a header positioned
 * above it and a footer positioned below it, and scrolls itself to reveal them. Touches are
 * intercepted only when the content reports it is at an edge. A drag past the touch slop along the
 * primary axis then moves the container by the finger distance divided by 2.3 and advances State
 * through PULL_DOWN and PULL_RELEASE. Entering PULL_REFRESHING animates to the trigger offset with
 * SmoothScrollRunnable, calls the OnRefreshListener and switches the loading layout;
 * onRefreshComplete returns to PULL_NORMAL and scrolls back to 0. Mode selects the header or
 * footer, the trigger size and the scroll sign throughout.
 */
package com.jm.android.selrelor.widget.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.jm.android.selrelor.widget.refresh.loading.FooterLoadingLayout;
import com.jm.android.selrelor.widget.refresh.loading.HeaderLoadingLayout;
import com.jm.android.selrelor.widget.refresh.loading.ILoadingLayout;

/**
 * 上下拉刷新控件
 *
 * @param <T> 可刷新的内容视图
 */
public abstract class PullRefreshBaseView<T extends ViewGroup> extends FrameLayout
{

    /**
     * Magnitude of primaryDelta, compared against touchSlop and against the cross-axis distance.
     */
    private float absPrimaryDelta;

    private final String logTag = PullRefreshBaseView.class.getSimpleName();

    /**
     * Finger movement along the orientation axis since the recorded start point; positive means
     * moving down or right.
     */
    private float primaryDelta;

    /**
     * Current state; setState only reacts to transitions, so setting the same state again is
     * ignored.
     */
    private State state = State.PULL_NORMAL;

    private OnRefreshListener onRefreshListener = null;

    protected T refreshableView;

    /**
     * 头部刷新
     */
    protected ILoadingLayout headerLayout;

    /**
     * 底部加载
     */
    protected FooterLoadingLayout footerLayout;

    /**
     * Scaled minimum movement in pixels before a move counts as a drag; loaded in init.
     */
    private int touchSlop = 0;
    private float secondaryDelta;
    private float scrollValue;

    private boolean isBeingDragged = false;

    /**
     * The animation in flight, if any; it is stopped before a new one is posted and when a drag
     * begins.
     */
    private PullRefreshBaseView<T>.SmoothScrollRunnable currentSmoothScroll;

    private boolean pullFromStartEnabled = true;
    private boolean pullFromEndEnabled = true;

    /**
     * 表示刷新的方向
     */
    private Mode mode = Mode.PULL_FROM_START;

    /**
     * -1 marks that no start point has been recorded; the next accepted move or down sets it.
     */
    private float initialTouchX = -1.0F;
    private float initialTouchY = -1.0F;

    /**
     * Created lazily in smoothScrollTo before the runnable is built, because the runnable copies
     * it in its constructor.
     */
    private Interpolator scrollInterpolator;

    protected OnPullScrollListener onPullScrollListener;

    public PullRefreshBaseView(Context context)
    {
        super(context);
        init(context, null);
    }

    public PullRefreshBaseView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // This runs inside the constructor, so a subclass's createRefreshableView and
        // getOrientation execute before that subclass's field initializers and must not rely on
        // them. The content is added first and the header and footer after it, so FrameLayout
        // draws them above the content.
        this.refreshableView = createRefreshableView(context, attrs);

        ViewConfiguration configuration = ViewConfiguration.get(getContext());

        this.touchSlop = configuration.getScaledTouchSlop();

        removeAllViews();
        addView(this.refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Only sides enabled at construction get a layout here; calling setPullFromStartEnabled
        // later does not add one.
        if (isPullFromStartEnabled())
            addHeader(getContext(), getLoadingLayout(getContext(), Mode.PULL_FROM_START));

        if (isPullFromEndEnabled())
            addFooter(getContext(), getLoadingLayout(getContext(), Mode.PULL_FROM_END));
    }

    public ILoadingLayout getLoadingLayout(Context context, Mode mode)
    {
        ILoadingLayout layout;
        if (mode == Mode.PULL_FROM_START) {
            if (headerLayout == null) {
                headerLayout = new HeaderLoadingLayout(context, getOrientation());
            }
            layout = headerLayout;
        } else {
            if (footerLayout == null) {
                footerLayout = new FooterLoadingLayout(context, mode, getOrientation());
            }
            layout = footerLayout;
        }
        return layout;
    }

    protected void addHeader(Context context, View contentView)
    {
        // The header's height equals getContainerSize, and its negative top margin places it just
        // above the content, visible only when the container scrolls to a negative offset; at
        // construction mode is PULL_FROM_START, so the height is 405dp.
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContainerSize());
        localLayoutParams.topMargin = (-getContainerSize());
        addView(contentView, localLayoutParams);
    }

    protected void addFooter(Context context, View contentView)
    {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContainerSize());
        // Mirrors the header: bottom gravity plus a negative bottom margin puts the footer just
        // below the content.
        localLayoutParams.bottomMargin = (-getContainerSize());
        localLayoutParams.gravity = Gravity.BOTTOM;
        addView(contentView, localLayoutParams);
    }

    public T getRefreshableView()
    {
        return this.refreshableView;
    }

    public abstract Orientation getOrientation();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否已经到顶端。
     *
     *
     * @return true，到顶。否则，false。
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 是否滑到底部。
     *
     *
     * @return true，滑到底部。否则，false。
     */
    protected abstract boolean isReadyForPullEnd();

    public void setPullFromStartEnabled(boolean pullFromStartEnabled)
    {
        this.pullFromStartEnabled = pullFromStartEnabled;
    }

    public void setPullFromEndEnabled(boolean pullFromEndEnabled)
    {
        this.pullFromEndEnabled = pullFromEndEnabled;
    }

    public boolean isPullFromStartEnabled()
    {
        return this.pullFromStartEnabled;
    }

    public boolean isPullFromEndEnabled()
    {
        return this.pullFromEndEnabled;
    }

    /**
     * 刷新完成
     */
    public void onRefreshComplete()
    {
        resetState();
    }

    public void showLoadMore()
    {
        setPullFromEndEnabled(true);
        // Resets the footer regardless of the current mode.
        if (footerLayout != null) {
            footerLayout.onReset();
        }
    }

    public void setNoMoreData()
    {
        // Disabling end pulls stops isReadyForPull and canHandleTouch from considering the end,
        // and the footer switches to its no-more-data view.
        setPullFromEndEnabled(false);
        if (footerLayout != null) {
            footerLayout.onNoMoreData();
        }
    }

    private void resetState()
    {
        // isBeingDragged is cleared first so following moves are not treated as a drag; the final
        // onReset runs even when the state was already PULL_NORMAL, a case setState would skip.
        this.isBeingDragged = false;
        setState(State.PULL_NORMAL);
        smoothScrollTo(0);
        getCurrentLoadingLayout().onReset();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        this.onRefreshListener = onRefreshListener;
    }

    private int getPullTriggerSize()
    {
        // In pixels: 60dp at density 1.5 is 90px. In end mode the trigger is 0, so any drag length
        // meets it.
        return mode == PullRefreshBaseView.Mode.PULL_FROM_START ? dipToPx(getContext(), 60.0F) : 0;
    }

    private int getContainerSize()
    {
        // Bound used by scrollToOffset; in end mode it is 0, which pins every scroll, dragged or
        // animated, at offset 0.
        return mode == PullRefreshBaseView.Mode.PULL_FROM_START ? dipToPx(getContext(), 405.0F) : 0;
    }

    private void smoothScrollToRefreshing()
    {
        if (mode == PullRefreshBaseView.Mode.PULL_FROM_START) {
            // The negative offset reveals the header by exactly the trigger size, animated over
            // 800ms.
            smoothScrollTo(-getPullTriggerSize(), 800L);
        } else {
            smoothScrollTo(getPullTriggerSize(), 800L);
        }
    }

    protected void setRefreshingFromStart()
    {
        mode = PullRefreshBaseView.Mode.PULL_FROM_START;
        setState(State.PULL_REFRESHING);
    }

    protected void setRefreshingFromEnd()
    {
        // Ignored while already refreshing so a second load-more cannot start; the start variant
        // relies on setState to ignore a repeat, but still switches mode.
        if (state == State.PULL_REFRESHING)
            return;
        mode = PullRefreshBaseView.Mode.PULL_FROM_END;
        setState(State.PULL_REFRESHING);
    }

    private void setState(State state)
    {
        // this.state is written only after the branch runs, so during the onRefresh or onLoadMore
        // callback the old state is still current.
        if (this.state != state)
        {
            if (state == State.PULL_DOWN)
            {
                getCurrentLoadingLayout().onPull();
            }
            else if (state == State.PULL_NORMAL)
            {
                getCurrentLoadingLayout().onReset();
            }
            else if (state == State.PULL_RELEASE)
            {
                getCurrentLoadingLayout().onReleaseToRefresh();
            }
            else if (state == State.PULL_REFRESHING)
            {
                // The refresh scroll starts before the listener runs, and the layout switches to
                // its refreshing look afterwards.
                smoothScrollToRefreshing();
                if (mode == PullRefreshBaseView.Mode.PULL_FROM_END)
                {
                    if (onRefreshListener != null)
                        onRefreshListener.onLoadMore();
                }
                else if (mode == PullRefreshBaseView.Mode.PULL_FROM_START)
                {
                    if (onRefreshListener != null)
                        onRefreshListener.onRefresh();
                }
                getCurrentLoadingLayout().onRefreshing();
            }
            this.state = state;
        }
    }

    private ILoadingLayout getCurrentLoadingLayout()
    {
        // May return null when that side's layout was never created through getLoadingLayout.
        return mode == PullRefreshBaseView.Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private boolean canHandleTouch()
    {
        // No touches are taken while refreshing, so a refresh cannot be re-triggered until
        // onRefreshComplete resets the state.
        return ((isPullFromEndEnabled()) || (isPullFromStartEnabled())) && (this.refreshableView != null) && (State.PULL_REFRESHING != this.state);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!canHandleTouch())
            return false;

        int action = event.getAction();

        // The end of a gesture clears dragging and lets the children keep the event.
        if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP))
        {
            this.isBeingDragged = false;
            return false;
        }

        // Once a drag has begun, every further event is stolen for onTouchEvent.
        if ((action != MotionEvent.ACTION_DOWN) && (this.isBeingDragged))
            return true;

        // 根据两次按压事件的位置判断
        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            default:
                break;
        }

        // Returning true on a move hands the rest of the gesture to onTouchEvent, where pullEvent
        // scrolls.
        return this.isBeingDragged;
    }

    // 判断两次按压事件的位置
    private void handleTouchMove(MotionEvent event)
    {
        if (!isReadyForPull())
            return;

        float y = event.getY();
        float x = event.getX();

        // A move with no recorded down, for example when the edge was reached mid-gesture, only
        // records the start point; a drag can begin from the next move.
        if (initialTouchX == -1.0F)
        {
            initialTouchX = event.getX();
            initialTouchY = event.getY();
        }
        else
        {
            switch (getOrientation())
            {
                case HORIZONTAL:
                    primaryDelta = (x - initialTouchX);
                    secondaryDelta = (y - initialTouchY);
                    // 这里返回x轴滚动的距离，左负右正
                    scrollValue = getScrollX();
                    break;
                default:
                case VERTICAL:
                    primaryDelta = (y - initialTouchY);
                    secondaryDelta = (x - initialTouchX);
                    // 这里返回y轴滚动的距离，下负上正
                    scrollValue = getScrollY();
                    break;
            }

            absPrimaryDelta = Math.abs(primaryDelta);

            // Example: with a slop of 24px, a 30px vertical move with 10px sideways starts a drag,
            // while 30px down with 40px sideways does not.
            if (absPrimaryDelta > this.touchSlop
                    && absPrimaryDelta > Math.abs(secondaryDelta))
            {
                // Only a positive primary movement (down or right) at the start edge begins a drag
                // here, and that drag always uses PULL_FROM_START.
                if (primaryDelta > 0.0F
                        && isReadyForPullStart()
                        && primaryDelta >= 1.0F
                        && isPullFromStartEnabled()
                        && !isBeingDragged)
                {
                    // Asks the content and its ancestors to stop intercepting, and cancels any
                    // running return animation so it does not fight the finger.
                    refreshableView.requestDisallowInterceptTouchEvent(true);
                    mode = PullRefreshBaseView.Mode.PULL_FROM_START;
                    if (currentSmoothScroll != null)
                        currentSmoothScroll.stop();
                    isBeingDragged = true;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return handleTouchEvent(event);
    }

    // 判断能被触屏事件
    private boolean handleTouchEvent(MotionEvent event)
    {
        if (!canHandleTouch())
            return false;
        // A move while not dragging falls through, like UP and CANCEL, to onTouchEnd, which drops
        // the start point.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                if (this.isBeingDragged)
                {
                    pullEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps this view receiving the gesture only when the
                // content is at an enabled edge.
                return handleTouchDown(event);
            default:
                return false;
        }
        onTouchEnd();
        return false;
    }

    private boolean handleTouchDown(MotionEvent event)
    {
        if (isReadyForPull())
        {
            this.initialTouchX = event.getX();
            this.initialTouchY = event.getY();
            this.isBeingDragged = false;
            return true;
        }
        this.initialTouchX = -1.0f;
        this.initialTouchY = -1.0f;
        return false;
    }

    /**
     * 停止滑动界面
     */
    private void onTouchEnd()
    {
        this.initialTouchX = -1.0f;
        this.initialTouchY = -1.0f;
        // Releasing past the trigger at the start edge starts a refresh, and releasing a short
        // pull springs back; other states, such as PULL_NORMAL, leave the position unchanged.
        if ((this.state == State.PULL_RELEASE) && (PullRefreshBaseView.Mode.PULL_FROM_START == this.mode))
        {
            setRefreshingFromStart();
            return;
        }
        else if (this.state == State.PULL_DOWN)
        {
            resetState();
            return;
        }
    }

    // 按拖动距离（阻尼 2.3）滚动，并根据是否达到触发距离切换状态
    private void pullEvent(MotionEvent event)
    {
        // primary holds the start coordinate and secondary the current one, both along the
        // orientation axis.
        float primary;
        float secondary;
        switch (getOrientation())
        {
            case HORIZONTAL:
                primary = this.initialTouchX;
                secondary = event.getX();
                break;
            default:
            case VERTICAL:
                primary = this.initialTouchY;
                secondary = event.getY();
                break;
        }
        int newScrollValue;
        switch (mode)
        {
            case PULL_FROM_END:
                newScrollValue = Math.round(Math.max(primary - secondary, 0.0f) / 2.3f);
                break;
            default:
                // Start mode keeps only negative values: start y 100 and current y 330 give
                // min(-230, 0) / 2.3 = -100, scrolling 100px to show the header. End mode keeps
                // only positive values.
                newScrollValue = Math.round(Math.min(primary - secondary, 0.0f) / 2.3f);
                break;
        }

        scrollToOffset(newScrollValue);
        int itemDimension = Math.abs(newScrollValue);
        int triggerSize =  getPullTriggerSize();

        // At density 1 the 60px trigger is met by that -100, so the state becomes PULL_RELEASE; in
        // end mode the trigger is 0, so any movement enters PULL_REFRESHING at once. A drag that
        // falls back below the trigger returns to PULL_DOWN.
        if (itemDimension >= triggerSize)
        {
            if (mode == PullRefreshBaseView.Mode.PULL_FROM_END)
            {
                setState(State.PULL_REFRESHING);
            }
            else if (mode == PullRefreshBaseView.Mode.PULL_FROM_START)
            {
                setState(State.PULL_RELEASE);
            }
        }
        else
        {
            setState(State.PULL_DOWN);
        }
    }

    private boolean isReadyForPull()
    {
        // Ready when either enabled side reports that its edge is reached.
        return ((isPullFromStartEnabled()) && (isReadyForPullStart()))
                || ((isPullFromEndEnabled()) && (isReadyForPullEnd()));
    }

    private int dipToPx(Context context, float dipValue)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds positive values to the nearest pixel.
        return (int)(dipValue * metrics.density + 0.5f);
    }

    // 将偏移限制在容器尺寸范围内后滚动
    private final void scrollToOffset(int value)
    {
        int containerSize = getContainerSize();
        // Clamps to plus or minus containerSize: with a 405px container, a value of -500 scrolls
        // to -405.
        int scrollOffset = Math.min(containerSize, Math.max(-containerSize, value));
        switch (getOrientation())
        {
            case HORIZONTAL:
                scrollTo(scrollOffset, 0);
                break;
            case VERTICAL:
                scrollTo(0, scrollOffset);
                break;
            default:
                break;
        }
    }

    protected void smoothScrollTo(int paramInt)
    {
        // Uses the overridable getSmoothScrollDuration, 200ms here.
        smoothScrollTo(paramInt, getSmoothScrollDuration());
    }

    protected void smoothScrollTo(int paramInt, long paramLong)
    {
        smoothScrollTo(paramInt, paramLong, 0L);
    }

    private final void smoothScrollTo(int toValue, long duration, long defaultDuration)
    {
        // Any running animation is stopped first, even when no new one is needed because the
        // target is already reached.
        if (this.currentSmoothScroll != null)
            this.currentSmoothScroll.stop();

        int oldScrollValue;
        switch (getOrientation())
        {
            case HORIZONTAL:
                oldScrollValue = getScrollX();
                break;
            default:
                oldScrollValue = getScrollY();
                break;
        }
        if (oldScrollValue != toValue)
        {
            if (this.scrollInterpolator == null)
            {
                this.scrollInterpolator = new DecelerateInterpolator();
            }
            this.currentSmoothScroll = new SmoothScrollRunnable(oldScrollValue, toValue, duration);
            // defaultDuration is a posting delay; the other overloads pass 0, so the animation is
            // posted immediately.
            if (defaultDuration > 0L)
            {
                postDelayed(this.currentSmoothScroll, defaultDuration);
                return;
            }
            post(this.currentSmoothScroll);
        }
    }

    protected int getSmoothScrollDuration()
    {
        return 200;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports every self-scroll of the container, including dragged and animated ones.
        if (this.onPullScrollListener != null)
            this.onPullScrollListener.onPullScroll(this, l, t);
    }

    public void setLastUpdatedLabel(CharSequence label)
    {
        // Requires the footer layout to exist; it exists only if end pulls were enabled at
        // construction or getLoadingLayout was asked for it.
        footerLayout.setLastUpdatedLabel(label);
    }

    public static enum Orientation
    {
        VERTICAL,
        HORIZONTAL;
    }

    public static enum Mode
    {
        PULL_FROM_START(1),
        PULL_FROM_END(2);

        private int value;

        Mode(int paramInt)
        {
            this.value = paramInt;
        }
    }

    final class SmoothScrollRunnable
            implements Runnable
    {
        private final Interpolator interpolator;
        private final int fromPosition;
        private final int toPosition;
        private final long duration;
        private boolean continueRunning = true;
        private long startTime = -1L;
        private int currentPosition = -1;

        public SmoothScrollRunnable(int fromPosition, int toPosition, long duration)
        {
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
            this.interpolator = scrollInterpolator;
            this.duration = duration;
        }

        @Override
        public void run()
        {
            // The first frame only records the start time; movement begins on the second frame.
            if (this.startTime == -1L)
            {
                this.startTime = System.currentTimeMillis();
            }
            else
            {
                // Elapsed time as per-mille of duration, clamped to 0..1000; duration must be
                // non-zero or the long division throws. Example: from -180 to 0 over 200ms, at
                // 100ms the value is 500, DecelerateInterpolator gives 0.75, deltaY = -135, and
                // the position becomes -45.
                long normalizedTime = 1000L * (System.currentTimeMillis() - this.startTime) / this.duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
                int deltaY = Math.round((this.fromPosition - this.toPosition) * this.interpolator.getInterpolation(normalizedTime / 1000.0F));
                this.currentPosition = (this.fromPosition - deltaY);
                scrollToOffset(this.currentPosition);
            }

            // Reposts each animation frame until the unclamped position reaches the target, which
            // the clamp at 1000 guarantees at the end, or until stop is called.
            if ((this.continueRunning) && (this.toPosition != this.currentPosition))
                ViewCompat.postOnAnimation(PullRefreshBaseView.this, this);
        }

        public void stop()
        {
            // Clearing the flag stops reposting from a frame that is already running, and
            // removeCallbacks drops a frame that is already queued.
            this.continueRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Order of a pull: NORMAL, then DOWN while short of the trigger, RELEASE once past it (start
     * side only), and REFRESHING until onRefreshComplete.
     */
    public static enum State
    {
        PULL_NORMAL,
        PULL_DOWN,
        PULL_RELEASE,
        PULL_REFRESHING;
    }

    public static abstract interface OnPullScrollListener
    {
        public abstract void onPullScroll(View paramView, int paramInt1, int paramInt2);
    }

    public static abstract interface OnRefreshListener
    {
        public abstract void onLoadMore();

        public abstract void onRefresh();
    }
}
