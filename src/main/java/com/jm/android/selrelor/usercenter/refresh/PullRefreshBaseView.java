/*
 * Turns a content view made by the subclass into a pull-to-refresh container that follows a drag
 * along its orientation by scrolling itself with damping. Touch events pass through
 * onInterceptTouchEvent and onTouchEvent into handleDown, handleMove (which uses updateDrag) and
 * handleUp. These share the last touch point, the per-event deltas and the isBeingDragged flag.
 * Each move drives the four-state machine in setState, which calls back into the header or footer
 * LoadingLayout chosen by mode and notifies an OnStateChangeListener. Releasing past the header
 * height starts a refresh through OnRefreshListener, and onRefreshComplete must then be called to
 * reset the state and animate back to zero through the Scroller and computeScroll.
 */
package com.jm.android.selrelor.usercenter.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 类描述：  是pulltoRefresh的基类；
 */
public abstract class PullRefreshBaseView<T extends ViewGroup> extends FrameLayout {

    private final String TAG = PullRefreshBaseView.class.getSimpleName();

    //状态机；初始为：pull_normal ======>调用setState方法进行状态的切换；调用时，需要考虑当前的状态和调用时的场景来确认新的状态；
    private State state = State.PULL_NORMAL;
    /**
     * 刷新的监听
     */
    private OnRefreshListener refreshListener = null;
    /**
     * 状态变化的监听
     */
    private OnStateChangeListener stateChangeListener = null;

    /**
     * Set in the constructor through createRefreshableView, so a subclass override runs before
     * that subclass's own field initializers.
     */
    protected T contentView;
    /**
     * Platform touch slop in pixels; a drag must exceed it along the pull axis before pulling
     * starts.
     */
    private int touchSlop = 0;

    /**
     * Per-event measurements written by updateDrag and read by handleMove. The move delta is along
     * the pull axis, the cross delta is along the other axis, and scrollOffset is this view's
     * current scroll on the pull axis.
     */
    private float crossDelta;
    private float scrollOffset;
    private float moveDelta;
    private float absMoveDelta;
    private float absScrollOffset;
    private boolean isBeingDragged = false;
    private boolean pullFromStartEnabled = true;
    private boolean pullFromEndEnabled = true;
    /**
     * Which end is being pulled. updateDrag sets it when a drag starts, and getCurrentLayout, the
     * clamping in handleMove and handleUp all read it.
     */
    private Mode mode = Mode.PULL_FROM_START;

    /**
     * -1 marks that no start point was recorded; updateDrag checks initialX against it.
     */
    private float initialX = -1;
    private float lastX = -1;
    private float initialY = -1;
    private float lastY = -1;

    private Scroller scroller;

    //开始刷新的布局
    private LoadingLayout headerLayout;
    //加载更多的刷新布局
    private LoadingLayout footerLayout;

