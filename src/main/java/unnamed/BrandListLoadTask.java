/*
 * Loads the liked-brands list for MyEnjoyActivity off the UI thread. It posts like/brands.json
 * using the activity's shared param map, puts the text to show into m_sMessage, and tells the
 * activity's uiHandler the outcome as message 223, 334 or 445.
 */
package unnamed;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.handler.MyEnjoyBrandListHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

//收藏页
public class BrandListLoadTask implements Runnable {
	final MyEnjoyActivity activity;
	
	public BrandListLoadTask(MyEnjoyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A new parser goes on the activity before the request, so its fields come only from this
		// response.
		activity.brandHandler = new MyEnjoyBrandListHandler();
		activity.param.put("path", "like/brands.json");
		activity.param.put("page", "1");
		// Asks for page 1 with up to 1000 rows, so the whole list comes back in one request.
		activity.param.put("rows_per_page", "1000");
		int ret = SelreLorConnective.PostRequestAndParse(activity, "like/brands.json", activity.param, activity.brandHandler);
		if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
			if (ret == 1) {
				activity.m_sMessage = activity.brandHandler.message;
				if (activity.brandHandler.result != null && activity.brandHandler.result.equals("1")) {
					activity.uiHandler.sendEmptyMessage(223);
				} else {
					// MyEnjoyActivityHandler has no case for 334 or 445, so for these codes it
					// only dismisses the progress dialog.
					activity.uiHandler.sendEmptyMessage(334);
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(ret);
				activity.uiHandler.sendEmptyMessage(445);
			}
		}
	}

}
