package unnamed;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.MyDesireListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//收藏页
public class DesireListLoadTask implements Runnable {
	/**
	 * Loads the wish list for every sale type, up to 1000 rows on page 1, and reports to the UI
	 * handler: 224 loaded, 335 server result not "1", 446 request failed.
	 */
	final MyEnjoyActivity activity;
	
	public DesireListLoadTask(MyEnjoyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The request and the result checks below both use this handler, read back from the
		// activity.
		MyEnjoyActivity.setDesireHandler(activity, new MyDesireListHandler());
		activity.param.put("path", "wishdeal/list.json");
		activity.param.put("page", "1");
		activity.param.put("rows_per_page", "1000");
		activity.param.put("sale_type", "all");
		int ret = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/list.json", activity.param, MyEnjoyActivity.getDesireHandler(activity));
		// Nothing is sent if the activity is finishing or has no UI handler.
		if (MyEnjoyActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = MyEnjoyActivity.getDesireHandler(activity).message;
				if (MyEnjoyActivity.getDesireHandler(activity).result != null && MyEnjoyActivity.getDesireHandler(activity).result.equals("1")) {
					MyEnjoyActivity.getUiHandler(activity).sendEmptyMessage(224);
				} else {
					MyEnjoyActivity.getUiHandler(activity).sendEmptyMessage(335);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				MyEnjoyActivity.getUiHandler(activity).sendEmptyMessage(446);
			}
		}
	}

}
