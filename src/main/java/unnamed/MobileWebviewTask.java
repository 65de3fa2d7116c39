/*
 * Background thread that fetches web-view settings for a label and posts them to the activity. A
 * code of 1 copies the parsed message into m_sMessage. It then sends message 7 with
 * handler.mobileWebviewInfo as msg.obj on handler result 1, or message 4 otherwise. Any other code
 * puts the prompt for res into m_sMessage and sends 4.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.MobileWebviewHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class MobileWebviewTask extends Thread
{
	private final SelreLorBaseActivity activity;
	private final String label;
	
	public MobileWebviewTask(SelreLorBaseActivity _activity, String _label)
	{
		activity = _activity;
		label = _label;
	}
	
	public void run()
	{
		Map<String, String> subParam = new HashMap<String, String>();
		subParam.put("path", "activity/webview.json");
		subParam.put("label", this.label);

		MobileWebviewHandler handler = new MobileWebviewHandler();
		int res = SelreLorConnective.GetRequestAndParse(activity.mContext, "activity/webview.json", subParam, handler);
		if(1 == res)
		{
			// Set before either message is sent, so the receiver of message 4 has the text to
			// show.
			activity.m_sMessage = handler.message;
			if(1 == handler.result)
			{
				Message msg = activity.mBaseActivityHandler.obtainMessage(7);
				msg.obj = handler.mobileWebviewInfo;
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
