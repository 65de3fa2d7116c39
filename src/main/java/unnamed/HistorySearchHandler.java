/*
 * Turns the codes sent by HistoryLoadTask and SubscribeTask into UI for HistorySearchActivity,
 * reading the texts they left in pendingTerm and pendingTag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.HistorySearchActivity;

public class HistorySearchHandler extends Handler {

	final HistorySearchActivity	activity;

	public HistorySearchHandler(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		this.activity.cancelProgressDialog();

		// reset is set by a pull-down refresh in HistorySearchRefreshListener, so only then is the
		// pull indicator finished.
		if (this.activity.reset) {
			this.activity.pullDownView.notifyRefreshComplete();
		}

		// The progress dialog is closed even for a destroyed activity; only the work below is
		// skipped.
		if (activity.destroyed)
			return;

		switch (msg.what) {

		// 订阅成功
		case 111:
			// 返回结果为登录错误
			if ("506".equals(HistorySearchHandler.this.activity.pendingTag)) {
				// 用户还没有登录
				HistorySearchHandler.this.activity.pendingTag = null;
				// pendingTag is cleared first, since SubscribeTask does not reset it on every
				// reply and a stale 506 would reopen this login prompt.
				HistorySearchHandler.this.activity.alertCustomeDialog(HistorySearchHandler.this.activity, "小美提示", HistorySearchHandler.this.activity.pendingTerm, "确定", new HistoryLoginClickListener(this), null, null);
			} else if (HistorySearchHandler.this.activity.pendingTerm != null) {
				// Any other non-null text is shown with a button that opens SubSetActivity only
				// when filterTag is need_mobile.
				HistorySearchHandler.this.activity.alertCustomeDialog(HistorySearchHandler.this.activity, "小美提示", HistorySearchHandler.this.activity.pendingTerm, "确定", new HistoryMobileClickListener(this), null, null);
			} else {
				HistorySearchHandler.this.activity.alertDialog("订阅成功！");
			}
			break;

		// 列表更新
		case 222:
			HistorySearchHandler.this.activity.showResults();
			break;

		// 不成功
		case 333:
			// 没有错误信息时使用默认提示
			if (HistorySearchHandler.this.activity.pendingTerm == null
					|| "".equals(HistorySearchHandler.this.activity.pendingTerm)) {
				HistorySearchHandler.this.activity.pendingTerm = "请求数据失败";
			}
			HistorySearchHandler.this.activity.alertDialog(HistorySearchHandler.this.activity.pendingTerm);
			break;

		// 网络请求失败
		case 444:
			// Unlike 333, no default is substituted; both tasks fill pendingTerm from getPromptMsg
			// before sending 444.
			this.activity.alertDialog(HistorySearchHandler.this.activity.pendingTerm);
			break;
		}
	}
}
