/*
 * Dialog button action that posts message 9991 to the share activity's handler. The message is
 * obtained from that same handler, so its target is set.
 */
package unnamed;

import com.jm.android.selrelor.ShareGoodsInfoActivity;
import com.jm.android.selrelor.controls.SelreLorDialog;

public class ShareRetryListener implements SelreLorDialog.OnClickListener {
    final ShareGoodsInfoActivity activity;

    public ShareRetryListener(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ShareGoodsInfoActivity.getHandler(activity).sendMessage(
                ShareGoodsInfoActivity.getHandler(activity).obtainMessage(9991));
    }
}
