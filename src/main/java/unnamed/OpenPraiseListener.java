/*
 * Opens the full report list: when the panel's product id is non-empty, PraiseActivity starts with
 * the view's request code, product info and subscription as extras; otherwise the tap does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.PraiseActivity;

class OpenPraiseListener implements View.OnClickListener {
	final KoubeiView owner;

	OpenPraiseListener(KoubeiView _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(owner.productId)) {
			Intent praiseIntent = new Intent(
					owner.activity,
					PraiseActivity.class);
			praiseIntent.putExtra("request_code", owner.requestCode);
			praiseIntent.putExtra("product_info",
					owner.productInfo);
			praiseIntent.putExtra("subscription", owner.subscription);

			owner.activity.startActivity(praiseIntent);
		}
	}
}
