/*
 * Custom dialog click listener that finishes the activity it was built with when clicked, which
 * closes that screen.
 */
package unnamed;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class FinishActivityClickListener implements SelreLorDialog.OnClickListener
{
	private final SelreLorBaseActivity activity;
	
	public FinishActivityClickListener(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}

	@Override
	public void onClick()
	{
		activity.finish();
	}
}
