/*
 * Runnable that, when run, hands the given activity to the init method of the AppInitManager
 * singleton.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class AppInitTask implements Runnable
{
	private final SelreLorBaseActivity activity;
	
	public AppInitTask(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}
	
	public void run()
	{
		AppInitManager.getInstance().init(activity);
	}
}
