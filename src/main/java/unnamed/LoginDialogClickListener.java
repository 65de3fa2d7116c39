/*
 * Click action for the dialog that MyEnjoyActivityHandler shows on message 555 when the pending
 * product key is "506": it starts UserLoginActivity from that handler's activity.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class LoginDialogClickListener implements SelreLorDialog.OnClickListener {
	final MyEnjoyActivityHandler handler;

	LoginDialogClickListener(MyEnjoyActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(handler.activity, UserLoginActivity.class);
		handler.activity.startActivity(intent);
	}
}
