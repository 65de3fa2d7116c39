/*
 * Click action for the 555 dialog when the pending product key is not "506". If the pending brand
 * key, trimmed, equals "need_mobile", it opens SubSetActivity with the "phone" extra set to false;
 * otherwise it reloads the product list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.MyEnjoyActivity;
import com.jm.android.selrelor.SubSetActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

class SubSetDialogClickListener implements SelreLorDialog.OnClickListener {
	final MyEnjoyActivityHandler handler;

	SubSetDialogClickListener(MyEnjoyActivityHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick() {
		// The null check comes first, so a missing brand key leads to the reload branch.
		if (MyEnjoyActivity.getPendingBrandKey(handler.activity) != null && "need_mobile".equals(MyEnjoyActivity.getPendingBrandKey(handler.activity).trim())) {
			Intent intent = new Intent();
			intent.setClass(handler.activity, SubSetActivity.class);
			Bundle b = new Bundle();
			b.putBoolean("phone", false);
			intent.putExtras(b);
			handler.activity.startActivity(intent);
		} else {
			MyEnjoyActivity.loadProducts(handler.activity);
		}
	}
}
