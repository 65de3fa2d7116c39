/*
 * Dialog button action on the product detail screen that opens UserLoginActivity for a result, so
 * the login outcome returns to the detail activity under request code 1000.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class ProductDetailsLoginForResultListener implements SelreLorDialog.OnClickListener {
	final ProductDetailsActivity activity;

	public ProductDetailsLoginForResultListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent();
		intent.setClass(this.activity, UserLoginActivity.class);
		this.activity.startActivityForResult(intent, 1000);
	}
}
