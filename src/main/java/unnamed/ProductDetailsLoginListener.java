/*
 * Dialog button handler on the product page that opens UserLoginActivity. The product page stays
 * open beneath it, since it is not finished here.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.UserLoginActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class ProductDetailsLoginListener implements SelreLorDialog.OnClickListener {

    final ProductDetailsActivity activity;

    public ProductDetailsLoginListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(activity, UserLoginActivity.class);
        activity.startActivity(intent);
    }

}
