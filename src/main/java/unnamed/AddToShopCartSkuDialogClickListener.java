/*
 * Dialog button handler that adds the SKU chosen earlier in the dialog to the shopping cart with
 * quantity 1. It uses the note holder's title as sub-title text.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.SelreLorBaseActivity;

import java.util.ArrayList;

public class AddToShopCartSkuDialogClickListener implements DialogInterface.OnClickListener
{
	private final SelreLorBaseActivity activity;
	private final DealFilter noteHolder;
	private final ArrayList skuList;
	
	public AddToShopCartSkuDialogClickListener(SelreLorBaseActivity _activity, DealFilter _noteHolder, ArrayList _skuList)
	{
		activity = _activity;
		noteHolder = _noteHolder;
		skuList = _skuList;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		String sub_title_contents = noteHolder.getTitle();
		if(sub_title_contents == null)	sub_title_contents = "";
		// activity.mSkuIndex must already be a valid index into skuList, as set by the dialog's
		// item listener; the name of that element is passed as the SKU. A null title has become ""
		// on the line above.
		activity.addToShopcar(((FilterState)skuList.get(activity.mSkuIndex)).getName(), sub_title_contents, 1);
	}
}
