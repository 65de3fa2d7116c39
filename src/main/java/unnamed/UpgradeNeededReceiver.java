/*
 * Broadcast receiver that, on the needupgrade action, logs the action and starts the activity's
 * upgrade check. Intents with other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class UpgradeNeededReceiver extends BroadcastReceiver
{
	private final SelreLorBaseActivity activity;
	
	public UpgradeNeededReceiver(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onReceive(Context c, Intent i)
	{
		String action = i.getAction();
		// Comparing with the constant first means a null action is ignored instead of throwing.
		if ("com.jm.android.selrelor.action.needupgrade".equals(action))
		{
			SelreLorLogMng.getInstance().i("SelreLorBaseActivity", "action = " + i.getAction());
			activity.checkeUpgradeServer();
		}
	}
}
