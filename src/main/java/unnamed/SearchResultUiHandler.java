/*
 * Handles result messages for the search-result activity: every message closes the loading dialog
 * and ends the pull-down refresh, then, only while the activity is alive, binds results on code
 * 222 or logs failures on codes 333 and 444.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

// 搜索结果Handler
public class SearchResultUiHandler extends Handler {
	/**
	 * 外部类引用
	 */
	final SearchResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public SearchResultUiHandler(SearchResultActivity actvt) {
		activity = actvt;
	}

	@Override
	public void handleMessage(Message msg) {
		// 取消数据加载框
		activity.cancelProgressDialog();

		// 结束刷新状态
		activity.pullDownView.notifyRefreshComplete();

		// 当活动不活跃时退出
		if (!activity.isAlive) {
			return;
		}

		switch (msg.what) {
		case 222:
			// Results are bound only when the result string equals "1".
			if ("1".equals(activity.resultHandler.result)) {
				activity.bindResults();
			}
			break;
		case 333:
			SelreLorLogMng.getInstance().e("SearchResultActivity", "请求失败");
			// Both failure codes clear isReloading, and code 222 leaves it unchanged.
			activity.isReloading = false;
			break;
		case 444:// 网络异常错误
			SelreLorLogMng.getInstance().e("SearchResultActivity", "网络异常错误");
			activity.alertCustomeDialog(activity, "小美提示",
					activity.m_sMessage);
			activity.isReloading = false;
			break;
		}
	}
}
