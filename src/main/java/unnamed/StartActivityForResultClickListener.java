/*
 * Custom dialog click listener that starts the given activity class for a result with the stored
 * request code, so the result comes back to the stored activity with that code. If the class is
 * null, the click does nothing.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class StartActivityForResultClickListener implements SelreLorDialog.OnClickListener
{
	private final SelreLorBaseActivity activity;
	private final Class targetClass;
	private final int requestCode;
	
	public StartActivityForResultClickListener(SelreLorBaseActivity _activity, Class _targetClass, int _requestCode)
	{
		activity = _activity;
		targetClass = _targetClass;
		requestCode = _requestCode;
	}

	@Override
	public void onClick()
	{
		if(targetClass != null)
		{
			Intent intent = new Intent();
			intent.setClass(activity.mContext, targetClass);
			activity.startActivityForResult(intent, requestCode);
		}
	}	
}
