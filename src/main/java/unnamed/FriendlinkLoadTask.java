/*
 * Fetches the friend-link app list with a GET to poster/friend_link.json and hands the outcome to
 * the activity's handler. A new FriendlinkAppHandler parses each reply, so no parsed state carries
 * over between runs. Its message, or the prompt for an error code, is stored in m_sMessage before
 * 222, 333 or 444 is sent.
 */
package unnamed;

import com.jm.android.selrelor.FriendlinkActivity;
import com.jm.android.selrelor.handler.FriendlinkAppHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class FriendlinkLoadTask implements Runnable{
	private FriendlinkActivity activity;
	public FriendlinkLoadTask(FriendlinkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		int errNo;
		FriendlinkAppHandler handler = new FriendlinkAppHandler();
		activity.param.put("Path", "poster/friend_link.json");
		// A page size of 100000 asks for the whole list in one page.
		activity.param.put("rows_per_page", "100000");
		errNo = SelreLorConnective.GetRequestAndParse(activity, "poster/friend_link.json", activity.param, handler);
		if(activity.handler != null && activity != null && !activity.isFinishing()) {
			if(errNo == 1) {
				activity.m_sMessage = handler.message;
				if(handler.result == 1) {
					// The list is stored before 222 is sent, because updateEmptyView reads it from the
					// activity.
					activity.appList = handler.appList;
					activity.handler.sendMessage(activity.handler.obtainMessage(222));
				} else {
					activity.handler.sendMessage(activity.handler.obtainMessage(333));
				}
			} else {
				activity.m_sMessage = SelreLorConnective.getPromptMsg(errNo);
				activity.handler.sendMessage(activity.handler.obtainMessage(444));
			}
		}
	}

}
