/*
 * Dialog button handler for the expired-cart screen: when the activity's expired item list exists,
 * it hides the clear button and then asks the activity to clear the expired items.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ShopCartExpiredActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class ExpiredCartDialogListener implements SelreLorDialog.OnClickListener {

	final ShopCartExpiredActivity activity;

	public ExpiredCartDialogListener(ShopCartExpiredActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// A null list skips both steps and the button stays visible; an empty but non-null list
		// still hides it and runs the clear.
		if (ShopCartExpiredActivity.getExpiredItems(activity) != null) {
			ShopCartExpiredActivity.getClearButton(activity).setVisibility(
					View.GONE);
			ShopCartExpiredActivity.clearExpired(activity);
		}
	}

}
