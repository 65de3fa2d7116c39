/*
 * Wraps a ListView and a HeaderView in a vertical LinearLayout and turns a downward drag from the
 * top of the list into a pull-to-refresh gesture, and also keeps a search-results footer that
 * shows loading state and fires load-more. A touch listener on the list scrolls this layout itself
 * by negative amounts, which exposes the header. Each move moves the EPullStatus state machine
 * through PULL_NORMAL, PULL_DOWN, PULL_RELEASE and PULL_REFRESHING, and each change goes through
 * setPullStatus to the header-state listener. A Scroller driven by computeScroll animates the
 * header to its refreshing height or back to zero. init must run after the child views exist and
 * before any touch, because it attaches the listeners and reads the touch slop.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.list.tools.TypeTools;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Random;

public class PullDownViewForSearch extends LinearLayout {
    public static final String TAG = "PullDownViewForSearch";
    private HeaderView mHeaderView;
    private ListView mListView;
    private OnRefreshListener mOnRefreshListener = null;
    private OnHeaderViewStateChangeListener mOnHeaderViewStateChangeListener = null;
    private OnObtainMoreListener mOnObtainMoreListener = null;
    private OnItemClickListener mPullDownViewOnItemClickListener = null;
    private OnItemLongClickListener mPullDownViewOnItemLongClickListener = null;
    private OnPullDownListener mPullDownListener = null;
    private OnPullDownBackListener mOnPullDownBackListener = null;
    private OnTouchViewListener mOnTouchViewListener = null;
    private OnTouchDownUpListener mOnTouchDownUpListener;

    /**
     * Shared by the touch listener, the click listeners and the public status methods; it decides
     * whether touches, clicks and load-more are allowed.
     */
    private EPullStatus mPullStatus = EPullStatus.PULL_NORMAL;
    /**
     * Refreshed on every move event; it is used both for the at-top test and to turn an adapter
     * position into a child index.
     */
    private int mFirstVisibleItem = -1;
    /**
     * Stays 0 until init reads the platform touch slop, so until then any movement counts as a
     * drag.
     */
    private int mTouchSlop = 0;
    /**
     * Set once a pull drag passes the touch slop and cleared by the next click or long-click
     * callback, so a drag that ends over an item does not also open it.
     */
    private boolean mMoved = false;
    private boolean mPullDownEnabled = true;
    private Handler mHandler = null;
    private Scroller mScroller;
    private String[] mStrHeaderStatusInfo;
    /**
     * Inflated lazily by showNewFooter and reused afterwards; it stays null until then, which the
     * MORE_REFRESHING branch of the default header listener does not allow for.
     */
    private View mFooterView = null;// This footer view is for search
    private int mArrowIcon = R.drawable.goicon;

    private ImageView mDivider;
    private boolean isXingDian = false;//是否显示 '星星点点'

    public static enum EPullStatus {
        PULL_NORMAL, PULL_DOWN, PULL_RELEASE, PULL_REFRESHING, MORE_REFRESHING,
    }

    public static interface OnRefreshListener {
        public void onRefresh();
    }

    public static interface OnHeaderViewStateChangeListener {
        public void onStateChange(View headerView, View footerView, EPullStatus status);
    }

    public static interface OnObtainMoreListener {
        public void onObtainMore(View nextPageView);
    }

    public static interface OnItemClickListener {
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3);
    }

    public static interface OnItemLongClickListener {
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3);
    }

    public static interface OnPullDownListener {
        // 开始下滑
        public void startPullDown();
    }

    public static interface OnPullDownBackListener {
        public void onPullDownBack();
    }

    public interface OnTouchDownUpListener {
        void onTouchDown(int position);

        void OnTouchUp(int position);
    }

    public static interface OnTouchViewListener {
        /**
         * 触屏事件
         * @param v
         * @param event
         * @return true if listener consumed the onTouch,otherwise false.
         */
        boolean onTouch(View v, MotionEvent event);
    }


    /**
     * When false, the pull still updates the status, but the layout is never scrolled and the
     * header stays hidden.
     */
    private boolean canScroll = true;


    /**
     * Default header renderer: it swaps the status text, the arrow and the spinner, and uses
     * mStrHeaderStatusInfo indices 0, 1 and 2 for the pull, release and refreshing states, so any
     * replacement array needs at least three entries.
     */
    private class OnHeaderViewStateChange implements OnHeaderViewStateChangeListener {
        private RotateAnimation mFlipAnimation;
        private RotateAnimation mReverseFlipAnimation;

        public OnHeaderViewStateChange() {
            super();
            // Both rotations turn about the icon centre over 250 ms and fillAfter keeps the end
            // angle, so the arrow stays flipped between state changes instead of snapping back.
            mFlipAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mFlipAnimation.setInterpolator(new LinearInterpolator());
            mFlipAnimation.setDuration(250);
            mFlipAnimation.setFillAfter(true);
            mReverseFlipAnimation = new RotateAnimation(-180, 0,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
            mReverseFlipAnimation.setDuration(250);
            mReverseFlipAnimation.setFillAfter(true);
        }

        /**
         * setPullStatus is called on every move event during a pull, so the PULL_DOWN branch,
         * including its animation restart and random background pick, runs repeatedly rather than
         * once per gesture.
         */
        @Override
        public void onStateChange(View headView, View footerView, EPullStatus status) {
            TextView textView = (TextView) headView.findViewById(R.id.status_info);
            ProgressBar progressBar = (ProgressBar) headView.findViewById(R.id.refresh_progress);
            ImageView imageView = (ImageView) headView.findViewById(R.id.status_img);
            if (status == EPullStatus.PULL_DOWN) {
                textView.setText(mStrHeaderStatusInfo[0]);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(mArrowIcon);
                imageView.clearAnimation();
                imageView.startAnimation(mReverseFlipAnimation);
                changeBackGroundView();
            } else if (status == EPullStatus.PULL_RELEASE) {
                textView.setText(mStrHeaderStatusInfo[1]);
                imageView.setImageResource(mArrowIcon);
                imageView.clearAnimation();
                imageView.startAnimation(mFlipAnimation);
            } else if (status == EPullStatus.PULL_REFRESHING) {
                textView.setText(mStrHeaderStatusInfo[2]);
                imageView.setVisibility(View.GONE);
                imageView.setImageDrawable(null);
                progressBar.setVisibility(View.VISIBLE);
                if (null != footerView) {
                    footerView.setClickable(false);
                }
            } else if (status == EPullStatus.MORE_REFRESHING) {
                // Expects showNewFooter to have created the footer before MORE_REFRESHING is set.
                footerView.findViewById(R.id.refresh_progress).setVisibility(View.VISIBLE);
            }
        }
    }

    private final OnHeaderViewStateChangeListener ON_HEADER_VIEW_STATE_CHANGE_LISTENER = new OnHeaderViewStateChange();

    /**
     * Both callbacks are empty; the list still needs a listener instance, but the at-top checks
     * read the list state directly on each move instead.
     */
    private final AbsListView.OnScrollListener ON_LISTVIEW_SCROLL_LISTENER = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    /**
     * Three sentinel-based values carry the gesture state between events: -1 in mPreMotionY means
     * no move baseline yet, and -1 in mPointPosition means no item was under the finger.
     */
    private final View.OnTouchListener ON_LISTVIEW_TOUCH_LISTENER = new View.OnTouchListener() {
        private float mPreMotionY = -1;
        private float mFirstMotionY = -1;
        private int mPointPosition = -1;

        private int mStartY;
        private float startYForMove;
        private float startYForMoveStay;
        private VelocityTracker velocityTracker;
        private final int FALSE = 0;
        private final int TRUE = 1;
        private final int OTHER = 2;

        // Returning false lets the ListView handle the event itself (taps, scrolling, clicks);
        // true is returned only when a move was used for the pull, which stops the list from
        // scrolling under the finger.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // No pull tracking while disabled, during load-more, on an empty list or during a
            // refresh; the external touch observer is skipped in those cases too.
            if (!mPullDownEnabled || EPullStatus.MORE_REFRESHING == mPullStatus
                    || mListView.getCount() == 0) {
                return false;
            }
            if (EPullStatus.PULL_REFRESHING == mPullStatus) {
                return false;
            }
            if (mOnTouchViewListener != null) {
                mOnTouchViewListener.onTouch(v, event);
            }
            boolean b = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Two copies of the start Y: startYForMove is moved forward each time a move
                    // callback fires, while startYForMoveStay keeps the down point so callbacks
                    // receive the total distance.
                    mStartY = (int) event.getY();
                    startYForMove = event.getY();
                    startYForMoveStay = event.getY();
                    performActionDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    performActionUp();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture never starts a refresh: a release-ready pull is demoted
                    // so performActionUp just scrolls the header back.
                    if (mPullStatus == EPullStatus.PULL_RELEASE) {
                        mPullStatus = EPullStatus.PULL_DOWN;
                    }
                    performActionUp();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The tracker has to exist before performActionMove, which reads its velocity
                    // when a TouchMoveListener is set.
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    // With units of 1000 the velocity is in pixels per second, which is the scale
                    // of the ±80 thresholds in performActionMove.
                    velocityTracker.computeCurrentVelocity(1000);// 设置units的值为1000，意思为一秒时间内运动了多少个像素
                    switch (performActionMove(event)) {
                        case FALSE:
                            b = false;
                            break;
                        case TRUE:
                            b = true;
                            break;
                        case OTHER:
                            velocityTracker.recycle();
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
            return b;
        }

        // Raw screen Y is used as the baseline because this layout scrolls itself during a pull,
        // which moves the list and would shift list-local coordinates.
        private void performActionDown(MotionEvent event) {
            if (mListView.getCount() > 0) {
                mPreMotionY = event.getRawY();
                mFirstMotionY = mPreMotionY;
                mMoved = false;

                mPointPosition = mListView.pointToPosition((int) event.getX(), (int) event.getY());
                if (mPointPosition != -1 && mOnTouchDownUpListener != null) {
                    mOnTouchDownUpListener.onTouchDown(mPointPosition);
                }
            }
        }

        // Runs on both up and cancel: it ends any item press, clears the baselines so the next
        // move starts fresh, and then either starts a refresh or retracts the header.
        private void performActionUp() {
            if (null != touchMoveListener) {
                touchMoveListener.actionUp();
            }
            if (mOnTouchDownUpListener != null && mPointPosition != -1) {
                mOnTouchDownUpListener.OnTouchUp(mPointPosition);
            }

            mPreMotionY = -1;
            mPointPosition = -1;
            // The header is first scrolled to its refreshing height; onRefresh follows 1000 ms
            // later, after the 800 ms scroll animation has finished.
            if (mPullStatus == EPullStatus.PULL_RELEASE) {
                setPullStatus(EPullStatus.PULL_REFRESHING);
                preparePullRefresh();
                if (null != mOnRefreshListener) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOnRefreshListener.onRefresh();
                        }
                    }, 1000);
                }
            }
            if (mPullStatus == EPullStatus.PULL_DOWN) {
                setPullStatus(EPullStatus.PULL_NORMAL);
                resetHeader();
            }
        }

        // The parameter shadows the outer field; the result is true when the finger has moved
        // further than the platform slop read in init.
        boolean needScroll(int mTouchSlop) {
            return mTouchSlop > PullDownViewForSearch.this.mTouchSlop;
        }

        // Returns TRUE when the move is used by the pull, FALSE to let the list scroll normally,
        // and OTHER for a status the pull does not handle.
        private int performActionMove(MotionEvent event) {
            if (null == mListView) {
                return FALSE;
            }
            mFirstVisibleItem = mListView.getFirstVisiblePosition();

            float y = event.getY();
            float delta = y - startYForMove;

            if (null != touchMoveListener) {
                int velocityY = (int) velocityTracker.getYVelocity();
                // A callback needs both a slop-sized distance and more than 80 px/s in the same
                // direction; resetting startYForMove means the next callback needs another slop of
                // travel.
                if (delta > ViewConfiguration.get(getContext()).getScaledTouchSlop() && velocityY > 80) {
                    touchMoveListener.moveDown(y - startYForMoveStay);
                    startYForMove = y;
                } else if (delta < -ViewConfiguration.get(getContext()).getScaledTouchSlop() && velocityY < -80) {
                    touchMoveListener.moveUp(y - startYForMoveStay);
                    startYForMove = y;
                }
            }

            int mPointPos = mListView.pointToPosition((int) event.getX(), (int) event.getY());
            int tmpTouchSlop = (int) Math.abs(event.getRawY() - mFirstMotionY);
            // Once the finger has gone beyond the slop, the item under it gets a touch-up, so a
            // press highlight set in onTouchDown does not stay while scrolling.
            if (needScroll(tmpTouchSlop) && mOnTouchDownUpListener != null && mPointPos != -1) {
                mOnTouchDownUpListener.OnTouchUp(mPointPos);
            }

            int scrollY = getScrollY();
            // A move with no baseline (for example when the down went to another view) only
            // records a baseline and is consumed.
            if (mPreMotionY == -1) {
                mPreMotionY = event.getRawY();
                mFirstMotionY = mPreMotionY;
                mPointPosition = mPointPos;
                return TRUE;
            }
            // While idle, the pull starts only when the finger moves down, the first item is
            // visible and its top is not scrolled off; otherwise the list scrolls itself.
            if (EPullStatus.PULL_NORMAL == mPullStatus
                    && (mPreMotionY >= event.getRawY() || mFirstVisibleItem != 0
                    || null != mListView.getChildAt(0) && mListView.getChildAt(0).getTop() < 0)) {
                return FALSE;
            }
            if (mPullStatus == EPullStatus.PULL_DOWN || mPullStatus == EPullStatus.PULL_RELEASE
                    || mPullStatus == EPullStatus.PULL_NORMAL) {
                // Past the slop the gesture is a drag: press state is cleared on the touched row
                // and the parent is told not to intercept, so the pull keeps receiving events.
                if (Math.abs(event.getRawY() - mFirstMotionY) > mTouchSlop) {
                    mMoved = true;
                    if (mPointPosition != -1) {
                        View child = mListView.getChildAt(mPointPosition - mFirstVisibleItem);
                        mListView.setPressed(false);
                        if (child != null) {
                            child.setPressed(false);
                        }
                        mListView.requestDisallowInterceptTouchEvent(true);
                    }
                }

                int listViewHeight = mListView.getHeight();
                // The resistance grows as the header is pulled further: with height 1000 and
                // scrollY -200, division = 1000 / (1000 - 140) ≈ 1.163, so a 50 px finger move
                // scrolls 42 px.
                double division = ((double) listViewHeight) / ((listViewHeight - 0.7 * (-scrollY))) * 1;
                int destY = (int) ((event.getRawY() - mPreMotionY) / division);
                // 上滑越过顶部时回到原位
                if (-scrollY + destY < 0 && destY < mHeaderView.getElasticHeight()) {
                    // An upward move that would go past zero is cut to exactly the remaining
                    // offset: scrollY -20 with destY -30 gives destY -20, and scrollBy(0, 20)
                    // lands at 0.
                    destY = scrollY;
                }
                // A jump of more than 100 px in one event is reduced to 1 px, so large gaps
                // between events cannot throw the header open.
                if (destY > 100) {
                    destY = 1;
                }

                if (canScroll) {
                    scrollBy(0, -destY);
                }
                mPreMotionY = event.getRawY();
                // Scroll offsets are negative while the header is shown, so the status turns
                // release-ready once the exposed height reaches the header's release height.
                if (-(getScrollY()) >= mHeaderView.getRealeasHeight()) {
                    setPullStatus(EPullStatus.PULL_RELEASE);
                } else {
                    setPullStatus(EPullStatus.PULL_DOWN);
                }
                return TRUE;
            }
            return OTHER;
        }
    };
    /**
     * Optional observer of vertical swipes on the list; it receives moveUp/moveDown with the total
     * distance from the down point and actionUp on every up or cancel.
     */
    private TouchMoveListener touchMoveListener;

    /**
     * Filters list clicks: the first click after a drag is dropped, a footer click asks for more
     * data, and other clicks are passed on only while no pull is in progress. Every path closes
     * the instrumentation enter with an exit and a trackListView call.
     */
    private final AdapterView.OnItemClickListener ON_ITEM_CLICK_LISTENER = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            NBSActionInstrumentation.onItemClickEnter(view,i,this);
            if (mMoved) {
                mMoved = false;
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            } else {
                // The +1 - 1 cancels out, leaving count minus footer count: with 20 items and one
                // footer, count is 21 and footerPos is 20, the footer's own position.
                int footerPos = mListView.getCount() - mListView.getFooterViewsCount() + 1 - 1;
                if (i == footerPos && mListView.getFooterViewsCount() > 0
                        && mListView.getCount() > 0) {
                    // Load-more starts only from idle, and the switch to MORE_REFRESHING blocks
                    // both pull touches and further footer clicks until the status is set back to
                    // normal.
                    if (mOnObtainMoreListener != null
                            && mPullStatus == EPullStatus.PULL_NORMAL) {
                        setPullStatus(EPullStatus.MORE_REFRESHING);
                        mOnObtainMoreListener.onObtainMore(view);
                    }
                } else {
                    if (mPullStatus == EPullStatus.PULL_DOWN
                            || mPullStatus == EPullStatus.PULL_RELEASE) {
                        NBSActionInstrumentation.onItemClickExit();
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                        return;
                    }

                    if (mPullDownViewOnItemClickListener != null) {
                        mPullDownViewOnItemClickListener.onItemClick(adapterView, view, i, l);
                    }
                }
	            NBSActionInstrumentation.onItemClickExit();
	            SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        }
    };

    /**
     * Same filtering as the click listener; false is returned on every path, whatever the wrapped
     * listener returns.
     */
    private final AdapterView.OnItemLongClickListener ON_ITEM_LONG_CLICK_LISTENER = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mMoved) {
                mMoved = false;
            } else {
                int footerPos = mListView.getCount() - mListView.getFooterViewsCount() + 1 - 1;
                if (i == footerPos && mListView.getFooterViewsCount() > 0
                        && mListView.getCount() > 0) {
                    if (mOnObtainMoreListener != null
                            && mPullStatus == EPullStatus.PULL_NORMAL) {
                        setPullStatus(EPullStatus.MORE_REFRESHING);
                        mOnObtainMoreListener.onObtainMore(view);
                    }
                } else {
                    if (mPullStatus == EPullStatus.PULL_DOWN
                            || mPullStatus == EPullStatus.PULL_RELEASE) {
                        return false;
                    }
                    if (mPullDownViewOnItemLongClickListener != null) {
                        mPullDownViewOnItemLongClickListener.onItemLongClick(adapterView,
                                view, i, l);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Both constructors set up the Scroller used for header animations and a main-looper handler
     * that is used only for delayed posts.
     */
    public PullDownViewForSearch(Context context) {
        super(context);
        mScroller = new Scroller(context);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    public PullDownViewForSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    public void canScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Call after the layout's children have been inflated: it looks up the list and header,
     * attaches all list listeners, loads the three default header texts, reads the touch slop and
     * installs the default header renderer.
     */
    public void init() {
        initView();
        Context context = getContext();
        mStrHeaderStatusInfo = new String[] {
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_refreshing_label)};
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mOnHeaderViewStateChangeListener = ON_HEADER_VIEW_STATE_CHANGE_LISTENER;
        // The progress drawables are set here and removed again by onStop, so a view stopped with
        // onStop needs init again to show its spinners.
        ProgressBar view = (ProgressBar) findViewById(R.id.refresh_progress);
        if (null != view) {
            view.setIndeterminateDrawable(context.getResources().getDrawable(
                    R.anim.progress_rot_style));
        }
        view = (ProgressBar) findViewById(R.id.twinkle_girl);
        if (null != view) {
            view.setIndeterminateDrawable(context.getResources().getDrawable(
                    R.drawable.twinkle_girl));
        }
    }

    /**
     * Replaces the default texts; the default header renderer reads indices 0 to 2.
     */
    public void setHeaderStatusInfo(String[] statusInfo) {
        mStrHeaderStatusInfo = statusInfo;
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.pull_down_listview);
        mHeaderView = (HeaderView) findViewById(R.id.pull_down_headerview);
        mDivider = (ImageView) findViewById(R.id.iv_divider);
        mListView.setOnScrollListener(ON_LISTVIEW_SCROLL_LISTENER);
        mListView.setOnTouchListener(ON_LISTVIEW_TOUCH_LISTENER);
        mListView.setOnItemClickListener(ON_ITEM_CLICK_LISTENER);
        mListView.setOnItemLongClickListener(ON_ITEM_LONG_CLICK_LISTENER);
    }

    public ListView getListView() {
        return mListView;
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public void setPullDownEnabled(boolean enabled) {
        this.mPullDownEnabled = enabled;
    }

    public void setHeaderViewBkg(int resid) {
        mHeaderView.setBackgroundResource(resid);
    }

    public void setHeaderViewBkg(Drawable drawable) {
        mHeaderView.setBackgroundDrawable(drawable);
    }

    public void setDividerEnabled(boolean enabled) {
        if (enabled)
            mDivider.setVisibility(View.VISIBLE);
        else
            mDivider.setVisibility(View.GONE);
    }

    public void setHeaderViewStatusTextColor(int color) {
        TextView infoText = (TextView) mHeaderView.findViewById(R.id.status_info);
        infoText.setTextColor(color);
    }

    public void setArrowImage(int resid) {
        this.mArrowIcon = resid;
    }

    /**
     * Animates the offset from its current value to 0 over 800 ms; the pull-back listener is
     * called after the same 800 ms, when the header should be fully hidden.
     */
    private void resetHeader() {
        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -scrollY, 800);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mOnPullDownBackListener) {
                    mOnPullDownBackListener.onPullDownBack();
                }
            }
        }, 800);
        invalidate();
    }

    /**
     * Callers use this after a refresh to return to idle and hide the header; until then the touch
     * listener ignores all touches.
     */
    public void notifyRefreshComplete() {
        setPullStatus(EPullStatus.PULL_NORMAL);
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        resetHeader();
    }

    /**
     * The header is scrolled so exactly its release height stays visible: from scrollY -150 with
     * height 120, dy is 30 and the scroll ends at -120. A release height of 0 falls back to 60 dp.
     */
    private void preparePullRefresh() {
        int realeaseHeight = mHeaderView.getRealeasHeight();

        if (realeaseHeight == 0) {
            realeaseHeight = UiUtils.dpToPx(60.0F);
        }

        int scrollY = getScrollY();
        mScroller.startScroll(0, scrollY, 0, -(scrollY + realeaseHeight), 800);
        invalidate();
    }

    /**
     * Shows the refreshing header from code without calling onRefresh, unlike a finger release.
     */
    public void setRefreshState() {
        setPullStatus(EPullStatus.PULL_REFRESHING);
        preparePullRefresh();
    }

    /**
     * startPullDown fires on every PULL_DOWN or PULL_RELEASE set, which during a drag means on
     * every move event, not once per pull.
     */
    private void setPullStatus(EPullStatus status) {
        if ((status == EPullStatus.PULL_DOWN || status == EPullStatus.PULL_RELEASE)
                && mPullDownListener != null) {
            mPullDownListener.startPullDown();
        }

        mPullStatus = status;
        if (null != mOnHeaderViewStateChangeListener) {
            // The header listener receives the HeaderView's first child, which is where the
            // default renderer looks up the status text, spinner and arrow.
            mOnHeaderViewStateChangeListener.onStateChange(mHeaderView.getChildAt(0), mFooterView,
                    mPullStatus);
        }
    }

    public void setObtainingMoreStatus() {
        setPullStatus(EPullStatus.MORE_REFRESHING);
    }

    /**
     * Called during drawing; while the Scroller is still running it applies the next offset and
     * invalidates again, which keeps startScroll animations going frame by frame.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else {
            super.computeScroll();
        }
    }

    /**
     * 设置 footerview 的背景图片
     * @param drawable
     */
    public void setFooterViewBG(Drawable drawable) {
        if (mFooterView != null) {
            mFooterView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 显示新的FooterView界面
     * @param status FOOT_STATE_NOTHING 没有+*正在加载*+所有完成 footer
     *   FOOT_STATE_MORE    正在加载新的Item
     *   FOOT_STATE_LAST    所有Item加载完成Footer
     */
    public void showNewFooter(TypeTools.SEARCH_FOOTER_TYPE status) {
        // An empty tip, so a last-page footer shown through this overload has blank text.
        showNewFooter(status,"");
    }
    public void showNewFooter(TypeTools.SEARCH_FOOTER_TYPE status,String footerTip) {
        // Does nothing until an adapter is set, so the footer is only added to a list that already
        // has data attached.
        if (mListView == null || mListView.getAdapter() == null) {
            return;
        }
        if (mFooterView == null) {
            mFooterView = UiUtils.inflate(R.layout.footer_item_for_search);
        }

        // The footer is added only when the list has no footers at all; it is added once and later
        // calls reuse it.
        if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(mFooterView);
        }

        View foot_loading = UiUtils.findView(mFooterView, R.id.foot_loading);
        View temp_foot = UiUtils.findView(mFooterView, R.id.temp_foot);

        TextView foot_tip = (TextView) UiUtils.findView(mFooterView, R.id.foot_tip);
        switch (status) {
            case FOOT_STATE_NOTHING:
                foot_loading.setVisibility(View.GONE);
                foot_tip.setVisibility(View.VISIBLE);
                foot_tip.setText("");
                break;
            case FOOT_STATE_LAST:
                foot_tip.setVisibility(View.VISIBLE);
                foot_loading.setVisibility(View.GONE);
                foot_tip.setText(footerTip);
                break;
            case FOOT_STATE_MORE:
                foot_loading.setVisibility(View.VISIBLE);
                foot_tip.setVisibility(View.GONE);
                break;
            // Removing the footer leaves mFooterView in place, so a later call adds the same view
            // again.
            case FOOT_STATE_NOFOOT:
                mListView.removeFooterView(mFooterView);
                break;
        }
        // Applied on every call, so a setXingDian change shows only at the next showNewFooter.
        temp_foot.setVisibility(isXingDian ? View.VISIBLE : View.GONE);
    }

    private void resetFooter() {
        showNewFooter(TypeTools.SEARCH_FOOTER_TYPE.FOOT_STATE_NOTHING);
    }

    /**
     * 是否显示 ‘星星点点’
     * @param xingDian
     */
    public void setXingDian(boolean xingDian) {
        this.isXingDian = xingDian;
    }

    public EPullStatus getPullStatus() {
        return mPullStatus;
    }

    public void setOnPullDownListener(OnPullDownListener pullDownListener) {
        mPullDownListener = pullDownListener;
    }

    public void setOnPullDownBackListener(OnPullDownBackListener onPullDownBackListener) {
        mOnPullDownBackListener = onPullDownBackListener;
    }

    public void setOnTouchDownUpListener(OnTouchDownUpListener listener) {
        mOnTouchDownUpListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnHeaderViewStateChangeListener(
            OnHeaderViewStateChangeListener onHeaderViewStateChangeListener) {
        mOnHeaderViewStateChangeListener = onHeaderViewStateChangeListener;
    }

    public void setOnObtainMoreListener(OnObtainMoreListener onObtainMoreListener) {
        mOnObtainMoreListener = onObtainMoreListener;
    }

    public void setPullDownViewOnItemClickListener(
            OnItemClickListener pullDownViewOnItemClickListener) {
        mPullDownViewOnItemClickListener = pullDownViewOnItemClickListener;
    }

    public void setPullDownViewOnItemLongClickListener(
            OnItemLongClickListener pullDownViewOnItemLongClickListener) {
        mPullDownViewOnItemLongClickListener = pullDownViewOnItemLongClickListener;
    }

    public void setOnTouchViewListener(OnTouchViewListener mOnTouchViewListener) {
        this.mOnTouchViewListener = mOnTouchViewListener;
    }

    public void setTouchMoveListener(TouchMoveListener touchMoveListener) {
        this.touchMoveListener = touchMoveListener;
    }

    /**
     * 此处需要在此工具内部去调用activity的接口 使用默认的ImageFactory
     */
    public void changeBackGroundView() {
        // Only works when the context is a SelreLorBaseActivity; it picks a random stored
        // background URL for the header and does nothing when the list is null or empty.
        Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
        if (activity != null && activity instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity mActivity = (SelreLorBaseActivity) activity;
            ArrayList<String> urlList = SelreLorPreference.getInstance(mActivity).getPullDownBackgrounds();
            try {
                UrlImageView bgImageView = (UrlImageView) mHeaderView.findViewById(R.id.pulldown_bg);
                if (urlList != null && urlList.size() > 0) {
                    int size = urlList.size();
                    Random random = new Random();
                    int ran = random.nextInt(size);
                    bgImageView.setImageUrl(urlList.get(ran),
                            mActivity.getImageFactory(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface TouchMoveListener {
        void moveUp(float moveY);

        void moveDown(float moveY);

        void actionUp();
    }

    /**
     * Clears the spinner drawables set in init; init is the only code here that sets them again.
     */
    public void onStop() {
        ProgressBar view = (ProgressBar) findViewById(R.id.refresh_progress);
        if (null != view) {
            view.setIndeterminateDrawable(null);
        }
        view = (ProgressBar) findViewById(R.id.twinkle_girl);
        if (null != view) {
            view.setIndeterminateDrawable(null);
        }
    }

}
