/*
 * Custom dialog click listener that opens the given activity class from the stored activity. If
 * the target class is null, the click does nothing.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class StartActivityClickListener implements SelreLorDialog.OnClickListener
{
	private final SelreLorBaseActivity activity;
	private final Class targetClass;
	
	public StartActivityClickListener(SelreLorBaseActivity _activity, Class _targetClass)
	{
		activity = _activity;
		targetClass = _targetClass;
	}

	@Override
	public void onClick()
	{
		if(targetClass != null)
		{
			Intent intent = new Intent();
			// An explicit intent, built from the activity's mContext and the target class.
			intent.setClass(activity.mContext, targetClass);
			activity.startActivity(intent);
		}
	}	
}
