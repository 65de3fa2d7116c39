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
		// A new parser is used on every run, so results from an earlier load are not reused.
		FriendlinkAppHandler handler = new FriendlinkAppHandler();
		activity.param.put("Path", "poster/friend_link.json");
		// The large page size lets all links come back in one page.
		activity.param.put("rows_per_page", "100000");
		errNo = SelreLorConnective.GetRequestAndParse(activity, "poster/friend_link.json", activity.param, handler);
		if(FriendlinkActivity.getUiHandler(activity) != null && activity != null && !activity.isFinishing()) {
			if(errNo == 1) {
				FriendlinkActivity.setMessage(activity, handler.message);
				if(handler.result == 1) {
					// The list is stored before 222 is sent, because showLinks reads it from the
					// activity.
					FriendlinkActivity.setLinkList(activity, handler.rowsList);
					FriendlinkActivity.getUiHandler(activity).sendMessage(FriendlinkActivity.getUiHandler(activity).obtainMessage(222));
				} else {
					FriendlinkActivity.getUiHandler(activity).sendMessage(FriendlinkActivity.getUiHandler(activity).obtainMessage(333));
				}
			} else {
				FriendlinkActivity.setMessage(activity, SelreLorConnective.getPromptMsg(errNo));
				FriendlinkActivity.getUiHandler(activity).sendMessage(FriendlinkActivity.getUiHandler(activity).obtainMessage(444));
			}
		}
	}

}
