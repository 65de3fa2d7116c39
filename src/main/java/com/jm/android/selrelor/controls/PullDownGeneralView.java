/*
 * Implements pull-to-refresh for a layout that holds a header view and a scrolling container,
 * either a ListView or a ScrollView. A touch listener on the container follows vertical drags.
 * When the container is at its top and the finger moves down, it scrolls this whole layout to a
 * negative Y so the header slides into view, with resistance that grows as it opens. Each step
 * goes through setPullStatus, which fires the pull callbacks and the header state listener. On
 * release, a Scroller stepped in computeScroll either holds the header open and later fires
 * onRefresh, or snaps it shut. init() must run once the child views exist.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.AdClosedRecord;

import java.util.ArrayList;
import java.util.Random;

/**
 * Reveals the header by scrolling itself, not its children: getScrollY() is 0 when closed and is
 * negative by the number of pixels the header is open.
 */
public class PullDownGeneralView extends LinearLayout
{
    /**
     * Indexed by status: 0 while pulling, 1 when release will refresh, 2 while refreshing; the
     * default header listener reads all three, so a replacement array needs at least three
     * entries.
     */
    private String[] mStrHeaderStatusInfo;// 存放三个文字提示的数组
    private final String TAG = "PullDownGeneralView";

    /**
     * Drag moves PULL_NORMAL to PULL_DOWN and between PULL_DOWN and PULL_RELEASE; releasing in
     * PULL_RELEASE gives PULL_REFRESHING, and notifyRefreshComplete returns to PULL_NORMAL.
     * MORE_REFRESHING is only set by setObtainingMoreStatus.
     */
    public static enum EPullStatus
    {
        PULL_NORMAL, PULL_DOWN, PULL_RELEASE, PULL_REFRESHING, MORE_REFRESHING
    }

    /**
     * Changed only through setPullStatus so transition callbacks fire; the touch listener ignores
     * events while this is PULL_REFRESHING or MORE_REFRESHING.
     */
    EPullStatus mPullStatus = EPullStatus.PULL_NORMAL; // 默认状态

    /**
     * Refreshed on each move by performActionMove; for a ScrollView it holds the negated scroll
     * offset, so 0 means "at the top" for both container kinds.
     */
    int mFirstVisibleItem = -1; //滑动后第一条item的index

    OnRefreshListener mOnRefreshListener = null;
    private OnHeaderViewStateChangeListener mOnHeaderViewStateChangeListener = null;
    private OnObtainMoreListener mOnObtainMoreListener = null; // 点击获得更多时调用
    private OnItemClickListener mPullDownViewOnItemClickListener = null; // 对外OnItemClick监听对象
    private OnItemLongClickListener mPullDownViewOnItemLongClickListener = null; // 对外OnItemLongClick监听对象
    private OnPullDownListener mPullDownListener = null;// 对外OnPullDown接口
    private OnPullDownBackListener mOnPullDownBackListener = null;// 对外OnPullDownBack接口
    OnTouchViewListener mOnTouchViewListener = null; // 对外触摸事件回调

    /**
     * Stays 0 until init() reads the platform touch slop, so before that any movement at all
     * counts as a drag.
     */
    int mTouchSlop = 0;

    boolean mMoved = false;

    /**
     * Both this and mScrollView are found by id in initControls and stay null until init() runs.
     */
    HeaderView mHeaderView;

    ViewGroup mScrollView;

    private ImageView mDivider;

    OnTouchDownUpListener mOnTouchDownUpListener;

    /**
     * When false, the touch listener returns false at once and leaves every touch to the
     * container.
     */
    boolean mPullDownEnabled = true; // 默认支持下拉功能
    private View mFooterView = null;

    public PullDownGeneralView(Context context)
    {
        super(context);
        // Created in each constructor because computeScroll uses it on every draw pass, even
        // before init().
        mScroller = new Scroller(context);

    }

