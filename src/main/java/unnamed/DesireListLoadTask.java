/*
 * Loads the wish list for MyEnjoyActivity off the UI thread by posting wishdeal/list.json with the
 * activity's shared param map. It reports 224, 335 or 446 to the uiHandler after setting
 * m_sMessage. On 224, MyEnjoyActivityHandler calls renderDesires.
 */
package unnamed;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.MyDesireListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//收藏页
public class DesireListLoadTask implements Runnable {
	final MyEnjoyActivity activity;
	
	public DesireListLoadTask(MyEnjoyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.desireHandler = new MyDesireListHandler();
		activity.param.put("path", "wishdeal/list.json");
		activity.param.put("page", "1");
		activity.param.put("rows_per_page", "1000");
		// sale_type "all" is sent only by this loader, alongside the same page and rows keys the
		// brand loader writes.
		activity.param.put("sale_type", "all");
		int ret = SelreLorConnective.PostRequestAndParse(activity, "wishdeal/list.json", activity.param, activity.desireHandler);
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = activity.desireHandler.message;
				// The result is compared as the string "1", so a null result goes to the 335
				// branch.
				if (activity.desireHandler.result != null && activity.desireHandler.result.equals("1")) {
					activity.uiHandler.sendEmptyMessage(224);
				} else {
					activity.uiHandler.sendEmptyMessage(335);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.uiHandler.sendEmptyMessage(446);
			}
		}
	}

}
