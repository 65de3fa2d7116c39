/*
 * Extends ListView with a footer that asks for the next page when the user scrolls to the bottom.
 * While hasMore is true and loading is false, the scroll listener calls
 * LoadMoreListener.onLoadMore once and shows the loading footer. The caller reports back through
 * setHasMore or applyLoadResult, which clear loading and switch the footer to hidden or to the
 * end-of-list text. reachedEnd records whether the end text is already on screen.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * 一个listView滑到地步后具有"加载更多"功能
 */
public class AddMoreListView extends ListView {

    /**
     * Page size that applyLoadResult compares against; a result shorter than this means the last
     * page has arrived.
     */
    private int perPageSize = 50;
    private TextView loadMoreText;
    private View footerView;
    private View progressView;
    // setHasMore 设置此属性
    boolean hasMore = true;
    LoadMoreListener loadMoreListener;
    /**
     * Set while a page request is in flight, so repeated onScroll calls at the bottom do not call
     * onLoadMore again; setHasMore and applyLoadResult clear it.
     */
    private boolean loading;
    private boolean reachedEnd;

    public AddMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AddMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddMoreListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.social_footer_item_more, null);
        loadMoreText = (TextView) footerView.findViewById(com.selrelor.list.R.id.textView_obtain_more);
        progressView = footerView.findViewById(com.selrelor.girls.R.id.refresh_progress);

        hasMore = true;

        setOnScrollListener(new AddMoreOnScrollListener());

        // The footer is added once here; hideFooter only hides its two inner views and leaves the
        // footer itself in the list.
        addFooterView(footerView);
    }

    public void setPerPageSize(int perPageSize) {
        this.perPageSize = perPageSize;
    }

    public void setAddMoreStatus(boolean status) {
        this.hasMore = status;
    }

    public void setOnLoadingListener(AddMoreListView.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public void hideFooter() {
        loadMoreText.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        reachedEnd = false;
    }

    public void showEndFooter() {
        if (!reachedEnd) {
            loadMoreText.setText("已经到底啦~");
            loadMoreText.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            reachedEnd = true;
        }
    }

    public void showLoadingFooter() {
        loadMoreText.setText("正在加载~");
        loadMoreText.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        reachedEnd = false;
    }

    /**
     * adapter更新后用于adapter更新数据前,判断是否还有更多的数据
     * 
     * @param hasMore
     */
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (hasMore) {
            hideFooter();
        } else {
            showEndFooter();
        }
        loading = false;
    }

    /**
     * 根据本次加载的条数判断是否还有更多数据
     * 
     * @param resultSize
     */
    public void applyLoadResult(int resultSize) {
        // With perPageSize 50, a result of 50 keeps hasMore true so the next bottom scroll loads
        // again, while 49 marks the end and shows the end footer.
        if (resultSize >= perPageSize) {
            hasMore = true;
        } else {
            hasMore = false;
            showEndFooter();
        }
        loading = false;
    }

    /**
     * Lets the caller mark a request it started itself, which stops the scroll listener from
     * firing onLoadMore until a result is applied.
     */
    public void startLoading() {
        loading = true;
    }

	
	class AddMoreOnScrollListener implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, first visible 40 plus 10 visible against a total of 50 counts as the
			// bottom; the zero check skips an empty list.
			if (firstVisibleItem + visibleItemCount >= totalItemCount // 滑动条到底了
					&& totalItemCount > 0) {
				// 判断数据是否全部显示完成
				if (hasMore) { // 上拉加载,未全部加载完成
					if (loadMoreListener != null && !loading) {
						loadMoreListener.onLoadMore();
						// Blocks further calls until setHasMore or applyLoadResult clears the
						// flag.
						loading = true;
						showLoadingFooter();
					}
					
				} else { // 上拉连线,全部加载完成
					showEndFooter();

				}

			}
		}
	}

}
