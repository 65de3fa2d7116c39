/*
 * Dialog click listener that sends the user from the history screen to the login screen, reaching
 * the activity through the owning message handler.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class LoginRedirectListener implements SelreLorDialog.OnClickListener {
	final HistoryMessageHandler parent;

	LoginRedirectListener(HistoryMessageHandler hmh) {
		this.parent = hmh;
	}
	@Override
	public void onClick() {
		Intent intent = new Intent(parent.activity, UserLoginActivity.class);
		parent.activity.startActivity(intent);
	}
}
