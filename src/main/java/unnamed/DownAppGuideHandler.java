/*
 * Handler bound to the guide page activity; it overrides no methods, so messages get the default
 * Handler handling.
 */
package unnamed;

import android.os.Handler;

import com.jm.android.selrelor.DownAppGuidePageActivity;

public class DownAppGuideHandler extends Handler{
	private DownAppGuidePageActivity activity;
	public DownAppGuideHandler(DownAppGuidePageActivity activity) 
	{
		this.activity = activity;
	}
}
