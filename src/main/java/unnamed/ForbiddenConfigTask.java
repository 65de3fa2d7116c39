/*
 * Background thread that fetches the app-forbidden configuration and records it in preferences.
 * When the response parses and contains forbidden info, the task stores both its enabled flag and
 * the info itself. If enabled is set, it also opens AppQueueActivity with the pause extra set to
 * true. A failed request or missing info stores false, so the app counts as not forbidden.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.AppQueueActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.selrelor.tools.SelreLorConnective;
import com.jm.android.selrelor.tools.SelreLorPreference;

import java.util.HashMap;
import java.util.Map;

public class ForbiddenConfigTask extends Thread
{
	private final SelreLorBaseActivity activity;
	private final SelreLorPreference preference;
	
	public ForbiddenConfigTask(SelreLorBaseActivity _activity, SelreLorPreference _preference)
	{
		activity = _activity;
		preference = _preference;
	}
	
	public void run()
	{
		ForbiddenHandler forbiddenHandler = new ForbiddenHandler();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("path", "config/forbidden.json");
		int res = SelreLorConnective.GetRequestAndParse(activity, "config/forbidden.json", paramMap, forbiddenHandler);
		if(1 == res)
		{
			if(forbiddenHandler.forbiddenInfo != null)
			{
				ScheduledItem forbiddenInfo = forbiddenHandler.forbiddenInfo;
				preference.storeIsAppForbidden(forbiddenInfo.enabled);
				preference.storeAppForbiddenInfo(forbiddenInfo);
				if(forbiddenInfo.enabled)
				{
					Intent intent = new Intent(activity, AppQueueActivity.class);
					intent.putExtra("pause", true);
					activity.startActivity(intent);
				}
			}
			else
			{
				// Missing info overwrites any earlier forbidden flag with false instead of keeping
				// it.
				preference.storeIsAppForbidden(false);
			}
		}
		else
		{
			preference.storeIsAppForbidden(false);
		}
	}
}
