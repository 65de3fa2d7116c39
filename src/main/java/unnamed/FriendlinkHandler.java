/*
 * Handles the code FriendlinkLoadTask sends. Code 222 updates the empty-view state with true, 333
 * alerts m_sMessage or a fixed request-failed text when it is null or empty, and 444 alerts the
 * stored error prompt. The progress dialog is closed first in every case.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.FriendlinkActivity;

public class FriendlinkHandler extends Handler{
	private FriendlinkActivity activity;
	public FriendlinkHandler(FriendlinkActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		activity.cancelProgressDialog();
		if (!activity.destroyed) {
			switch (msg.what) {
	        case 222:
	        	activity.updateEmptyView(true);
	        	break;
		    case 333:
		    	if (activity.m_sMessage == null
						|| "".equals(activity.m_sMessage)) {
					activity.m_sMessage = "请求数据失败";
				}
		    	activity.alertDialog(activity.m_sMessage);
		    	break;
		    case 444:
		    	activity.alertDialog(activity.m_sMessage);
		    	break;
		    default:
		    	break;
			}
		}
	}


}
