/*
 * Dialog button listener that opens UserLoginActivity from the activity held by the given
 * HistorySearchHandler, which uses it when a subscription reply has pendingTag 506.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;

class HistoryLoginClickListener implements OnClickListener {

	final HistorySearchHandler is;

	HistoryLoginClickListener(HistorySearchHandler is) {
		this.is = is;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(HistoryLoginClickListener.this.is.activity, UserLoginActivity.class);
		HistoryLoginClickListener.this.is.activity.startActivity(intent);
	}

}
