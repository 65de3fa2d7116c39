/*
 * Wraps a content view supplied by the subclass in a FrameLayout and adds a header and a footer
 * loading view, both laid out just outside the visible edges. A drag from the start edge scrolls
 * this container itself, which reveals the header. onInterceptTouchEvent records where the touch
 * started and claims the gesture once it becomes a real pull. onTouchEvent then drives pullEvent,
 * which scrolls the container with friction and advances a PullStatus. Each status change updates
 * the loading view for the current Mode and, on refreshing, calls the listener; a
 * SmoothScrollRunnable animates the container back.
 */
package com.selrelor.uiwidget.refreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.selrelor.uiwidget.refreshlayout.load.FooterLoadingLayout;
import com.selrelor.uiwidget.refreshlayout.load.HeaderLoadingLayout;
import com.selrelor.uiwidget.refreshlayout.load.LoadingLayout;

/**
 * T is the content view that createRefreshableView builds; subclasses decide from it, in
 * isReadyForPullStart and isReadyForPullEnd, whether a pull may begin.
 */
public abstract class PullRefreshBaseView<T extends ViewGroup> extends FrameLayout {
    /**
     * The finger's travel is divided by this before it becomes scroll, so a 230px drag moves the
     * container 100px.
     */
    static final float FRICTION = 2.3f;

    /**
     * Default animation length used by getPullToRefreshScrollDuration; subclasses may override
     * that method to change it.
     */
    public static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Selects the active edge: PULL_FROM_START works with the header layout, and PULL_FROM_END
     * with the footer layout.
     */
    public static enum Mode {

        PULL_FROM_START(0x1), PULL_FROM_END(0x2);
        private int mIntValue;

        Mode(int value) {
            mIntValue = value;
        }

    }

    /**
     * A pull moves from PULL_NORMAL to PULL_DOWN, then to PULL_RELEASE once past the release
     * height, and to PULL_REFRESHING when it is let go; reset returns it to PULL_NORMAL.
     */
    public static enum PullStatus {
        PULL_NORMAL, PULL_DOWN, PULL_RELEASE, PULL_REFRESHING
    }

    private final String TAG = PullRefreshBaseView.class.getSimpleName();
    private PullStatus mPullStatus = PullStatus.PULL_NORMAL;
    private OnRefreshListener mOnRefreshListener = null;
    /**
     * Platform touch slop in pixels; movement along the pull axis must exceed it before a drag is
     * claimed.
     */
    private int mTouchSlop = 0;
    /**
     * True once recordMoveEvent has claimed the gesture; while set, interception returns true and
     * moves go to pullEvent. It is cleared on up, cancel, down and reset.
     */
    private boolean mDraged = false;
    private boolean mPullDownEnabled = true;
    private boolean mPullUpEnabled = true;
    /**
     * Starts as PULL_FROM_START, so getMaximumPullScroll returns its full value while innerInit
     * lays out the header and footer.
     */
    private Mode mMode = Mode.PULL_FROM_START;

    /**
     * 内容overflow滑动的内容视图
     */
    protected T mRefreshView;

    /**
     * 滑动到头部时，头部视图
     */
    protected LoadingLayout mHeaderLayout;

    protected FooterLoadingLayout mFooterLayout;
    /**
     * 滑动时的初始X轴位移位置
     */
    private float mInitLocationX = -1;
    /**
     * 滑动时的初始Y轴位移位置
     */
    private float mInitLocationY = -1;

    /**
     * At most one scroll animation is tracked; it is stopped before a new one starts and when a
     * drag begins.
     */
    private PullRefreshBaseView.SmoothScrollRunnable mCurrentSmoothScrollRunnable;

    private Interpolator mScrollAnimationInterpolator;

    private float absDiff;

    /**
     * Signed movement along the pull axis since the recorded start point; it is positive when the
     * finger moves down or right.
     */
    private float diff;

    private float scroll;

    /**
     * Movement across the pull axis; a pull is claimed only when diff is larger in magnitude than
     * this.
     */
    private float oppositeDiff;

    public interface OnRefreshListener {
        /**
         * 下拉刷新时的回调
         */
        void onRefresh();

        void onLoadMore();
    }

