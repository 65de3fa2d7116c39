package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jm.android.selrelor.HistorySearchActivity;

public class HistorySearchScrollListener implements OnScrollListener {

	final HistorySearchActivity	activity;

	public HistorySearchScrollListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int start, int offset, int total) {
		// 滚动到底部且还有下一页时加载下一页
		if (start + offset == total && this.activity.totalPages != 0
				&& this.activity.page < this.activity.totalPages) {
			// canLoad lets one request through. It is cleared here, so further bottom scrolls
			// return early until it is set true again.
			if (this.activity.canLoad) {
				this.activity.canLoad = false;
			} else {
				return;
			}

			this.activity.page += 1;
			this.activity.loadResults();

			// On the last page, e.g. page 3 of 3, paging stops and the footer is hidden.
			if (this.activity.page == this.activity.totalPages) {
				this.activity.canLoad = false;
				this.activity.pullDownView.showFooterView(false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
	}
}
