/*
 * Dialog item listener that stores the tapped position as activity.mSkuIndex, so a later button
 * press adds the SKU at that index.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.SelreLorBaseActivity;

public class SkuSelectClickListener implements DialogInterface.OnClickListener
{
	private final SelreLorBaseActivity activity;
	
	public SkuSelectClickListener(SelreLorBaseActivity _activity)
	{
		activity = _activity;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		activity.mSkuIndex = which;		
	}
}
