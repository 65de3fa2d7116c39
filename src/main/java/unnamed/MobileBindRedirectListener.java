/*
 * Dialog click listener that opens SubSetActivity with the "phone" extra set to false. This
 * happens only when the history screen's current keyword, trimmed, equals "need_mobile"; any other
 * value, including null, makes the click do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.HistoryActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class MobileBindRedirectListener implements SelreLorDialog.OnClickListener {
	final HistoryMessageHandler parent;

	MobileBindRedirectListener(HistoryMessageHandler hmh) {
		this.parent = hmh;
	}

	@Override
	public void onClick() {
		if (parent.activity.currentKeyword != null) {
			if ("need_mobile".equals(parent.activity.currentKeyword.trim())) {
				Intent intent = new Intent();
				intent.setClass(parent.activity, SubSetActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("phone", false);
				intent.putExtras(bundle);
				parent.activity.startActivity(intent);
			}
		}
	}
}
