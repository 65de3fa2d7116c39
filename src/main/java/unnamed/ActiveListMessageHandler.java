/*
 * Handles UI messages for ActiveListActivity. Every message first closes the progress dialog and
 * the grid's pull-to-refresh, then acts on its code. Codes 111 and 222 read the last reply kept by
 * ActiveListHandler or MallActiveListHandler, set the heading and filters, and load the page named
 * in the message bundle. Other codes toggle the dialog, clear the grid, open MagicActivity or show
 * a toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.ActiveListActivity;
import com.jm.android.selrelor.MagicActivity;
import com.jm.android.selrelor.handler.ActiveListHandler;
import com.jm.android.selrelor.handler.MagicListHandler;
import com.jm.android.selrelor.handler.MallActiveListHandler;
import com.jm.android.selrelor.tools.SelreLorLogMng;

import java.util.ArrayList;

public class ActiveListMessageHandler extends Handler {

	final ActiveListActivity	activity;

	public ActiveListMessageHandler(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		this.activity.cancelProgressDialog();

		this.activity.pullGrid.notifyRefreshComplete();

		// When isInitialized reports true for the activity, the message is dropped, but only after
		// the dialog and refresh indicator above were closed.
		if (ActiveListActivity.isInitialized(this.activity))
			return;

		switch (msg.what) {

		// 数据已缓存在handler类中，直接取数据
		case 111:
			SelreLorLogMng.getInstance().i("ActiveListActivity", "Index请求成功");
			Bundle data1 = msg.getData();
			// String.valueOf gives the text "null" for a missing key, so loadDeals never receives
			// a null reference.
			String pageNum = String.valueOf(data1.getString("page"));
			String page_limite = String.valueOf(data1.getString("rows_per_page"));
			String sort = String.valueOf(data1.getString("sort"));
			// 用于存储排序的关键字
			ActiveListActivity.setBrandKey(this.activity, sort);

			// Concatenation turns result into text whatever its type, so the check below passes
			// only when it prints exactly as 1.
			String result = "" + ActiveListHandler.getInstanceForLastData().result;// 如果是１则才成功

			// A null or empty title from the reply falls back to the default heading.
			ActiveListActivity.getExplainButton(this.activity).setText(
					TextUtils.isEmpty(ActiveListHandler.getInstanceForLastData().title) ? "活动列表" : ActiveListHandler.getInstanceForLastData().title);

			if ("1".equals(result) == true) {
				ActiveListActivity.buildFilters(this.activity, ActiveListHandler.getInstanceForLastData().dealsList);
				this.activity.loadDeals(pageNum, page_limite, sort);
			} else {
				this.activity.showToastMsg(this.activity, "请求数据失败.您的网络不给力呀，请稍后刷新！");
			}
			// Runs on success and failure alike, so the cart badge is redrawn either way.
			this.activity.drawShopCarNum();
			break;
		case 222:
			SelreLorLogMng.getInstance().i("ActiveListActivity", "Mall过来的数据请求成功");
			Bundle data2 = msg.getData();
			String pageNum1 = String.valueOf(data2.getString("page"));
			String page_limite1 = String.valueOf(data2.getString("rows_per_page"));
			String sort1 = String.valueOf(data2.getString("sort"));

			ActiveListActivity.setBrandKey(this.activity, sort1);

			String result1 = "" + MallActiveListHandler.getInstanceForLastData().result;// 如果是１则才成功

			ActiveListActivity.getExplainButton(this.activity).setText(
					TextUtils.isEmpty(MallActiveListHandler.getInstanceForLastData().title)
							? "活动列表" : MallActiveListHandler.getInstanceForLastData().title);

			if ("1".equals(result1) == true) {
				ActiveListActivity.buildMallFilters(this.activity, MallActiveListHandler.getInstanceForLastData().productsList);
				this.activity.loadMallProducts(pageNum1, page_limite1, sort1);
			} else {
				this.activity.showToastMsg(this.activity, "请求数据失败.您的网络不给力呀，请稍后刷新！");
			}
			this.activity.drawShopCarNum();
			break;
		case 223:
			// The dialog was closed at the top of handleMessage, so it is reopened here and stays
			// up until a later message closes it.
			this.activity.showProgressDialog();
			break;
		case 224:
			this.activity.cancelProgressDialog();
			break;
		case 333:
			this.activity.alertDialog("获取数据失败");
			// An empty adapter clears whatever the grid showed before the failure.
			ActiveListActivity.getGridView(this.activity).setAdapter(new ReviewAdapter(this.activity, new ArrayList<>()));
			break;
		case 445:
			MagicListHandler magic_the_gathering = (MagicListHandler) msg.obj;
			// commit writes the flag synchronously, so it is stored before MagicActivity starts.
			this.activity.getSharedPreferences("server_define", Context.MODE_PRIVATE).edit()
					.putString("show_voice", magic_the_gathering.show_voice).commit();
			Intent intent = new Intent(this.activity, MagicActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("moment", magic_the_gathering.moment);
			bundle.putStringArrayList("listData", magic_the_gathering.listData);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);

			break;
		case 446:
			// The sort order text serves as the message to show; null or empty falls back to the
			// default error.
			if (ActiveListActivity.getSortOrder(this.activity) != null && !ActiveListActivity.getSortOrder(this.activity).equals("")) {
				Toast.makeText(this.activity, ActiveListActivity.getSortOrder(this.activity), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this.activity, "获取魔盒数据失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
