/*
 * Background thread that fetches flagship store data for a label and posts the parsed handler
 * itself to the activity. A code of 1 with handler result 1 sends message 3 with the
 * FlagShipServerDataHandler as msg.obj. A code of 1 with any other result sends 4. Any other code
 * puts the prompt text for res into m_sMessage and sends 4.
 */
package unnamed;

import android.os.Message;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ActiveGroupHandler;
import com.jm.android.selrelor.handler.FlagShipServerDataHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;

import java.util.HashMap;
import java.util.Map;

public class FlagshipStoreTask extends Thread
{
	private final SelreLorBaseActivity activity;
	private final String label;
	
	public FlagshipStoreTask(SelreLorBaseActivity _activity, String _label)
	{
		activity = _activity;
		label = _label;
	}
	
	public void run()
	{
		// A new handler is created on each run, so the object posted as msg.obj belongs to this
		// run alone.
		FlagShipServerDataHandler handler = new FlagShipServerDataHandler();
		Map<String, String> subParam = new HashMap<String, String>();
		subParam.put("path", "mall/flagshipstore.json");
		subParam.put("label", this.label);
		int res = SelreLorConnective.GetRequestAndParse(activity.mContext, "mall/flagshipstore.json", subParam, handler);
		if(1 == res)
		{
			activity.m_sMessage = ActiveGroupHandler.getInstanceForLastData().message;
			if(1 == handler.result)
			{
				Message msg = activity.mBaseActivityHandler.obtainMessage(3);
				msg.obj = handler;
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
