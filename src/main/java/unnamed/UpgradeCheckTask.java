/*
 * Runnable that asks the server whether an update exists and records the answer as KEY_HAS_UPDATE
 * in the app preferences. It sets activity.isCheckingUpgrade to true while it runs, writes its
 * path into the shared param map, and parses the response into activity.upgradeHandler. Only a
 * code of 1 with has_update equal to "1" stores 1 and sends message 888. Every other outcome
 * stores 0.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.tools.SelreLorConnective;

public class UpgradeCheckTask implements Runnable
{
	private final SelreLorBaseActivity activity;
	
	public UpgradeCheckTask(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}
	
	public void run()
	{
		activity.param.put("path", "account/check_for_update.json");
		activity.isCheckingUpgrade = true;
		int res = SelreLorConnective.GetRequestAndParse(activity, "account/check_for_update.json", activity.param, activity.upgradeHandler);
		if(activity.mBaseActivityHandler == null || activity.mContext == null || activity.mContext.getApplicationContext() == null)	return;
		
		if(1 == res)
		{
			// A null or empty has_update falls to the outer else and stores 0, the same as any
			// value other than "1".
			if(activity.upgradeHandler.has_update != null && !"".equals(activity.upgradeHandler.has_update))
				if("1".equals(activity.upgradeHandler.has_update))
				{
					SharedPreferences tmpPreferences = activity.mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
					Editor tmpEditor = tmpPreferences.edit();
					tmpEditor.putInt("KEY_HAS_UPDATE", 1);
					// commit writes synchronously, so the flag is stored before message 888 is
					// sent.
					tmpEditor.commit();

					activity.mBaseActivityHandler.sendEmptyMessage(888);
				}
				else
				{
					SharedPreferences tmpPreferences = activity.mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
					Editor tmpEditor = tmpPreferences.edit();
					tmpEditor.putInt("KEY_HAS_UPDATE", 0);
					tmpEditor.commit();
				}
			else
			{
				SharedPreferences tmpPreferences = activity.mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
				Editor tmpEditor = tmpPreferences.edit();
				tmpEditor.putInt("KEY_HAS_UPDATE", 0);
				tmpEditor.commit();
			}
		}
		else
		{
			SharedPreferences tmpPreferences = activity.mContext.getSharedPreferences("app", Context.MODE_PRIVATE);
			Editor tmpEditor = tmpPreferences.edit();
			tmpEditor.putInt("KEY_HAS_UPDATE", 0);
			tmpEditor.commit();
		}
		activity.isCheckingUpgrade = false;
	}
}
