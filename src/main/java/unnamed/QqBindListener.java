/*
 * Dialog button action that opens OAuthActivity for a result, with extras marking the request as
 * coming from a product and asking to bind QQ. The reply returns to the share activity under
 * request code 20999.
 */
package unnamed;

import android.content.Intent;

import com.jm.android.selrelor.OAuthActivity;
import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class QqBindListener implements SelreLorDialog.OnClickListener {
    final ShareGoodsInfoActivity activity;

    public QqBindListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent i = new Intent(activity, OAuthActivity.class);
        i.putExtra("from", "product");
        i.putExtra("bind", "qq");
        activity.startActivityForResult(i, 20999);
    }
}
