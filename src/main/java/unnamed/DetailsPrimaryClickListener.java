/*
 * Details screen button handler that either opens the SKU chooser or adds the already known SKU to
 * the wish list.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.PraiseDetailsActivity;

public class DetailsPrimaryClickListener implements View.OnClickListener {
    final PraiseDetailsActivity activity;

    public DetailsPrimaryClickListener(PraiseDetailsActivity act) {
        this.activity = act;
    }

    public void onClick(View v) {
        // A direct add needs both a single SKU and a non-null selected id. In every other case
        // runChooseSku is called with 1.
        if (!PraiseDetailsActivity.hasSingleSku(activity) || PraiseDetailsActivity.getSelectedSkuId(activity) == null) {
            PraiseDetailsActivity.runChooseSku(activity, 1);
        } else {
            String price = PraiseDetailsActivity.getProductInfo(activity).getPrice();
            // A null price is sent as an empty string, and the quantity is fixed at 1.
            if (price == null) price = "";
            PraiseDetailsActivity.runAddToWishList(activity, PraiseDetailsActivity.getSelectedSkuId(activity), price, 1);
        }
    }

}
