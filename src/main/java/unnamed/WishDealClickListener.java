/*
 * Handles the add-to-wish-list button. With a variant chosen, it animates the goods image and adds
 * one unit of activity.sku with the product code. Otherwise it scrolls to the variant chooser and
 * shows a toast asking for a choice.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.tools.ToastTools;

public class WishDealClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    public WishDealClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.isChoice && activity.sku != null) {
            activity.setTransLateView(activity.goodsImageView);
            String productCode = activity.productold.getProductCode();
            // A null product code is sent as an empty string, so no null reaches addWishDeal.
            if(productCode==null){
                productCode = "";
            }

            activity.addWishDeal(activity.sku, productCode, 1);
        } else {
            // The scroll target is the chooser's top minus mStatusLayout's height, so the chooser
            // ends up just below that layout.
            activity.mScrollView.scrollTo(0, activity.mChoiceTypeLayout.getTop() - activity.mStatusLayout.getHeight());
            ToastTools.makeText(activity, "请先选择型号",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
