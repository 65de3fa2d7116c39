package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 自定义LIstView 支持加载更多(上拉加载)
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public XListViewFooter mFooterView;

	private int totalItemCount;

	private Scroller scroller;

	/**
	 * Duration in milliseconds of the mFooterView spring-back.
	 */
	private final static int SCROLL_DURATION = 400;

	/**
	 * Footer bottom margin in pixels. Releasing beyond it starts a load and shows mFooterView state 1
	 * while dragging.
	 */
	private final static int FOOTER_ANIMATE_MIN_HEIGHT = 25;

	/**
	 * -1 means no touch position has been recorded yet.
	 */
	private float lastTouchY = -1;

	private boolean loadMoreEnabled;

	private XListViewListener loadMoreListener;

	private OnScrollListener scrollListener;

	private boolean loading;

	private int scrollingBack;

	/**
	 * Ensures the mFooterView is added only once and before super.setAdapter, whatever the number of
	 * setAdapter calls.
	 */
	private boolean footerAdded = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scroll events. setOnScrollListener is overridden to store
		// external listeners separately, so this registration is never replaced.
		super.setOnScrollListener(this);
		mFooterView = new XListViewFooter(context);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setPullLoadEnable(boolean loadMoreEnabled) {

		this.loadMoreEnabled = loadMoreEnabled;
		
		if (!loadMoreEnabled) {
			mFooterView.hideFooter();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling load-more clears loading, so the next pull can start a new load.
			loading = false;
			mFooterView.showFooter();
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new XListClickListener(this));
		}
	}

	private void notifyListScrolled() {
		// Only a ScrollCallbackListener receives the per-frame callback during spring-back.
		if (scrollListener instanceof ScrollCallbackListener) {
			((ScrollCallbackListener) scrollListener).onListViewScrolled(this);
		}
	}

	private void updateFooterOffset(float delta) {
		// A positive delta enlarges the mFooterView. Footer states 0 and 1 follow the drag only while
		// enabled and not loading.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (loadMoreEnabled && !loading) {
			if (height > FOOTER_ANIMATE_MIN_HEIGHT) {
				mFooterView.setState(1);
			} else {
				mFooterView.setState(0);
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooter() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollingBack = 1;
			// Animates the margin from its current value to 0. computeScroll applies each step to
			// the mFooterView.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	final void startLoadMore() {
		loading = true;
		// State 2 is set as soon as loading begins, before the listener is called.
		mFooterView.setState(2);
		if (loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}

		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:

			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();

			// The mFooterView grows only while the last item is visible. Once its margin is above 0,
			// downward moves shrink it again.
			if ((getLastVisiblePosition() == totalItemCount - 1) &&
					(mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// An upward move (negative deltaY) grows the mFooterView at reduced rate; for example,
				// a 90 px drag adds 50 px of margin.
				updateFooterOffset(-deltaY / 1.8f);
			}

			break;

		default:
			// UP, CANCEL and other actions end the gesture and clear the stored position.
			lastTouchY = -1;// reset

			if ((getLastVisiblePosition() == totalItemCount - 1)) {

				// A release past 25 px starts loading, and the mFooterView then springs back either
				// way.
				if (loadMoreEnabled && mFooterView.getBottomMargin() > FOOTER_ANIMATE_MIN_HEIGHT) {
					startLoadMore();
				}

				resetFooter();
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			mFooterView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			notifyListScrolled();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(absListView, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Cached for the last-item check in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener preStartLoadMoreListener) {
		loadMoreListener = preStartLoadMoreListener;
	}

	public static interface XListViewListener {
		void onLoadMore();
	}

	public static interface ScrollCallbackListener extends OnScrollListener {
		void onListViewScrolled(View view);
	}

}
