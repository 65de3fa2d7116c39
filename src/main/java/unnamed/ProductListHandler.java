/*
 * Main-thread receiver for product-list results. It always closes the dialog and ends the
 * pull-down refresh, then stops if the activity is not alive. 222 publishes a non-empty result to
 * Constant and shows it when the code is 0; 333 only logs; 444 shows a prompt.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.ProductListActivity;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class ProductListHandler extends Handler {

	final ProductListActivity activity;

	public ProductListHandler(ProductListActivity act) {
		activity = act;
	}

	public void handleMessage(Message msg) {
		this.activity.cancelProgressDialog();
		this.activity.pullDownView.notifyRefreshComplete();
		// The cleanup above runs first, so a dead screen still has its spinner and refresh
		// stopped.
		if (!activity.isAlive) {
			return;
		}

		switch (msg.what) {
		case 222:
			if (activity.filterHandler != null) {
				if (activity.filterHandler.entity.rows
						.getProducts().size() != 0) {
					Constant.filterHandler = activity.filterHandler;
				}
				Constant.isChangeFilterHandler = false;
			}

			if (activity.filterHandler != null && activity.filterHandler.getCode() == 0) {
				this.activity.showSearchResult();
			}
			break;
		case 333:// 请求失败

			SelreLorLogMng.getInstance().e("ProductListActivity", "请求失败");

			break;
		case 444:// 网络出现异常
			SelreLorLogMng.getInstance().e("ProductListActivity", "网络异常错误");

			activity.alertCustomeDialog(activity,
					"小美提示", activity.m_sMessage);
			break;

		}

	}

}
