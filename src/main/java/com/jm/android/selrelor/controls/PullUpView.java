/*
 * Hosts a ListView and a header inside a LinearLayout and adds a pull-up gesture once the list's
 * last row reaches the bottom, plus a footer row that loads more items when tapped. The list's
 * touch listener moves a shared status through PULL_NORMAL, PULL_UP and PULL_RELEASE by comparing
 * the layout's scroll offset against thresholds. Lifting the finger in PULL_RELEASE enters
 * PULL_REFRESHING, starts a Scroller animation and calls the refresh listener. Every status change
 * goes through setPullStatus, which fires the transition callbacks and the header state listener
 * that updates the label, arrow and progress views. One of the init methods must run after the
 * children are inflated and before any other use.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


public class PullUpView extends LinearLayout
{
	private ListView mListView = null;
	private HeaderView mHeaderView = null;
	private ImageView mDivider = null;

	/**
	 * Status labels read by the default header state listener: index 0 while pulling up, 1 when
	 * releasing will refresh, 2 while refreshing. A replacement array needs at least these three
	 * entries.
	 */
	private String[] mStrHeaderStatusInfo;
	private String mLastUpdateTitle;

	private final String TAG = "PullUpView";

	/**
	 * 刷新回调
	 * */
	public static interface OnRefreshListener {

		public void onRefresh();
	}

	/**
	 * 触摸列表时回调
	 * */
	public static interface OnTouchViewListener {

		/**
		 * Receives each event that passes the enabled, status and empty-list checks, before the
		 * pull handling runs. Its return value is ignored.
		 */
		public boolean onTouch(View view, MotionEvent event);
	}

	/**
	 * 显示下一页
	 * */
	public static interface OnObtainMoreListener {

		public void onObtainMore(View v);
	}

	public static interface OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public static interface OnItemLongClickListener {

		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}

	private int mLastVisibleItem = -1;
	private OnRefreshListener mOnRefreshListener = null;
	private OnHeaderViewStateChangeListener mOnHeaderViewStateChangeListener = null;
	private OnObtainMoreListener mOnObtainMoreListener = null;
	private OnItemClickListener mPullUpViewOnItemClickListener = null;
	private OnItemLongClickListener mPullUpViewOnItemLongClickListener = null;
	private OnPullUpListener mPullUpListener = null;
	private OnPullDownBackListener mOnPullUpBackListener = null;
	private OnTouchViewListener mOnTouchViewListener = null;

	private Scroller mScroller;
	private EPullStatus mPullStatus = EPullStatus.PULL_NORMAL;
	/**
	 * Stays 0 until init reads the scaled slop, and in that case any vertical movement counts as a
	 * drag.
	 */
	private int mTouchSlop = 0;
	/**
	 * Set by the touch listener once a drag passes the slop and cleared by the next click or long
	 * click, which swallows that one callback.
	 */
	private boolean mMoved = false;
	private boolean mPullUpEnabled = true;
	private View mFooterView = null;
	
	private OnTouchDownUpListener mOnTouchDownUpListener;
	/**
	 * Read on each PULL_UP or PULL_RELEASE change, so setArrowImage takes effect at the next
	 * transition.
	 */
	private int mArrowIcon = R.drawable.goicon;
	public PullUpView(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public PullUpView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mScroller = new Scroller(context);
	}

	/**
	 * PULL_UP and PULL_RELEASE are reached only by dragging. While the status is PULL_REFRESHING
	 * or MORE_REFRESHING, drags are ignored until notifyRefreshComplete sets PULL_NORMAL.
	 */
	public static enum EPullStatus {
		PULL_NORMAL, PULL_UP, PULL_RELEASE, PULL_REFRESHING, MORE_REFRESHING
	}

	public static interface OnHeaderViewStateChangeListener {
		public void onStateChange(View headView, View footerView, EPullStatus ePullStatus);
	}

	public static interface OnPullUpListener {
		public void startPullDown();
	}

	public static interface OnPullDownBackListener {
		public void onPullUpBack();
	}

	public void setOnPullUpListener(OnPullUpListener pullUpListener) {
		mPullUpListener = pullUpListener;
	}

	public void setOnPullDownBackListener(OnPullDownBackListener onPullDownBackListener) {
		mOnPullUpBackListener = onPullDownBackListener;
	}

	/**
	 * onTouchDown fires on a down over a row. OnTouchUp fires on the up and also on every move
	 * past the slop, so it can arrive several times in one gesture.
	 */
	public interface OnTouchDownUpListener
	{
		void onTouchDown(int position);
		void OnTouchUp(int position);
	}
	
	
	/**
	 * Must run after the child views exist, because initControls finds them by id. It also loads
	 * the three status labels, reads the touch slop and installs the default header state
	 * listener.
	 */
	public void init() {
		initControls();
	
		Context context = getContext();

		mStrHeaderStatusInfo = new String[] {
			context.getString(R.string.pull_to_refresh_pull_up_label),
			context.getString(R.string.pull_to_refresh_release_label),
			context.getString(R.string.pull_to_refresh_refreshing_label) };

		mLastUpdateTitle = context.getString(R.string.last_update);

		ViewConfiguration conf = ViewConfiguration.get(getContext());
		mTouchSlop = conf.getScaledTouchSlop();

		mOnHeaderViewStateChangeListener = ON_HEADER_VIEW_STATE_CHANGE_LISTENER;
	}
	
	public void setHeaderStatusInfo(String[] strs){
		mStrHeaderStatusInfo = strs;
	}
	
	public void setLastUpdateTitle(String title){
		mLastUpdateTitle = title;
	}

	/**
	 * 自定义下拉视图，不参考现成布局
	 */
	public void init(int layoutID) {
		initControls();

		// With -1 the stock header stays in place, but no slop is read and no state listener is
		// installed here.
		if (layoutID != -1) {
			mHeaderView.removeAllViews();

			LayoutInflater layoutInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = layoutInflater
					.inflate(layoutID, null);

			mHeaderView.addView(view);

			// The default listener looks up status_info, refresh_progress and status_img in the
			// header's first child, which a custom layout need not contain, so it is removed.
			// Callers may install their own.
			mOnHeaderViewStateChangeListener = null;

			ViewConfiguration conf = ViewConfiguration.get(getContext());
			mTouchSlop = conf.getScaledTouchSlop();
		}
	}

	/**
	 * The layout must contain pull_down_listview, pull_down_headerview and iv_divider, because the
	 * listeners are attached to the list found here.
	 */
	private void initControls() {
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

	public void setPullUpEnabled(boolean enabled) {
		mPullUpEnabled = enabled;
	}

	public void setHeaderViewBkg(int bkg) {
		mHeaderView.setBackgroundResource(bkg);
	}

	/**
	 * 设置header控件的背景
	 */
	public void setHeaderViewBkg(Drawable d) {
		mHeaderView.setBackgroundDrawable(d);
	}

	public void setDividerEnabled(boolean enabled) {
		if (enabled) {
			mDivider.setVisibility(View.VISIBLE);
		} else {
			mDivider.setVisibility(View.GONE);
		}
	}

	public void setHeaderViewStatusTextColor(int color) {
		TextView textView = (TextView) mHeaderView.findViewById(R.id.status_info);
		textView.setTextColor(color);
	}

	public void setHeaderViewUpdateTimeTextColor(int color) {
	}
	//用于设置下拉view的箭头图标
	public void setArrowImage(int res) {
		mArrowIcon=res;
	}

	public void setUpdateTimeVisibility(int visibility) {
	}

	/**
	 * 刷新完毕后一定要调用本方法
	 */
	public void notifyRefreshComplete()
	{
		// Setting PULL_NORMAL also ends MORE_REFRESHING and lets onTouch handle drags again. The
		// layout then animates back to offset 0.
		setPullStatus(EPullStatus.PULL_NORMAL);
		setLastUpdateTime();
		onRefreshComplete();
	}

	private void onRefreshComplete() {

		resetHeader();
	}

	private void resetFooter() {

		if (mFooterView != null) {
			ProgressBar progressbar = (ProgressBar) mFooterView.findViewById(R.id.refresh_progress);
			progressbar.setVisibility(View.GONE);
		}
	}
	
	public void setOnTouchDownUpListener(OnTouchDownUpListener listener)
	{
		mOnTouchDownUpListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	public void setOnHeaderViewStateChangeListener(OnHeaderViewStateChangeListener onHeaderViewStateChangeListener) {
		mOnHeaderViewStateChangeListener = onHeaderViewStateChangeListener;
	}

	public void setOnObtainMoreListener(OnObtainMoreListener onObtainMoreListener) {
		mOnObtainMoreListener = onObtainMoreListener;
	}

	public void setPullUpViewOnItemClickListener(OnItemClickListener pullUpViewOnItemClickListener) {
		mPullUpViewOnItemClickListener = pullUpViewOnItemClickListener;
	}

	public void setPullDownViewOnItemLongClickListener(
			OnItemLongClickListener pullDownViewOnItemLongClickListener) {
		mPullUpViewOnItemLongClickListener = pullDownViewOnItemLongClickListener;
	}

	public void setOnTouchViewListener(
			OnTouchViewListener mOnTouchViewListener) {
		this.mOnTouchViewListener = mOnTouchViewListener;
	}

	private void resetHeader() {

		// Animates from the current offset to 0 over 800 ms. The invalidate call starts the
		// computeScroll loop that applies each Scroller step.
		int currentY = getScrollY();
		int dy = -currentY;

		mScroller.startScroll(0, currentY, 0, dy, 800);
		invalidate();
	}

	private void preparePullRefresh() {

		int headerHeight = mHeaderView.getHeight();
		// Before layout the header's height is 0, so 60 dip stands in as the distance.
		if (headerHeight == 0) {
			headerHeight = convertDIP2PX(getContext(), 60);
		}
		int currentY = getScrollY();
		// The Scroller ends at currentY + dy, which is 2*currentY - headerHeight. From 0 with a
		// 150 px header it ends at -150, shifting the content down by the header's height.
		int dy = currentY - headerHeight;

		mScroller.startScroll(0, currentY, 0, dy, 800);
		invalidate();
	}

	public static int convertDIP2PX(Context context, int dip) {
		Resources r = context.getResources();
		final float scale = r.getDisplayMetrics().density;
		// Adding ±0.5 before the cast, which truncates toward zero, rounds half away from zero. At
		// density 1.5, dip 3 gives 4.5+0.5 = 5 and dip -3 gives -4.5-0.5 = -5.
		int adjust = (dip >= 0) ? 1 : -1;
		return (int) (dip * scale + adjust * 0.5f);
	}

	public void setRefreshState() {

		// Shows the refreshing state and scrolls without a drag. onRefresh is not called from
		// here.
		setPullStatus(EPullStatus.PULL_REFRESHING);
		preparePullRefresh();
	}

	public void setLastUpdateTime() {
	}

	private final AbsListView.OnScrollListener ON_LISTVIEW_SCROLL_LISTENER =
		new AbsListView.OnScrollListener()
	{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount)
		{

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

		}
	};

	private final OnTouchListener ON_LISTVIEW_TOUCH_LISTENER =
		new OnTouchListener()
		{
			private float mPreMotionY = -1;
			private float  mFirstMotionY = -1;
			private int mPointPosition = -1;

			final int FALSE=0;
			final int TRUE=1;
			final int OTHER=2;
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false hands every event to the ListView, so while the status is
				// disabled, empty or busy, the list scrolls normally.
				if (!mPullUpEnabled
					|| EPullStatus.MORE_REFRESHING == mPullStatus
					|| mListView.getCount() == 0
					|| EPullStatus.PULL_REFRESHING == mPullStatus)
				{
					return false;
				}
				
				if (mOnTouchViewListener != null)
				{
					mOnTouchViewListener.onTouch(v, event);
				}

				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					performActionDown(event);
					break;

				case MotionEvent.ACTION_UP:
					performActionUp();
					break;

				case MotionEvent.ACTION_MOVE:
					// Only TRUE consumes the move so the list does not scroll. FALSE and OTHER
					// fall through to the default break and return false.
					switch (performActionMove(event))
					{
					case TRUE:
						return true;
					default:
						break;
					}
				default:
					break;
				}

				return false;
			}

			private void performActionDown(MotionEvent event)
			{
				// Records the down point in raw screen coordinates, so the later deltas stay valid
				// even if the list itself moves.
				if (mListView.getCount() > 0)
				{
					mPreMotionY = event.getRawY();
					mFirstMotionY = mPreMotionY;
					mMoved = false;
					// pointToPosition takes view-local coordinates and returns -1 when no row is
					// under the finger.
					mPointPosition = mListView.pointToPosition((int)event.getX(),(int) event.getY());
					if (mPointPosition != -1 && mOnTouchDownUpListener!=null ) {
						mOnTouchDownUpListener.onTouchDown(mPointPosition);
					}
				}
			}

			private void performActionUp(){
				if(mOnTouchDownUpListener!=null && mPointPosition!=-1){
					mOnTouchDownUpListener.OnTouchUp(mPointPosition);
				}
				// Clearing mPreMotionY means a later move without a recorded down re-seeds the
				// start point instead of reusing a stale one.
				mPreMotionY = -1;
				mPointPosition=-1;
				if (mPullStatus == EPullStatus.PULL_RELEASE) {
					setPullStatus(EPullStatus.PULL_REFRESHING);
					preparePullRefresh();

					// With a listener, the refresh completes as soon as onRefresh returns, so the
					// status goes back to PULL_NORMAL and the scroll back starts at once. Without
					// one, the view stays in PULL_REFRESHING and ignores drags until
					// notifyRefreshComplete is called.
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh();
						notifyRefreshComplete();
					}
				}
			}
			
			// Strictly greater: a move of exactly mTouchSlop pixels is not a drag.
			boolean needScroll(int value){
				if(value > mTouchSlop){
					return true;
				}
				return false;
			}

			private int performActionMove(MotionEvent event)
			{
				final int ret;
				if (mListView == null)
				{
					ret = FALSE;
				}
				else
				{
					mLastVisibleItem = mListView.getLastVisiblePosition();
					final int size = mListView.getCount();
					
					final int pointPosition = mListView.pointToPosition((int)event.getX(),(int) event.getY());			
					final int listViewHeight = mListView.getHeight();
					final int bottom = mListView.getBottom();
					// Drag detection measures distance from the down point, not from the previous
					// move.
					final boolean isMaybeScroll = needScroll((int)Math.abs(event.getRawY() - mFirstMotionY));
					if (isMaybeScroll && mOnTouchDownUpListener!=null&& pointPosition!=-1 ) {

						mOnTouchDownUpListener.OnTouchUp(pointPosition);
					}
					final int scrollY = getScrollY();

					// No down was recorded for this gesture, so this move becomes the start point
					// and is consumed.
					if (mPreMotionY == -1)
					{
						mPreMotionY = event.getRawY();
						mFirstMotionY = mPreMotionY;
						mPointPosition = pointPosition;
						ret = TRUE;
					}
					else if (EPullStatus.PULL_NORMAL == mPullStatus
							&& (mPreMotionY < event.getRawY()
								|| mLastVisibleItem !=  size - 1
								|| (mListView.getChildAt(size - 1) != null
										&& mListView.getChildAt(size - 1).getBottom() != bottom)))
					{
						// In PULL_NORMAL the list keeps the move if the finger goes down, if the
						// last row is not the last visible one, or if that child's bottom is not
						// the list's bottom.
						ret = FALSE;
					}
					else if(mPullStatus == EPullStatus.PULL_UP
						|| mPullStatus == EPullStatus.PULL_RELEASE || mPullStatus==EPullStatus.PULL_NORMAL)
					{
						//这是判断用户是否拖动
						boolean mMovedissue = Math.abs(event.getRawY() - mFirstMotionY) > mTouchSlop;
						if (mMovedissue)
						{
							mMoved = true;
							// Clears the touched row's pressed highlight and asks the list and its
							// parents not to intercept the rest of the gesture.
							if (mPointPosition!=-1){
								View item = mListView.getChildAt(mPointPosition - mLastVisibleItem);

								mListView.setPressed(false);
								if (item != null){
									item.setPressed(false);
								}

								mListView.requestDisallowInterceptTouchEvent(true);
							}
						}

						double rawHeight;
						double screenHeight;

						rawHeight = listViewHeight;
						// This equals list height over (list height + 2*scrollY), times 1.2. For a
						// 1000 px list at scrollY -100 it is 1000/800*1.2 = 1.5, so a 30 px finger
						// move divides to 20.
						screenHeight = rawHeight / (listViewHeight - (-scrollY * 2)) * 1.2;

						int rawY = (int) ((event.getRawY() - mPreMotionY) / screenHeight);
						rawY = -scrollY + rawY > 0 ? scrollY : rawY;

						int headerHeight = mHeaderView.getHeight();

						// Updated after the divisor is applied, so the next move measures from
						// this event.
						mPreMotionY = event.getRawY();
						
						int height=DensityUtils.getScreenHeight();
						// Example: a 1800 px list with getScreenHeight() of 1920 gives pullUpKey
						// -120. With a 150 px header, pullReleaseKey is 30. At scrollY 0 the
						// status becomes PULL_UP; at |scrollY| of 30 or more it becomes
						// PULL_RELEASE.
						final int pullUpKey = listViewHeight -height;
						final int pullReleaseKey = pullUpKey + mHeaderView.getHeight();
						// Compares the layout's current scroll offset, which this method does not
						// change, against both thresholds. Reaching either returns FALSE and
						// leaves the move to the list. Staying below both consumes it.
						if (Math.abs(getScrollY()) >= pullReleaseKey)
						{
							setPullStatus(EPullStatus.PULL_RELEASE);
							ret = FALSE;
						}
						else if (Math.abs(getScrollY()) >= pullUpKey)
						{
							setPullStatus(EPullStatus.PULL_UP);
							ret = FALSE;
						}
						else
						{
							ret = TRUE;
						}
					}
					else
					{
						// Reached for the refreshing statuses, which onTouch already filters out
						// before calling this.
						ret = OTHER;
					}
				}
				
				return ret;
			}
		};

	public boolean isMoving() {

		// Returns true only while the status is PULL_NORMAL.
		return mPullStatus == EPullStatus.PULL_NORMAL;
	}

	private void setPullStatus(EPullStatus pullStatus) {

		// Repeating the current status does nothing, so listeners fire once per real transition.
		// The callbacks only cover the NORMAL→UP and UP→NORMAL transitions.
		if (mPullStatus != pullStatus) {

			if (mPullStatus == EPullStatus.PULL_NORMAL && pullStatus == EPullStatus.PULL_UP) {
				if (mPullUpListener != null) {
					mPullUpListener.startPullDown();
				}
			} else if (mPullStatus == EPullStatus.PULL_UP && pullStatus == EPullStatus.PULL_NORMAL) {
				if (mOnPullUpBackListener != null) {
					mOnPullUpBackListener.onPullUpBack();
				}
			}

			mPullStatus = pullStatus;

			if (mOnHeaderViewStateChangeListener != null) {
				// The header's first child is passed because the state listener searches it for
				// the status views. The footer argument may be null.
				mOnHeaderViewStateChangeListener.onStateChange(mHeaderView.getChildAt(0),
						mFooterView, mPullStatus);
			}
		}
	}

	public void setObtainingMoreStatus() {

		// Drags are ignored until notifyRefreshComplete returns the status to PULL_NORMAL.
		setPullStatus(EPullStatus.MORE_REFRESHING);
	}
	
	private final AdapterView.OnItemClickListener ON_ITEM_CLICK_LISTENER =
		new AdapterView.OnItemClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, final int position, final long id)
			{
				// Every return path below ends with onItemClickExit and trackListView, pairing
				// this enter call.
				NBSActionInstrumentation.onItemClickEnter(view, position, this);

				// A tap that ends a drag past the slop is swallowed once, and the flag is reset.
				if(mMoved){
					mMoved=false;
					NBSActionInstrumentation.onItemClickExit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}

				// The +1-1 cancels out, so this is the position of the first footer row. With 21
				// entries and 1 footer it is 20.
				final int itemIndex = mListView.getCount() - mListView.getFooterViewsCount()+1-1;
				if (position == itemIndex
					&& mListView.getFooterViewsCount() > 0
					&& mListView.getCount() > 0)
				{
					if (mOnObtainMoreListener != null
							&& mPullStatus == EPullStatus.PULL_NORMAL)
					{
						// The status is set before calling the listener, so a second footer tap
						// during loading is ignored by the PULL_NORMAL check.
						setPullStatus(EPullStatus.MORE_REFRESHING);
						mOnObtainMoreListener.onObtainMore(view);
					}
				}
				else if(mPullStatus == EPullStatus.PULL_UP
						|| mPullStatus == EPullStatus.PULL_RELEASE)
				{
					// Taps made while a pull is showing are dropped without reaching the item
					// listener.
					NBSActionInstrumentation.onItemClickExit();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				else if(mPullUpViewOnItemClickListener != null)
				{
					mPullUpViewOnItemClickListener.onItemClick(parent, view, position, id);
				}

				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		};

	private final AdapterView.OnItemLongClickListener ON_ITEM_LONG_CLICK_LISTENER =
		new AdapterView.OnItemLongClickListener()
		{

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, final long id)
			{
				// Mirrors the click filter: a drag resets mMoved, a footer press starts loading
				// more, and a press during a pull is dropped.
				if(mMoved){
					mMoved = false;
				}
				else
				{
					final int itemIndex = mListView.getCount()
							- mListView.getFooterViewsCount() + 1 - 1;
					
					if (position == itemIndex
						&& mListView.getFooterViewsCount() > 0
						&& mListView.getCount() > 0)
					{
						if (mOnObtainMoreListener != null
								&& mPullStatus == EPullStatus.PULL_NORMAL)
						{
							setPullStatus(EPullStatus.MORE_REFRESHING);
							mOnObtainMoreListener.onObtainMore(view);
						}
					}
					else if(mPullStatus == EPullStatus.PULL_UP || mPullStatus == EPullStatus.PULL_RELEASE)
					{
					}	
					else if(mPullUpViewOnItemLongClickListener != null)
					{
						mPullUpViewOnItemLongClickListener.onItemLongClick(parent, view, position, id);
					}
				}
				
				// Always reports the long press as not consumed, whatever the forwarded listener
				// returned.
				return false;
			}

		};

	private final OnHeaderViewStateChangeListener ON_HEADER_VIEW_STATE_CHANGE_LISTENER = new OnHeaderViewStateChange();

	/**
	 * 头部控件状态改变时监听器
	 * */
	private class OnHeaderViewStateChange implements OnHeaderViewStateChangeListener {

		private RotateAnimation mFlipAnimation;

		private RotateAnimation mReverseFlipAnimation;

		public OnHeaderViewStateChange() {
			// Turns the arrow by -180 degrees about its centre over 250 ms. fillAfter keeps it at
			// the end angle until the next animation clears it.
			mFlipAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mFlipAnimation.setInterpolator(new LinearInterpolator());
			mFlipAnimation.setDuration(250);
			mFlipAnimation.setFillAfter(true);

			mReverseFlipAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
			mReverseFlipAnimation.setDuration(250);
			mReverseFlipAnimation.setFillAfter(true);
		}

		@Override
		public void onStateChange(View headerView, View footerView, EPullStatus ePullStatus) {

			// Requires status_info, refresh_progress and status_img inside the header view.
			// PULL_NORMAL matches no branch and changes nothing here.
			TextView statusInfoTextView = (TextView) headerView.findViewById(R.id.status_info);
			ProgressBar progressbar = (ProgressBar) headerView.findViewById(R.id.refresh_progress);
			ImageView downImageView = (ImageView) headerView.findViewById(R.id.status_img);

			if (ePullStatus == EPullStatus.PULL_UP) {

				statusInfoTextView.setText(mStrHeaderStatusInfo[0]);
				progressbar.setVisibility(View.GONE);

				downImageView.setVisibility(View.VISIBLE);
				downImageView.setImageResource(mArrowIcon);
				downImageView.clearAnimation();

				// Turns the arrow back to 0 degrees when the pull drops below the release
				// threshold.
				downImageView.startAnimation(  mReverseFlipAnimation);
			} else if (ePullStatus == EPullStatus.PULL_RELEASE) {

				statusInfoTextView.setText(mStrHeaderStatusInfo[1]);
				downImageView.setImageResource(mArrowIcon);
				downImageView.clearAnimation();

				downImageView.startAnimation(mFlipAnimation);
			} else if (ePullStatus == EPullStatus.PULL_REFRESHING) {

				statusInfoTextView.setText(mStrHeaderStatusInfo[2]);

				downImageView.setVisibility(View.GONE);
				// The arrow's image is cleared here, and the next PULL_UP or PULL_RELEASE sets
				// mArrowIcon again.
				downImageView.setImageDrawable(null);

				progressbar.setVisibility(View.VISIBLE);

				if (footerView != null) {

					// The footer cannot be clicked while a pull refresh runs.
					footerView.setClickable(false);
				}
			} else if (ePullStatus == EPullStatus.MORE_REFRESHING) {

				if (footerView != null) {
					View refreshBtn = footerView.findViewById(R.id.refresh_progress);
					refreshBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller is running, each frame applies its position and invalidates again,
		// which keeps this loop going until the animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		} else {
			super.computeScroll();
		}
	}
}
