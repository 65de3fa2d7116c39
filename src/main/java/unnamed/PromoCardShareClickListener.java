/*
 * Opens a share panel for the won prize when clicked. A Share object is built from the prize name,
 * the magic type and fixed arguments. Its dialog is shown at the bottom of the screen, anchored to
 * the card screen's top layout.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.MagicPromoCardActivity;
import com.jm.android.selrelor.tools.Share;

public class PromoCardShareClickListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    public PromoCardShareClickListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Share share = new Share(activity.context,
                activity.prizeName, "ismagic", true,
                MagicPromoCardActivity.getMagicType(activity));
        share.getShareDialog().showAtLocation(MagicPromoCardActivity.getTopLayout(activity),
                Gravity.BOTTOM, 0, 0);
    }

}