    public PullDownGeneralView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mScroller = new Scroller(context);
    }

    /**
     * Must be called after the child views are attached, because it resolves them by id and
     * installs the container's touch listener.
     */
    public void init()
    {
        initControls();
        Context context = getContext();
        mStrHeaderStatusInfo = new String[] {
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_refreshing_label) }; // 设置提示文字

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); // 判定为滑动的最小距离

        // Overwrites any listener set earlier, so a custom header listener must be set after
        // init().
        mOnHeaderViewStateChangeListener = ON_HEADER_VIEW_STATE_CHANGE_LISTENER;

        // 设置ProgressBar的动画图片
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.refresh_progress);
        if (mProgressBar != null)
        {
        	mProgressBar.setIndeterminateDrawable(context.getResources()
					.getDrawable(R.anim.progress_rot_style));
        }
        
        ProgressBar girl_progressbar = (ProgressBar) findViewById(R.id.twinkle_girl);
        if (girl_progressbar != null)
        {
        	girl_progressbar.setIndeterminateDrawable(context.getResources()
					.getDrawable(R.drawable.twinkle_girl));
        }
    }

    /**
     * 设置头部文字提示
     * 
     * @param strInfo
     */
    public void setHeaderStatusInfo(String[] strInfo)
    {
        // Stores the caller's array itself; the header listener reads it at each later state
        // change.
        mStrHeaderStatusInfo = strInfo;
    }

    private void initControls()
    {
        // Only ListView and ScrollView are treated specially; for any other container type
        // getCount reports 0, and the touch listener then ignores every event.
        mScrollView = (ViewGroup) findViewById(R.id.pull_down_general_scrollview);
        mHeaderView = (HeaderView) findViewById(R.id.pull_down_general_headerview);
        mDivider = (ImageView)findViewById(R.id.iv_general_divider);

        // Because the listener sits on the container, event X and Y are in the container's
        // coordinates, which is what pointToPosition expects.
        mScrollView.setOnTouchListener(ON_LISTVIEW_TOUCH_LISTENER);
    }

    public ViewGroup getListView()
    {
        return mScrollView;
    }

    public HeaderView getHeaderView()
    {
        return mHeaderView;
    }

    /**
     * 下拉控制
     * 
     * @param enabled true：开启；false：关闭
     */
    public void setPullDownEnabled(boolean enabled)
    {
        mPullDownEnabled = enabled;
    }

    
    public void setOnPullDownListener(OnPullDownListener listen)
    {
        mPullDownListener = listen;
    }
    
    
	public void setOnPullDownBackListener(OnPullDownBackListener listen){
		mOnPullDownBackListener=listen;		
	}
    
    
    public void setHeaderViewBkg(int resid)
    {
        mHeaderView.setBackgroundResource(resid);
    }

    public void setHeaderViewBkg(Drawable bg)
    {
        mHeaderView.setBackgroundDrawable(bg);
    }

    public void setDividerEnabled(boolean enable)
    {
        if (enable)
        {
            mDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            mDivider.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void setFooterView(int resid)
    {
       
    }

    @Deprecated
    public void setFooterView(View view)
    {
       
    }

	@Deprecated
	public void mRemoveFootView() {

	}
    
    
	public void setHeaderViewStatusTextColor(int color){
		TextView statusText = (TextView)mHeaderView.findViewById(R.id.status_info);
		statusText.setTextColor(color);
	}
	
    /** 图标的资源 */
    private int mArrowIcon = R.drawable.goicon;
    // 下拉
    public void setArrowImage(int resid)
    {
        // Takes effect at the next PULL_DOWN or PULL_RELEASE transition, when the header listener
        // sets the icon again.
        mArrowIcon = resid;
    }
    
    public void setFooterViewBkg(Drawable bg){
    	if(mFooterView!=null){
    		mFooterView.setBackgroundDrawable(bg);
    	}
    }
    
    /** 空的滚动监听器 */
    private final AbsListView.OnScrollListener ON_LISTVIEW_SCROLL_LISTENER = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {

        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount)
        {

        }
    };

    public void notifyRefreshComplete()
    {
        // Setting the status first lets touches through again; going from PULL_REFRESHING to
        // PULL_NORMAL fires neither pull callback, only the header state listener.
        setPullStatus(EPullStatus.PULL_NORMAL);
        onRefreshComplete();
    }

    public void showFooterView(boolean isShow)
    {
        if (mFooterView != null)
        {
            if (isShow)
            {
                View progress = mFooterView
                        .findViewById(R.id.refresh_progress);
                progress.setVisibility(View.VISIBLE);
               
                View textViewObtainMore = mFooterView
                        .findViewById(R.id.textView_obtain_more);
                textViewObtainMore.setVisibility(View.VISIBLE);
            }
            else
            {
                View progress = mFooterView
                        .findViewById(R.id.refresh_progress);
                progress.setVisibility(View.GONE);
               
                View textViewObtainMore = mFooterView
                        .findViewById(R.id.textView_obtain_more);
                textViewObtainMore.setVisibility(View.GONE);
            }
        }
    }

    private void onRefreshComplete()
    {
        resetHeader();
    }

    private void resetFooter()
    {
        if (mFooterView != null)
        {
            ProgressBar progress = (ProgressBar) mFooterView
                    .findViewById(R.id.refresh_progress);
            progress.setVisibility(View.GONE);
        }
    }

    //==========================================================================
    //Event Listeners
    public void setOnTouchDownUpListener(OnTouchDownUpListener listener)
    {
        mOnTouchDownUpListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        mOnRefreshListener = onRefreshListener;
    }

    public void setOnHeaderViewStateChangeListener(
            OnHeaderViewStateChangeListener listener)
    {
        mOnHeaderViewStateChangeListener = listener;
    }

    public void setOnObtainMoreListener(OnObtainMoreListener listener)
    {
        mOnObtainMoreListener = listener;
    }

    public void setPullDownViewOnItemClickListener(OnItemClickListener l)
    {
        mPullDownViewOnItemClickListener = l;
    }

    public void setPullDownViewOnItemLongClickListener(OnItemLongClickListener l)
    {
        mPullDownViewOnItemLongClickListener = l;
    }

    public void setOnTouchViewListener(OnTouchViewListener changeListener){
    	this.mOnTouchViewListener=changeListener;
    }
    //==========================================================================

    final void resetHeader()
    {
        int delay = 800; // 滑动动画时长(毫秒)
        int speedUpY = getScrollY();
        // A delta of -speedUpY always ends at scroll 0; for example, from -150 it moves to 0 over
        // 800 ms. The invalidate call starts the computeScroll loop.
        mScroller.startScroll(0, speedUpY, 0, -speedUpY, delay);
        invalidate();
    }

    final void preparePullRefresh()
    {
        int delay = 800; // 滑动动画时长
        int scrollY = mHeaderView.getRealeasHeight(); // 可释放刷新的高度
        // Falls back to 60 dp when the header reports a release height of 0; at density 2.0 that
        // is 120 px.
        if (scrollY == 0)
        {
            scrollY = convertDIP2PX(getContext(), 60);
        }
        int speedUpY = getScrollY();
        // A delta of -speedUpY - scrollY makes the end value -scrollY from any start: from -200
        // with a release height of 120 it moves by +80 to -120, leaving the header open at exactly
        // that height.
        mScroller.startScroll(0, speedUpY, 0, -speedUpY - scrollY, delay);
        invalidate();
    }

    /**
     * 设置与dipValue对等的像素数
     * 
     * @param context
     * @param dipValue
     * @return
     */
    public static int convertDIP2PX(Context context, int dipValue)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scale = metrics.density;
        // Rounds half away from zero: 3 dip at density 1.5 gives 4.5 + 0.5 = 5, and -3 gives -4.5
        // - 0.5 = -5.
        return (int) (dipValue * scale + 0.5f * (dipValue >= 0 ? 1 : -1));
    }

    public void setRefreshState()
    {
        // Opens the header in refreshing state from code; unlike a drag release, this path never
        // calls the OnRefreshListener.
        setPullStatus(EPullStatus.PULL_REFRESHING);
        preparePullRefresh();
    }

    final void setPullStatus(EPullStatus pullStatus)
    {
        // Calls with the current status do nothing, so listeners fire only on real transitions
        // even though performActionMove calls this on every move.
        if (mPullStatus != pullStatus)
        {
            if ((mPullStatus == EPullStatus.PULL_NORMAL) && (pullStatus == EPullStatus.PULL_DOWN))
            {
            	//通知外部视图开始下拉
                if(mPullDownListener!=null)
                	mPullDownListener.startPullDown();
            }
            else if (mPullStatus == EPullStatus.PULL_DOWN && pullStatus == EPullStatus.PULL_NORMAL)
            {
            	//通知外部回弹，上滑
            	if(mOnPullDownBackListener!=null){
            		mOnPullDownBackListener.onPullDownBack();
            	}
            }
            // The field is updated before the header listener runs, and that listener receives the
            // header's first child, which is where it looks for its status views.
            mPullStatus = pullStatus;
            if (mOnHeaderViewStateChangeListener != null)
            {
                mOnHeaderViewStateChangeListener.onStateChange(
                        mHeaderView.getChildAt(0),
                        mFooterView,
                        mPullStatus);
            }
        }
    }

    public void setObtainingMoreStatus()
    {
        // While MORE_REFRESHING, the touch listener ignores all events until another status is
        // set, for example by notifyRefreshComplete.
        setPullStatus(EPullStatus.MORE_REFRESHING);
    }

    // ==========================================================================

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Default header listener installed by init(); it expects views with ids status_info,
     * refresh_progress and status_img inside the header's first child.
     */
    private final OnHeaderViewStateChangeListener ON_HEADER_VIEW_STATE_CHANGE_LISTENER = new OnHeaderViewStateChangeListener()
    {
        private RotateAnimation mFlipAnimation;
        private RotateAnimation mReverseFlipAnimation;

        // 初始化上下箭头图标动画
        {
            // Both rotations turn about the image centre and keep their end angle through
            // setFillAfter, so the arrow stays flipped after PULL_RELEASE until the reverse
            // animation plays.
            mFlipAnimation = new RotateAnimation(0,
                    -180,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f); // 箭头向上旋转180度的动画
            mFlipAnimation.setInterpolator(new LinearInterpolator()); // 差分器
                                                                      // 线性
            mFlipAnimation.setDuration(250);
            mFlipAnimation.setFillAfter(true);

            mReverseFlipAnimation = new RotateAnimation(-180,
                    0,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f); // 箭头复位动画
            mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
            mReverseFlipAnimation.setDuration(250);
            mReverseFlipAnimation.setFillAfter(true);
        }

        @Override
        public void onStateChange(View headerView, View footerView,
                EPullStatus pullStatus)
        {
            TextView statusText = (TextView) headerView
                    .findViewById(R.id.status_info);
            ProgressBar progress = (ProgressBar) headerView
                    .findViewById(R.id.refresh_progress);
            ImageView statusImage = (ImageView) headerView
                    .findViewById(R.id.status_img);

            // Runs on entering PULL_DOWN, whether from PULL_NORMAL or back from PULL_RELEASE, so
            // the background picture may change on each such entry.
            if (pullStatus == EPullStatus.PULL_DOWN)
            {
                statusText
                        .setText(mStrHeaderStatusInfo[0]);
                progress.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(mArrowIcon);
                statusImage.clearAnimation();
                statusImage.startAnimation(mReverseFlipAnimation);
                // 随机切换下拉背景图
                changeBackGroundView();
            }
            else if (pullStatus == EPullStatus.PULL_RELEASE)
            {
                statusText
                        .setText(mStrHeaderStatusInfo[1]);
                statusImage.setImageResource(mArrowIcon);
                statusImage.clearAnimation();
                statusImage.startAnimation(mFlipAnimation);

            }
            else if (pullStatus == EPullStatus.PULL_REFRESHING)
            {
                statusText
                        .setText(mStrHeaderStatusInfo[2]);
                // The image is cleared as well as hidden, which is why the PULL_DOWN branch sets
                // the icon again.
                statusImage.setVisibility(View.GONE);
                statusImage.setImageDrawable(null);
                progress.setVisibility(View.VISIBLE);
                if (footerView != null)
                {
                    footerView.setClickable(false);
                }
            }
            else if (pullStatus == EPullStatus.MORE_REFRESHING)
            {
                if (footerView != null)
                {
                    footerView.findViewById(R.id.refresh_progress)
                            .setVisibility(View.VISIBLE);
                }
            }
        }
    };

    //==========================================================================
    //Animation
    private Scroller mScroller;

    @Override
    public void computeScroll()
    {
        // The framework calls this while drawing; while the Scroller runs, each pass moves to its
        // current position and invalidates to schedule the next frame, so one invalidate after
        // startScroll drives the whole animation.
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
        else
        {
            super.computeScroll();
        }
    }

    //==========================================================================

    //==========================================================================
    //Interfaces
    public interface OnPullDownListener{
        void startPullDown();
    }
    public interface OnPullDownBackListener{
    	void onPullDownBack();
    }
    /**
     * 手指按下和抬起时对应的item位置回调
     */
    public interface OnTouchDownUpListener
    {
        void onTouchDown(int touchDownPosition);

        /**
         * Besides the final call on up or cancel, OnTouchUp is called on every move past the touch
         * slop, with the position under the finger at that moment; positions come from
         * pointToPosition, so neither callback fires for a ScrollView.
         */
        void OnTouchUp(int touchUpPosition);
    }

    public interface OnRefreshListener
    {
        void onRefresh();
    }
    
    /**
     * 触摸事件回调
     */
    public interface OnTouchViewListener{
    	/**
    	 * Gets every touch that passes the early checks in the container listener; its return
    	 * value is ignored.
    	 */
    	boolean onTouch(View view, MotionEvent event);
    }

    public interface OnHeaderViewStateChangeListener
    {
        void onStateChange(View headerView, View footerView, EPullStatus pullStatus);
    }

    public interface OnObtainMoreListener
    {
        void onObtainMore(View v);
    }

    public interface OnItemClickListener
    {
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id);
    }

    public interface OnItemLongClickListener
    {
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                int position, long id);
    }