    public PullRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerInit(context, attrs);
    }

    public PullRefreshBaseView(Context context) {
        super(context);
        innerInit(context, null);
    }

    /**
     * removeAllViews drops any children already attached, so the content view sits at index 0 and
     * is followed by the header and footer. With the default flags, both loading views are added.
     */
    private void innerInit(Context context, AttributeSet attrs) {
        // 生成滚动的视图容器
        mRefreshView = createRefreshableView(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        removeAllViews();
        addView(mRefreshView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // 生成视图的Header和Footer
        if (isPullDownEnabled()) {
            addHeaderLoadingLayout(getContext(), getLoadingLayout(getContext(), Mode.PULL_FROM_START));
        }
        if (isPullUpEnabled()) {
            addFooterLoadingLayout(getContext(), getLoadingLayout(getContext(), Mode.PULL_FROM_END));
        }
    }

    /**
     * Creates each loading layout lazily and then keeps returning the same instance; any mode
     * other than PULL_FROM_START yields the footer.
     */
    public LoadingLayout getLoadingLayout(Context context, Mode pullRefreshMode) {
        if (pullRefreshMode == Mode.PULL_FROM_START) {
            if (mHeaderLayout == null) {
                mHeaderLayout = new HeaderLoadingLayout(context, getPullToRefreshScrollDirection());
            }
            return mHeaderLayout;
        } else {
            if (mFooterLayout == null) {
                mFooterLayout = new FooterLoadingLayout(
                        context, pullRefreshMode, getPullToRefreshScrollDirection());
            }
            return mFooterLayout;
        }
    }

    /**
     * The header is as tall as the maximum pull, and its equal negative top margin places it just
     * above the top edge. With density 2 it is 810px tall with a margin of -810, and it shows when
     * the container scrolls to a negative offset.
     */
    protected void addHeaderLoadingLayout(Context context, View footerLoadingLayout) {
        final LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getMaximumPullScroll());
        params.topMargin = -getMaximumPullScroll();
        addView(footerLoadingLayout, params);
    }

    /**
     * Bottom gravity and a negative bottom margin of the same height place the footer just below
     * the bottom edge.
     */
    protected void addFooterLoadingLayout(Context context, View footerLoadingLayout) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, getMaximumPullScroll());
        params.bottomMargin = -getMaximumPullScroll();
        params.gravity = Gravity.BOTTOM;
        addView(footerLoadingLayout, params);
    }

    /**
     * 获取Scroll的View，即mRefreshView
     */
    public T getRefreshView() {
        return mRefreshView;
    }

    /**
     * 设置是否能够下拉
     */
    public void setPullDownEnabled(boolean pullDownEnabled) {
        mPullDownEnabled = pullDownEnabled;
    }

    /**
     * 设置是否上拉加载
     */
    public void setPullUpEnabled(boolean pullUpEnabled) {
        mPullUpEnabled = pullUpEnabled;
    }

    /**
     * 是否能够下拉
     */
    public boolean isPullDownEnabled() {
        return mPullDownEnabled;
    }

    /**
     * 是否可加载更多
     */
    public boolean isPullUpEnabled() {
        return mPullUpEnabled;
    }

    /**
     * 停止刷新，恢复默认
     */
    public void onRefreshComplete() {
        reset();
    }

    /**
     * The completion is posted to this view's message queue and runs after the given number of
     * milliseconds.
     */
    public void onRefreshCompleteDelay(int mseconds) {
        postDelayed(new Runnable() {
            public void run() {
                onRefreshComplete();
            }
        }, mseconds);
    }

    /**
     * Only the pull-up flag changes; the footer view stays attached and is simply returned to its
     * normal state.
     */
    public void moreNeedToAdd() {
        setPullUpEnabled(true);
        // Resets the footer regardless of the current mMode.
        if (mFooterLayout != null) {
            mFooterLayout.reset();
        }
    }

    /**
     * Disabling pull-up removes the end edge from isReadyForPull and preEventCheck, and the footer
     * shows its no-more state.
     */
    public void noMoreNeedToAdd() {
        setPullUpEnabled(false);
        if (mFooterLayout != null) {
            mFooterLayout.resetWithNone();
        }
    }

    /**
     * setPullStatus skips work when the status is already PULL_NORMAL, so the loading layout is
     * reset again explicitly. The scroll animates back to 0.
     */
    private void reset() {
        mDraged = false;
        setPullStatus(PullStatus.PULL_NORMAL);
        smoothScrollTo(0);
        getLoadingLayout().reset();
    }

    /**
     * 装置下拉时的状态监听器
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    /**
     * 获得释放的高度
     */
    private int getRealeasHeight() {
        int realeaseHeight = 0;
        if (mMode == Mode.PULL_FROM_START) {
            realeaseHeight = dip2px(getContext(), 75);
        }
        return realeaseHeight;
    }

    /**
     * 405dp in PULL_FROM_START mode and 0 otherwise; it sizes the loading views and clamps
     * setHeaderScroll.
     */
    private int getMaximumPullScroll() {
        int maximumPullScroll = 0;
        if (mMode == Mode.PULL_FROM_START) {
            maximumPullScroll = dip2px(getContext(), 405);
        }
        return maximumPullScroll;
    }

    /**
     * 为下拉刷新，释放刷新做准备
     */
    private void preparePullRefresh() {
        // Holds the header in view by scrolling to minus the release height over 800ms. In end
        // mode the target is 0.
        if (mMode == Mode.PULL_FROM_START) {
            smoothScrollTo(-getRealeasHeight(), 800);
        } else {
            smoothScrollTo(getRealeasHeight(), 800);
        }
    }

    /**
     * Forces start mode so that setPullStatus calls onRefresh and drives the header layout.
     */
    protected void startRefreshing() {
        mMode = Mode.PULL_FROM_START;
        setPullStatus(PullStatus.PULL_REFRESHING);
    }

    /**
     * Ignored while any refresh is running. Otherwise it switches to end mode, which calls
     * onLoadMore and shows the footer's refreshing state.
     */
    public void startLoadMore() {
        if (mPullStatus == PullStatus.PULL_REFRESHING) {
            return;
        }
        mMode = Mode.PULL_FROM_END;
        setPullStatus(PullStatus.PULL_REFRESHING);
    }

    /**
     * Repeating the current status does nothing, so the many PULL_DOWN updates during one drag
     * call onPull only once.
     */
    private void setPullStatus(PullStatus currentStatus) {
        if (currentStatus == mPullStatus) {
            return;
        }
        if (currentStatus == PullStatus.PULL_DOWN) {
            getLoadingLayout().onPull();
        } else if (currentStatus == PullStatus.PULL_NORMAL) {
            getLoadingLayout().reset();
        } else if (currentStatus == PullStatus.PULL_RELEASE) {
            getLoadingLayout().onRelease();
        } else if (currentStatus == PullStatus.PULL_REFRESHING) {
            // The scroll animation is posted before the listener is called; the listener runs
            // before the layout's refreshing() call and before mPullStatus is updated.
            preparePullRefresh();
            if (mMode == Mode.PULL_FROM_END) {
                if (null != mOnRefreshListener) {
                    mOnRefreshListener.onLoadMore();
                }
            } else if (mMode == Mode.PULL_FROM_START) {
                if (null != mOnRefreshListener) {
                    mOnRefreshListener.onRefresh();
                }
            }
            getLoadingLayout().refreshing();
        }
        mPullStatus = currentStatus;
    }

    /**
     * Follows mMode at the time of the call, so a mode change redirects later status updates to
     * the other layout.
     */
    private LoadingLayout getLoadingLayout() {
        return mMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /**
     * 预检查
     */
    private boolean preEventCheck() {
        // No touch handling happens while refreshing, when both edges are disabled, or without a
        // content view.
        return (isPullUpEnabled() || isPullDownEnabled()) && mRefreshView != null && PullStatus.PULL_REFRESHING != mPullStatus;
    }

    /**
     * Up and cancel end any drag and are never intercepted. Once a drag is claimed, every later
     * event except a new down is taken from the children. Otherwise down and move are only
     * recorded, and the return value reports whether this move claimed the pull.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!preEventCheck()) {
            return false;
        }

        final int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mDraged = false;
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN && mDraged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                performActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                recordMoveEvent(event);
                break;
        }
        return mDraged;
    }

    /**
     * Nothing is tracked unless the content is at an enabled edge.
     */
    private void recordMoveEvent(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }

        final float nowInitLocationY = event.getY();
        final float nowInitLocationX = event.getX();

        // With no start point recorded, because the down came while not ready, the first eligible
        // move becomes the start point instead of being measured.
        if (mInitLocationX == -1) {
            mInitLocationX = event.getX();
            mInitLocationY = event.getY();
        } else {
            switch (this.getPullToRefreshScrollDirection()) {
                case HORIZONTAL:
                    diff = nowInitLocationX - mInitLocationX;
                    oppositeDiff = nowInitLocationY - mInitLocationY;
                    scroll = getScrollX();
                    break;
                case VERTICAL:
                default:
                    diff = nowInitLocationY - mInitLocationY;
                    oppositeDiff = nowInitLocationX - mInitLocationX;
                    scroll = getScrollY();
                    break;
            }
            absDiff = Math.abs(diff);
            // For example, with a slop of 16, a move of (5, 20) claims the pull because 20 > 16
            // and 20 > 5. Only downward or rightward pulls from the start edge are claimed here.
            if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
                if (diff > 0) {                 //下拉
                    if (isReadyForPullStart()
                            && diff >= 1f  // 至少下拉1像素
                            && isPullDownEnabled()
                            && !mDraged) {
                        // Stops the content view and the views above it from intercepting the rest
                        // of this gesture. Any running scroll animation is halted so the drag
                        // takes over from the current offset.
                        mRefreshView.requestDisallowInterceptTouchEvent(true);
                        mMode = Mode.PULL_FROM_START;
                        if (null != mCurrentSmoothScrollRunnable) {
                            mCurrentSmoothScrollRunnable.stop();
                        }
                        mDraged = true;
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.performTouchEvent(event);
    }

    /**
     * Handles events that reach this view, either after interception or because no child consumed
     * them.
     */
    private boolean performTouchEvent(MotionEvent event) {
        if (!preEventCheck()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return performActionDown(event);
            case MotionEvent.ACTION_MOVE:
                if (mDraged) {
                    pullEvent(event);
                    return true;
                }
                // A move that arrives without a claimed drag is treated like a release. It clears
                // the start point and springs back a partial pull.
                performActionUp();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                performActionUp();
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Returning true consumes the down when it reaches onTouchEvent, so later moves are delivered
     * here. The -1 values mark that no start point exists.
     */
    private boolean performActionDown(MotionEvent event) {
        if (!isReadyForPull()) {
            mInitLocationX = -1;
            mInitLocationY = -1;
            return false;
        }
        mInitLocationX = event.getX();
        mInitLocationY = event.getY();
        mDraged = false;
        return true;
    }

    /**
     * A release past the threshold in start mode begins refreshing. A pull still short of it
     * springs back. Any other status is left unchanged.
     */
    private void performActionUp() {
        mInitLocationX = -1;
        mInitLocationY = -1;
        if (mPullStatus == PullStatus.PULL_RELEASE
                && Mode.PULL_FROM_START == mMode) {
            startRefreshing();
        } else if (mPullStatus == PullStatus.PULL_DOWN) {
            reset();
        }
    }

    /**
     * For example, with density 2, the release height is 150px. Dragging down 230px gives a
     * motionValue of -230 and a newHeight of round(-230 / 2.3) = -100, which is PULL_DOWN. A drag
     * of about 345px reaches -150, which is PULL_RELEASE.
     */
    private void pullEvent(MotionEvent event) {
        final float motionValue;
        switch (this.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                motionValue = mInitLocationX - event.getX();
                break;
            case VERTICAL:
            default:
                motionValue = mInitLocationY - event.getY();
                break;
        }
        int newHeight = 0;
        switch (this.mMode) {
            case PULL_FROM_END:
                // End mode keeps only movement toward the start, that is, up or left. Start mode
                // keeps only movement away from it, so the sign of newHeight follows the edge.
                newHeight = Math.round(Math.max(motionValue, 0) / FRICTION);
                break;
            case PULL_FROM_START:
            default:
                newHeight = Math.round(Math.min(motionValue, 0) / FRICTION);
                break;
        }

        setHeaderScroll(newHeight);

        if (Math.abs(newHeight) >= getRealeasHeight()) {
            if (mMode == Mode.PULL_FROM_END) {
                setPullStatus(PullStatus.PULL_REFRESHING);
            } else if (mMode == Mode.PULL_FROM_START) {
                setPullStatus(PullStatus.PULL_RELEASE);
            }
        } else {
            setPullStatus(PullStatus.PULL_DOWN);
        }
    }

    /**
     * True when at least one enabled edge is reached, as the subclass reports it.
     */
    private boolean isReadyForPull() {
        return ((isPullDownEnabled() && isReadyForPullStart()) ||
                (isPullUpEnabled() && isReadyForPullEnd()));
    }

    /**
     * 判断当前是否在顶部
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 判断当前是否在底部
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 下拉刷新视图的创建接口
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 下拉刷新视图支持滚动的方向
     */
    public abstract PullRefreshBaseView.Orientation getPullToRefreshScrollDirection();

    /**
     * Rounds dp to pixels; for example, at density 2, 75dp becomes (int)(150 + 0.5) = 150.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Clamps to plus or minus the maximum pull. In end mode that maximum is 0, so the container
     * stays at 0.
     */
    private final void setHeaderScroll(int value) {
        final int maximumPullScroll = getMaximumPullScroll();
        final int scroll = Math.min(maximumPullScroll,
                Math.max(-maximumPullScroll, value));

        switch (this.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                scrollTo(scroll, 0);
                break;
            case VERTICAL:
                scrollTo(0, scroll);
                break;
        }
    }

    protected void smoothScrollTo(int newScrollValue) {
        smoothScrollTo(newScrollValue, getPullToRefreshScrollDuration());
    }

    protected void smoothScrollTo(int newScrollValue, long duration) {
        smoothScrollTo(newScrollValue, duration, 0);
    }

    /**
     * Only the scroll offset on the pull axis is animated. When it already equals the target,
     * nothing is posted and the previous animation stays stopped.
     */
    private final void smoothScrollTo(int newScrollValue, long duration, long delayMillis) {
        if (null != mCurrentSmoothScrollRunnable) {
            mCurrentSmoothScrollRunnable.stop();
        }

        final int oldScrollValue;
        switch (this.getPullToRefreshScrollDirection()) {
            case HORIZONTAL:
                oldScrollValue = getScrollX();
                break;
            case VERTICAL:
            default:
                oldScrollValue = getScrollY();
                break;
        }

        if (oldScrollValue != newScrollValue) {
            if (null == this.mScrollAnimationInterpolator) {
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue,
                    newScrollValue, duration);

            if (delayMillis > 0) {
                postDelayed(mCurrentSmoothScrollRunnable, delayMillis);
            } else {
                post(mCurrentSmoothScrollRunnable);
            }
        }
    }

    protected int getPullToRefreshScrollDuration() {
        return SMOOTH_SCROLL_DURATION_MS;
    }

    /**
     * Moves the container from one offset to another through setHeaderScroll, one frame per run,
     * using the interpolator present when it was built.
     */
    final class SmoothScrollRunnable implements Runnable {

        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mInterpolator = mScrollAnimationInterpolator;
            mDuration = duration;
        }

        public void run() {
            // The first run only records the start time and then reposts, so motion begins on the
            // next frame.
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {
                // Elapsed time is scaled to 0 to 1000 of the duration. For example, after 100ms of
                // 200ms it is 500; DecelerateInterpolator gives 0.75, so a move from -150 to 0
                // lands at -150 + 112 = -38.
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY) *
                        mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                setHeaderScroll(mCurrentY);
            }
            // Reposts each animation frame until the target is reached or stop is called.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                ViewCompat.postOnAnimation(PullRefreshBaseView.this, this);
            }
        }

        /**
         * Clearing the flag stops reposting from a run already in progress, and removeCallbacks
         * drops any queued run.
         */
        public void stop() {
            mContinueRunning = false;
            PullRefreshBaseView.this.removeCallbacks(this);
        }
    }

    public static interface OnScrollListener {
        public void onScrolled(View view, int l, int t);
    }

    protected OnScrollListener mScrolistener;

    public void setOnScrollListener(OnScrollListener l) {
        this.mScrolistener = l;
    }

    /**
     * Reports this container's own offsets, which change during pulls and scroll animations, not
     * scrolling inside the content view.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != this.mScrolistener) {
            this.mScrolistener.onScrolled(this, l, t);
        }
    }

    /**
     * These text setters forward to the footer layout only; the header's texts are not affected.
     */
    public void setRefreshingText(CharSequence text) {
        mFooterLayout.setRefreshingText(text);
    }

    public void setResetText(CharSequence text) {
        mFooterLayout.setResetText(text);
    }

    public void setResetWithNoneText(CharSequence text) {
        mFooterLayout.setResetWithNoneText(text);
    }

    public void setPullText(CharSequence text) {
        mFooterLayout.setPullText(text);
    }

    public void setOnReleaseText(CharSequence text) {
        mFooterLayout.setOnReleaseText(text);
    }
}