    public PullRefreshBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        initViews(context, attrs);
    }

    /**
     * 方法说明：初始化视图
     *
     * @param context 上下文
     * @param attrs   参数
     */
    private void initViews(Context context, AttributeSet attrs) {
        contentView = createRefreshableView(context, attrs);
        headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START);
        footerLayout =  createLoadingLayout(getContext(),Mode.PULL_FROM_END);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 方法说明：由子类创建具体的列表视图
     *
     * @param context
     * @param attrs
     * @return
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 方法说明：创建loadingLayoout的布局
     *
     * @param context
     * @return
     */
    protected LoadingLayout createLoadingLayout(Context context, Mode mode) {
        // Called from the base constructor, so the subclass's getOrientation must not depend on
        // that subclass's own constructor state.
        return new LoadingLayout(context, mode, getOrientation());
    }

    /**
     * 方法说明：刷新完成后，状态的切换
     */
    public void onRefreshComplete() {
        // Resets the drag flag and the state before animating, so the next gesture starts from
        // PULL_NORMAL. Going from PULL_REFRESHING, setState calls no layout callback and only
        // notifies the listener.
        isBeingDragged = false;
        setState(State.PULL_NORMAL);
        smoothScrollToTop();
    }

    /**
     * 方法说明：平顺的滚到顶部
     */
    private void smoothScrollToTop() {
        int scrollY = getScrollY();
        // Animates from the current scroll back to 0 over 800 ms; for example, scrollY -200 moves
        // by +200.
        scroller.startScroll(0, scrollY, 0, -scrollY, 800);
        invalidate();
    }

    private int getHeaderHeightPx() {
        return dipToPx(getContext(),100);
    }

    private int getMaxScrollPx(){
        return dipToPx(getContext(),405);
    }

    /**
     * 平顺加载状态布局显示位置
     */
    private void smoothScrollToLoadingPosition() {
        int headerHeight = getHeaderHeightPx();
        if (headerHeight == 0) {
            headerHeight = dipToPx(getContext(), 100);
        }
        // With header height h, PULL_FROM_START ends at currY - (currY + h) = -h, exposing exactly
        // the header, and PULL_FROM_END ends at +h. Example: h = 200 px and currY = -350 scrolls
        // by +150 to -200.
        if(mode == Mode.PULL_FROM_START){
            //滚到加载布局头部刚好显示
            int currY = getScrollY();
            final int duration = 800;
            scroller.startScroll(0, currY, 0, -(currY +headerHeight), duration);
        }else{
            int currY = getScrollY();
            final int duration = 800;
            scroller.startScroll(0, currY, 0,-(currY - headerHeight), duration);
        }
        invalidate();
    }

    /**
     * 方法说明：状态机状态切换
     *
     * @param newState 新目标状态
     */
    private void setState(State newState) {
        // Only the five listed transitions call the current layout. Others, such as REFRESHING to
        // NORMAL, just store the state and notify the listener. mode must already be set, because
        // getCurrentLayout depends on it.
        if (state != newState) {
            if(state == State.PULL_NORMAL && newState == State.PULL_DOWN){
                getCurrentLayout().onPullStarted();
            }else if(state == State.PULL_DOWN && newState == State.PULL_NORMAL){
                getCurrentLayout().onReset();
            }else if(state == State.PULL_DOWN && newState == State.PULL_RELEASE){
                getCurrentLayout().onReleaseToRefresh();
            }else if(state == State.PULL_RELEASE && newState == State.PULL_REFRESHING){
                getCurrentLayout().onRefreshing();
            }else if(state == State.PULL_RELEASE && newState == State.PULL_DOWN){
                getCurrentLayout().onPullBack();
            }
            state = newState;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(state);
            }
        }
    }

    /**
     * 获取当前的状态布局；
     * @return
     */
    private LoadingLayout getCurrentLayout(){
        if(mode == Mode.PULL_FROM_END) {
            return footerLayout;
        }
        return headerLayout;
    }

    public interface OnRefreshListener {

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    public static enum State {
        PULL_NORMAL,
        PULL_DOWN,
        PULL_RELEASE,
        PULL_REFRESHING;
        State() {
        }
    }

    public static enum Mode {
        PULL_FROM_START(1),
        PULL_FROM_END(2);

        private int value;
        Mode(int value) {
            this.value = value;
        }
    }

    public static interface OnStateChangeListener {

        void onStateChanged(State newState);
    }

    public static enum Orientation {
        VERTICAL,
        HORIZONTAL;

        Orientation() {
        }
    }

    /**
     * 推进Scroller的滚动动画
     */
    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame jumps to its current point and requests
        // another frame; once it finishes, the base class handles the call.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    /**
     * 是否可以滚动到顶部加载以及底部刷新
     * 这里对状态也需要做限制；当处于刷新状态时；不能进行刷新
     * @return
     */
    private boolean isPullEnabled() {
        // A running refresh blocks new pulls, so every touch goes to the content until
        // onRefreshComplete.
        return (this.pullFromStartEnabled || this.pullFromEndEnabled)
                && this.contentView != null && State.PULL_REFRESHING != this.state;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        //刷新的必要条件
        if (isPullEnabled()) {
            int action = ev.getAction();
            // Raw MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel. Up or cancel ends the
            // gesture without intercepting.
            if (action == 3 || action == 1) {
                //重置刷新标志；
                //注意：只有在move的过程中；或者第一次down的过程中才能触发刷新的过程；
                isBeingDragged = false;
            } else if (action == 0 || !isBeingDragged) {
                //第一次down的过程中
                switch (action) {
                    case 0:
                        //初始化移动的坐标及方向；以及是否触发刷新
                        handleDown(ev);
                        break;
                    case 1:
                    case 3:
                    default:
                        break;
                    case 2:
                        //第一次down操作之后的move过程
                        handleMove(ev);
                }
                // Intercepts only once handleMove has set isBeingDragged. After that, the else
                // branch takes every later event without checking again.
                intercepted = isBeingDragged;
            } else {
                //已经开始了刷新的过程；直接交给Base自己进行处理
                intercepted = true;
            }
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        // A down event is handled only when it has no edge flags; other actions are always handled
        // while pulling is enabled.
        if (isPullEnabled() && (ev.getAction() != MotionEvent.ACTION_DOWN || ev.getEdgeFlags() == 0)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    result = handleDown(ev);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //up事件的处理
                    handleUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //不断的重绘界面
                    result = handleMove(ev);
                    break;
                default:
            }
        }
        return result;
    }

    /**
     * 方法说明：初始化移动的坐标及方向；以及是否触发刷新
     *
     * @param ev 触屏
     * @return
     */
    private boolean handleDown(MotionEvent ev) {
        boolean result = false;
        // Records the start point only if the content sits at an enabled edge. Otherwise -1 is
        // stored so that updateDrag can pick up a point on a later move.
        if (canPullNow()) {
            this.initialX = ev.getX();
            this.lastX = this.initialX;
            this.initialY = ev.getY();
            this.lastY = this.initialY;
            this.isBeingDragged = false;
            result = true;
        } else {
            this.initialX = -1;
            this.initialY = -1;
        }
        return result;
    }

    /**
     * 方法说明：抬起事件处理
     */
    private void handleUp() {

        this.lastX = -1;
        this.lastY = -1;
        // From PULL_RELEASE the refresh begins: the state changes first so the layout's
        // onRefreshing runs, then the view settles at the loading position and the listener for
        // the current mode is called. From PULL_DOWN the pull was too short and is cancelled
        // through onRefreshComplete.
        if (state == State.PULL_RELEASE) {
            setState(State.PULL_REFRESHING);
            smoothScrollToLoadingPosition();
            if (refreshListener != null) {
                if (Mode.PULL_FROM_START == mode) {
                    refreshListener.onPullDownToRefresh();
                }else if (Mode.PULL_FROM_END == mode) {
                    refreshListener.onPullUpToRefresh();
                }
            }
        } else if (state == State.PULL_DOWN) {
            onRefreshComplete();
        }
    }

    /**
     * 方法说明：刷新过程中状态更新的判断；若可以进入刷新的状态；则维护当前操作的坐标点；因为后续需要对其进行回弹等动画效果的处理
     *
     * @param event 当前事件
     * @return 是否可以正常结束本次刷新；而不是抛弃
     */
    private boolean updateDrag(MotionEvent event) {
        boolean retVal = true;
        if (canPullNow()) {
            float y = event.getY();
            float x = event.getX();
            // Seeds the start point on the first move of a gesture whose down could not pull, so
            // the gesture can still become a pull later.
            if(initialX == -1){
                //初始化初始时刻的坐标点
                initialX = event.getX();
                lastX = initialX;
                initialY = event.getY();
                lastY = initialY;
                return retVal;
            }
            // Measures from the last recorded point along and across the pull axis, and reads the
            // current scroll along the pull axis.
            switch (getOrientation()) {
                case HORIZONTAL:
                    this.moveDelta = x - this.initialX;
                    this.crossDelta = y - this.initialY;
                    this.scrollOffset = getScrollX();
                    break;
                case VERTICAL:
                    this.moveDelta = y - this.initialY;
                    this.crossDelta = x - this.initialX;
                    this.scrollOffset = getScrollY();
                    break;
            }

            this.absMoveDelta = Math.abs(this.moveDelta);
            this.absScrollOffset = Math.abs(this.scrollOffset);
            // The drag must pass touchSlop and be larger than the cross-axis motion. The start
            // point is not moved while this fails, so small motions add up. Example: with a slop
            // of 16 px, moves of 10 px and then 20 px down give deltas of 10 and then 30, and only
            // the second starts a pull.
            if (this.absMoveDelta > this.touchSlop && this.absMoveDelta > Math.abs(this.crossDelta)) {
                if (this.moveDelta > 0.0F && isReadyForPullStart()) {
                    if (!this.isBeingDragged) {
                        this.contentView.requestDisallowInterceptTouchEvent(true);
                        this.mode = Mode.PULL_FROM_START;
                        // Stops any running return animation so the drag continues from the
                        // current scroll.
                        scroller.forceFinished(true);
                        this.isBeingDragged = true;
                    }
                } else if( this.moveDelta < 0.0F && isReadyForPullEnd()){
                    if (!this.isBeingDragged) {
                        this.contentView.requestDisallowInterceptTouchEvent(true);
                        mode = Mode.PULL_FROM_END;
                        scroller.forceFinished(true);
                        this.isBeingDragged = true;
                    }
                }
            }else{
                //说明无法在当前滚动状态下进行正常的下拉刷新和上拉加载的过程；这里只是单纯的滚动；
                retVal = false;
            }
        }else{
            retVal = false;
        }
        return retVal;
    }

    /**
     * 方法说明：动画效果由moveTo的时间获取,
     * 及对一些动态效果的处理
     *
     * @param ev
     */
    private boolean handleMove(MotionEvent ev) {
        boolean retVal = false;
        if(updateDrag(ev)){
            retVal = true;
            int maxScrollPx = getMaxScrollPx();
            // Damping grows with the current offset. With maxScrollPx 810 (405 dp at density 2)
            // and offset 0, factor = 810/810*1.2 = 1.2, so a 60 px move scrolls 50 px. At offset
            // 200, factor = 810/410*1.2 ≈ 2.37, so the same move scrolls about 25 px.
            double factor = (double) maxScrollPx / (maxScrollPx - 2 * absScrollOffset) *1.2;
            int offset = (int) (moveDelta / factor);
            //这里将上拉/下拉两个状态的moveto进行的同化
            int toY = (int)this.scrollOffset - offset;
            // When pulling from the start, the scroll stays between -max and 0, and a positive
            // target leaves it at 0. When pulling from the end, it stays between 0 and +max.
            int toYFact= 0;
            if(mode == Mode.PULL_FROM_START){
                if(toY < -getMaxScrollPx()){
                    toYFact = -getMaxScrollPx();
                }else if(toY<=0){
                    toYFact = toY;
                }
            }else{
                if(toY > getMaxScrollPx()){
                    toYFact = getMaxScrollPx();
                }else if(toY>=0){
                    toYFact = toY;
                }
            }
            if (getOrientation() == Orientation.VERTICAL) {
                scrollTo(getScrollX(),toYFact);
            } else {
                scrollTo(toYFact,getScrollY());
            }

            // Resetting the start point makes each later moveDelta the motion since the previous
            // event, not since the down.
            this.initialX = ev.getX();
            this.initialY = ev.getY();

            // Uses the offset from before this event's scroll. At or past the header height of 100
            // dp, releasing would start a refresh.
            if (this.absScrollOffset >= getHeaderHeightPx()) {
                setState(State.PULL_RELEASE);
            } else {
                setState(State.PULL_DOWN);
            }
        }
        return retVal;
    }

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    private boolean canPullNow() {
        // True when at least one enabled direction has its content at that edge.
        return this.pullFromStartEnabled && isReadyForPullStart() ||
                this.pullFromEndEnabled && isReadyForPullEnd();
    }

    public abstract Orientation getOrientation();

    /**
     * dip转化成px
     *
     * @param context     上下文
     * @param dipValue    dip值
     * @return
     */
    private int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 100 dp at density 1.5 gives 150.5, which the
        // cast turns into 150.
        return (int) (dipValue * scale + 0.5f);
    }
}
