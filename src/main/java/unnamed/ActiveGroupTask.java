/*
 * Background thread that fetches activity-group data for a label and stores the parsed result as
 * the shared last-data instance of ActiveGroupHandler. The first request passes false as its last
 * argument. If that request does not return 1, the task makes one more request with true. When a
 * request returns 1, the parsed message is copied into m_sMessage, and the task sends message 2
 * with label and elabel in its Bundle, or message 4. On any other code, m_sMessage gets the prompt
 * text for that code and message 4 is sent.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveGroupTask extends Thread
{
	private final SelreLorBaseActivity activity;
	private final String label;
	private final String extraLabel;
	
	public ActiveGroupTask(SelreLorBaseActivity _activity, String _label, String _extraLabel)
	{
		activity = _activity;
		label = _label;
		extraLabel = _extraLabel;
	}
	
	public void run()
	{
		ActiveGroupHandler handler = new ActiveGroupHandler();
		Map<String, String> subParam = new HashMap<String, String>();
		subParam.put("path", "activity/mobile_activity.json");
		subParam.put("label", this.label);
		List<ActiveGroupHandler> cacheData = new ArrayList<ActiveGroupHandler>();
		int res = SelreLorConnective.GetRequestAndParseByMemCache(activity.mContext, "activity/mobile_activity.json", subParam, handler, cacheData,true, 600L, false);
		// Any result other than 1 from the first call leads to exactly one retry, which differs
		// only in the last argument.
		if(1 != res)
		{
			// Clear whatever the first call added, so that cacheData.get(0) below comes only from
			// the retry.
			cacheData.clear();
			res = SelreLorConnective.GetRequestAndParseByMemCache(activity.mContext, "activity/mobile_activity.json", subParam, handler, cacheData, true, 600L, true);
		}
		if(1 == res)
		{
			// If the call filled cacheData, its first entry is the result; otherwise the handler
			// passed in is used, so the last-data instance is set in both cases before it is read.
			if(cacheData.size() >0)
				ActiveGroupHandler.setInstanceForLastData((cacheData.get(0)));
			else
				ActiveGroupHandler.setInstanceForLastData(handler);
			
			// Read back through the static getter, so this is the object stored just above.
			activity.m_sMessage = ActiveGroupHandler.getInstanceForLastData().message;
			if(1 == ActiveGroupHandler.getInstanceForLastData().result)
			{
				Message msg = new Message();
				msg.what = 2;
				Bundle data = new Bundle();
				data.putString("label", label);
				data.putString("elabel", extraLabel);
				msg.setData(data);
				activity.mBaseActivityHandler.sendMessage(msg);
			}
			else
			{
				activity.mBaseActivityHandler.sendEmptyMessage(4);
			}
		}
		else
		{
			activity.m_sMessage = SelreLorConnective.getPromptMsg(res);
			activity.mBaseActivityHandler.sendMessage(activity.mBaseActivityHandler.obtainMessage(4));
		}
	}
}
