/*
 * Button listener for the dialog CartItemHandler shows on error "506". It starts UserLoginActivity
 * from the adapter's activity, which it reaches through the handler's owner.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class LoginDialogListener implements SelreLorDialog.OnClickListener{
	final CartItemHandler owner;
	LoginDialogListener(CartItemHandler owner){
		this.owner = owner;
	}
	@Override
	public void onClick() {
		Intent intent = new Intent(owner.owner.activity, UserLoginActivity.class);
 	    owner.owner.activity.startActivity(intent);
	}
}
