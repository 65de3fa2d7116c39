/*
 * Loads the liked-products list for MyEnjoyActivity off the UI thread. The parser is stored
 * through setEnjoyHandler and read back through getEnjoyHandler. Message 222 makes
 * MyEnjoyActivityHandler call renderProducts, 333 shows m_sMessage or a fallback prompt, and 444
 * shows the text from getPromptMsg.
 */
package unnamed;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.MyEnjoyListtHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//收藏页
public class LikeListLoadTask implements Runnable {
	final MyEnjoyActivity activity;
	
	public LikeListLoadTask(MyEnjoyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		MyEnjoyActivity.setEnjoyHandler(activity, new MyEnjoyListtHandler());
		// This endpoint starts with a slash and uses the keys currPage and rowsPerPage, with the
		// first page numbered 0. The brand and wish loaders use page and rows_per_page starting at
		// 1.
		activity.param.put("path", "/like/likes.json");
		activity.param.put("currPage", "0");
		activity.param.put("rowsPerPage", "1000");
		int ret = SelreLorConnective.PostRequestAndParse(activity, "/like/likes.json", activity.param, MyEnjoyActivity.getEnjoyHandler(activity));
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = MyEnjoyActivity.getEnjoyHandler(activity).message;
				if (MyEnjoyActivity.getEnjoyHandler(activity).result != null && MyEnjoyActivity.getEnjoyHandler(activity).result.equals("1")) {
					activity.uiHandler.sendEmptyMessage(222);
				} else {
					activity.uiHandler.sendEmptyMessage(333);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.uiHandler.sendEmptyMessage(444);
			}
		}
	}

}
