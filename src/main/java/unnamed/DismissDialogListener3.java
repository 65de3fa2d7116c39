/*
 * Dialog button listener that only dismisses the clicked dialog; the activity it keeps is not read
 * in onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class DismissDialogListener3 implements DialogInterface.OnClickListener
{
	private final SelreLorBaseActivity activity;
	
	public DismissDialogListener3(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();			
	}
}