//==========================================================================

    //==========================================================================
    //Operater Switch
    /**
     * 获得Item数量
     * <p>
     * 由容器类型决定
     * 
     * @return
     */
    final int getCount()
    {
        int count = 0;
        if (mScrollView instanceof ListView)
        {
            count = ((ListView) mScrollView).getCount();
        }
        else if (mScrollView instanceof ScrollView)
        {
            // Direct children of the ScrollView, so one holding content counts as non-empty.
            count = mScrollView.getChildCount();
        }
        return count;
    }

    /**
     * 当手指点击到item时，返回item所在的位置坐标
     * <p>
     * 由容器类型决定
     * 
     * @param ev
     * @return 当容器为ListView时返回item位置坐标，否则返回-1。
     */
    final int getPointToPosition(MotionEvent ev)
    {
        // Gives -1 for anything but a ListView, and ListView.pointToPosition also gives -1 when no
        // item lies under the point.
        if (mScrollView instanceof ListView)
        {
            return ((ListView) mScrollView).pointToPosition((int) ev.getX(), (int) ev.getY());
        }
        return -1;
    }

    /**
     * 获得第一个可见的Item的索引
     * <p>
     * 由容器类型决定 
     * 
     * @return 当容器为ListView时返回第一个可见项索引，否则返回负的Y轴滑动距离。
     */
    final int getFirstVisibleItem()
    {
        // This local hides the field of the same name; performActionMove copies the result into
        // the field.
        int mFirstVisibleItem = -1;
        if (mScrollView instanceof ListView)
        {
            mFirstVisibleItem = ((ListView) mScrollView)
                    .getFirstVisiblePosition();
        }
        else
        {
            // Negating scrollY makes a ScrollView at its top return 0, the same value a ListView
            // returns when its first item is first visible.
            mFirstVisibleItem = -mScrollView.getScrollY();
        }
        return mFirstVisibleItem;
    }
    //==========================================================================

    
    //==========================================================================
    //Implement OnListView events Listener
    
    private final OnTouchListener ON_LISTVIEW_TOUCH_LISTENER = new OnTouchListener()
    {
        // -1 means "no anchor"; performActionUp resets it, so a later move without a handled down
        // re-anchors both points.
        private float mPreMotionY = -1;
        private float mFirstMotionY = -1;
        private int mPointPosition = -1;// 触屏点对应的item索引

        // Return codes of performActionMove: TRUE makes onTouch consume the event so the container
        // does not scroll it, while FALSE and OTHER leave it to the container.
        private final int FALSE = 0;
        private final int TRUE = 1;
        private final int OTHER = 2;//other错误

        @Override
        public boolean onTouch(View v, MotionEvent ev)
        {
            boolean consumed = false;
            // These checks come first, so during either refresh, when pulling is off, or when the
            // container is empty, nothing below runs and no listener is called.
            if (!mPullDownEnabled || (EPullStatus.MORE_REFRESHING == mPullStatus)
                    || 0 == getCount() || EPullStatus.PULL_REFRESHING == mPullStatus)
            {
                return false;
            }
            
            if(mOnTouchViewListener!=null){
            	mOnTouchViewListener.onTouch(v, ev);
            }

            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    performActionDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:// 手指移动
                    int moveType = performActionMove(ev); // 是否TouchEvent可以继续向上传递，并随者正常的移动
                    switch (moveType)
                    {
                        case FALSE:
                            consumed = false;
                            break;
                        case TRUE:
                            consumed = true;
                            break;
                        case OTHER:
                        	break;
                    }
                    break;
                // A cancel is handled like an up, so an interrupted drag still settles the header.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: // 手指离开
                    performActionUp();
                    break;
            }
            return consumed;
        }

        private void performActionDown(MotionEvent ev)
        {
            if (getCount() > 0)
            {
                mPreMotionY = ev.getRawY(); // 获取相对于屏幕的原始坐标
                mFirstMotionY = mPreMotionY;// 记录第一个点的坐标
                mMoved = false;// 没有移动
                mPointPosition = getPointToPosition(ev);
                // pointToPosition returns -1 when no item is hit, and then no press is reported.
                if (mPointPosition != -1 && mOnTouchDownUpListener != null)
                {
                    mOnTouchDownUpListener.onTouchDown(mPointPosition);
                }
            }
        }
        
        private void performActionUp()
        {
            if (mOnTouchDownUpListener != null && mPointPosition != -1)
            {
                mOnTouchDownUpListener.OnTouchUp(mPointPosition);
            }

            mPreMotionY = -1;
            mPointPosition = -1;

            // The checks run in sequence, but after the first one the status is PULL_REFRESHING,
            // so at most one branch acts.
            if (mPullStatus == EPullStatus.PULL_RELEASE)
            {
                // 后台状态为下拉放开，意味着头部已经完全打开
                setPullStatus(EPullStatus.PULL_REFRESHING); // 设置为开始刷新数据状态
                preparePullRefresh();
                if (mOnRefreshListener != null)
                {
                    // The refresh callback runs 1000 ms later on the view's thread, after the 800
                    // ms opening animation's duration has passed.
                    postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mOnRefreshListener.onRefresh();
                        }
                    }, 1000); // 延迟一秒
                }
            }
            if (mPullStatus == EPullStatus.PULL_DOWN)
            {
                // 后台状态为下拉，意味着头部有部分打开，则通过动画收缩头部
                setPullStatus(EPullStatus.PULL_NORMAL);// 设置后台标志为开始后台标志PULL_NORMAL
                resetHeader();// 收缩头部
            }
        }

        /**
         * 判断滑动距离是否超过误触判定距离
         * 
         * @param scrollDis
         * @return
         */
        boolean needScroll(int scrollDis)
        {
            // Strictly greater: a move of exactly mTouchSlop pixels is not yet a drag.
            if (scrollDis > mTouchSlop)
                return true;
            return false;
        }

        private int performActionMove(MotionEvent ev)
        {
            if (mScrollView == null)
            {
                return FALSE;
            }
            mFirstVisibleItem = getFirstVisibleItem();
            int pos = getPointToPosition(ev);
            // Measured from the gesture's first point rather than the previous move, so once past
            // the slop every further move calls OnTouchUp.
            float absY = Math.abs(ev.getRawY() - mFirstMotionY);
            if (needScroll((int) absY))
            {
                // 滑动
                // 如果滑动超过最小判断距离，将会取消单击时显示的按压函数
                if (mOnTouchDownUpListener != null && pos != -1)
                {
                    mOnTouchDownUpListener.OnTouchUp(pos);
                }
            }

            // Read before this move's scroll; it sets the resistance and the clamp below.
            int scrolledY = getScrollY();   // 获取当前Y轴的滑动距离
            // mPreMotionY 在第一次下拉的时候记录了第一次下拉的坐标值
            if (mPreMotionY == -1)
            {
                // 记录第一次下拉的坐标值
                mPreMotionY = ev.getRawY();
                mFirstMotionY = mPreMotionY;
                return TRUE;
            }
            // 原始状态下，若手指向上滑动、列表未滑到顶部或第一个子视图未完全显示，则不处理下拉
            if (EPullStatus.PULL_NORMAL == mPullStatus
                    && (mPreMotionY >= ev.getRawY() || 0 != mFirstVisibleItem
                    || (mScrollView.getChildAt(0) != null && mScrollView.getChildAt(0).getTop() < 0)))
            {
                return FALSE;
            }
            if (mPullStatus == EPullStatus.PULL_DOWN
                || mPullStatus == EPullStatus.PULL_RELEASE
                || mPullStatus == EPullStatus.PULL_NORMAL) // 如果状态为开启离开或恢复，需要跟随手指移动效果下滑或上滑
            {
                if (Math.abs(ev.getRawY() - mFirstMotionY) > mTouchSlop)
                {// 避免误操作
                    mMoved = true;
                    // 当触摸动作为移动运行时，设置以下两个情况的屏蔽：
                    // 1.屏蔽listview中所有项目的高亮，2.是否拦截触摸事件
                    if (mPointPosition != -1)
                    {
                        // Subtracting the first visible position turns the adapter position into a
                        // child index; item 12 with 10 first visible is child 2.
                        View item = mScrollView.getChildAt(mPointPosition
                                - mFirstVisibleItem);
                        mScrollView.setPressed(false);// 是否在frame中绘制高亮
                        if (item != null)
                        {
                            item.setPressed(false);// 设置当前item不绘制高亮
                        }
                        // Keeps the container's ancestors, this layout included, from intercepting
                        // the rest of the gesture.
                        mScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                int viewHeight = mScrollView.getHeight();// 获取当前视图高
                // 头部拉开越多，阻力越大
                double resistance = viewHeight / (viewHeight - 0.7 * -scrolledY) * 1.0;
                int scrollLength = (int) ((ev.getRawY() - mPreMotionY) / resistance);//计算出移动距离

                //-scrolledY+scrollLength>=0，保证下拉不能超过顶部。
                //scrollLength < mHeaderView.getElasticHeight()，保证在mHeaderView高度范围内，可以进入PULL_DOWN状态
                if (-scrolledY + scrollLength < 0
                    && scrollLength < mHeaderView.getElasticHeight())
                {
                    scrollLength = scrolledY;
                }

                // 导致listview滑动
                scrollBy(0, -scrollLength); // -----scrollY---0----ScrollY0-----------向下滑动时的边界值 (边界向下为负值)
                	                        //PullDownGeneralView的它的“滑动顺序”，先滑动头部(-scrolledY)，再导致内部ListView滑动
                
                mPreMotionY = ev.getRawY(); // 重新记录
                
                // Read again after scrolling so the threshold test uses the new position; even
                // back at 0 the status stays PULL_DOWN, and PULL_NORMAL returns only on release.
                scrolledY = getScrollY();
                if (-scrolledY >= mHeaderView.getRealeasHeight())
                { // 开启到了可以被放开的高度
                	//1.设置当前状态PULL_RELEASE释放
                    setPullStatus(EPullStatus.PULL_RELEASE);
                }
                else
                { // 出于向下开启但是未达到被放开的高度
                	//2.设置当前状态PULL_DOWN下拉
                    setPullStatus(EPullStatus.PULL_DOWN);
                }
                return TRUE;
            }
            return OTHER;
        }
    };

    // 随机切换下拉背景图
    public void changeBackGroundView() {
		// Only a SelreLorBaseActivity context supplies the image list and image factory; with any
		// other activity nothing changes.
		Activity activity = (Activity) getContext();
		if (activity != null && activity instanceof SelreLorBaseActivity) {
			SelreLorBaseActivity baseActivity = (SelreLorBaseActivity) activity;
			AdClosedRecord mAdClosedRecord = AdClosedRecord.getInstance(baseActivity);
			ArrayList<String> mList = mAdClosedRecord.getPullDownImageUrls();
			try {
				UrlImageView imageView = (UrlImageView) mHeaderView.findViewById(R.id.pulldown_bg);
				  if (mList != null && mList.size() > 0) {
					  int mCountAll = mList.size();
					  Random random = new Random();
					  // 获取长度上的随机数
					  int mRandom = random.nextInt(mCountAll);
					  String url = mList.get(mRandom);
					  imageView.setImageUrl(url, baseActivity.getImageFactory(), false);
				  }
			} catch (Exception e) {
				// Failures while finding or loading the background image are printed and leave the
				// current picture in place.
				e.printStackTrace();
			}
		}
	}
    // 生命周期结束后调用，释放进度条动画占用的内存
    public void onStop(){
    	// Removes the drawables that init() set; calling init() again restores them.
    	ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.refresh_progress);
        if (mProgressBar != null)
        {
        	mProgressBar.setIndeterminateDrawable(null);
        }
        
        ProgressBar girl_progressbar = (ProgressBar) findViewById(R.id.twinkle_girl);
        if (girl_progressbar != null)
        {
        	girl_progressbar.setIndeterminateDrawable(null);
        }
    }
}
