/*
 * Fetches config/list.json on a worker thread and parses the reply into the given
 * ConfigListHandler. A result of 1 posts message 5 with the handler to mSpecialTimeHandler. Any
 * other result posts message 6 with the code in arg1, so the receiver can tell success from
 * failure by message number.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ConfigListHandler;
import com.jm.android.selrelor.tools.Constant;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;

public class ConfigListThread extends Thread
{
	final SpecialTimeSaleActivity activity;
	final ConfigListHandler handler;
	
	public ConfigListThread(SpecialTimeSaleActivity mainActivity, ConfigListHandler _handler)
	{
		super();
		activity = mainActivity;
		handler = _handler;
	}
	
	@Override
	public void run()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		// The only request parameter; its value comes from Constant.APPFIRSTINSTALL_VALUE.
		params.put("appfirstinstall", Constant.APPFIRSTINSTALL_VALUE);
		int result = SelreLorConnective.GetRequestAndParse(activity.mContext, "config/list.json", params, handler);
		if (result == 1)
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(5);
			msg.obj = handler;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}else
		{
			Message msg = activity.mSpecialTimeHandler.obtainMessage(6);
			msg.arg1 = result;
			activity.mSpecialTimeHandler.sendMessage(msg);
		}
	}
}
