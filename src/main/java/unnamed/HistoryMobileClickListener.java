/*
 * Dialog button listener that HistorySearchHandler attaches when a subscription reply carries
 * message text.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.HistorySearchActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog.OnClickListener;

class HistoryMobileClickListener implements OnClickListener {

	final HistorySearchHandler is;

	HistoryMobileClickListener(HistorySearchHandler is) {
		this.is = is;
	}

	@Override
	public void onClick() {
		// Only a filterTag of need_mobile, ignoring surrounding spaces, opens SubSetActivity with
		// phone set to false; any other tag, or null, does nothing.
		if (HistoryMobileClickListener.this.is.activity.filterTag != null
				&& "need_mobile".equals(HistoryMobileClickListener.this.is.activity.filterTag.trim())) {
			Intent intent = new Intent();
			intent.setClass(HistoryMobileClickListener.this.is.activity, SubSetActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("phone", false);
			intent.putExtras(mBundle);
			HistoryMobileClickListener.this.is.activity.startActivity(intent);
		}
	}
}
