/*
 * Applies the results that MyOrderActivity's background tasks post. 222 refreshes the order list,
 * 333, 444 and 666 show m_sMessage or a fixed fallback, and 888 passes the pay_show result on to
 * the repay screen. On 333 it also chooses between keeping the list and showing an empty view
 * whose text depends on the status filter.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.selrelor.MyOrderActivity;

public class MyOrderActivityHandler extends Handler {
	final MyOrderActivity activity;
	public MyOrderActivityHandler(MyOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {

		activity.cancelProgressDialog();
		// The progress dialog and pull-to-refresh state are reset before the destroyed check, so
		// they end even when the activity is gone and no case runs.
		activity.pullDownView.notifyRefreshComplete();

		if (activity.destroyed) {
			return;
		}

		switch (msg.what) {
		case 222:
			activity.refreshOrderList();
			break;
		case 333:
			if (null != activity.m_sMessage && !"".equals(activity.m_sMessage)) {
				activity.alertDialog(activity.m_sMessage);
			} else {
				activity.alertDialog("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
			}

			// After a failed load the list stays visible if earlier pages left items in it. Only
			// an empty list switches to the empty layout.
			if (MyOrderActivity.getOrderItems(activity).size() > 0) {
				activity.pullDownView.setVisibility(View.VISIBLE);
				activity.hideEmptyLayout();
			} else {
				activity.pullDownView.setVisibility(View.GONE);
				// The status filters "" and "1" to "5" each pick their own empty text. Any other
				// value leaves whatever empty text was set earlier.
				if ("".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u6709\u6548\u7684\u8ba2\u5355");
				} else if ("1".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u672a\u4ed8\u6b3e\u7684\u8ba2\u5355");
				} else if ("2".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u5df2\u4ed8\u6b3e\u7684\u8ba2\u5355");
				} else if ("3".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u5df2\u53d1\u8d27\u7684\u8ba2\u5355");
				} else if ("4".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u4ea4\u6613\u6210\u529f\u7684\u8ba2\u5355");
				} else if ("5".equals(MyOrderActivity.getStatusFilter(activity))) {
					activity.setEmptyText("\u60a8\u6ca1\u6709\u65e0\u6548\u7684\u8ba2\u5355");
				}
				activity.showEmptyLayout(1);
			}
			break;
		case 444:
			activity.alertDialog(activity.m_sMessage);
			break;
		case 666:
			if (null != activity.m_sMessage && !"".equals(activity.m_sMessage)) {
				activity.alertDialog(activity.m_sMessage);
			} else {
				activity.alertDialog("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
			}
			break;
		case 888:
			activity.getSharedPreferences("server_define", Context.MODE_PRIVATE);
			// Copies the gateways that PayShowLoadTask's parser filled before openRepayActivity
			// runs.
			activity.paymentGateways = activity.payShowHandler.paymentGateways;
			MyOrderActivity.openRepayActivity(activity);
			break;
		default:
			break;
		}
	}
}
