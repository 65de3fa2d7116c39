/*
 * Click listener that passes a button tap on the product page straight to
 * ProductDetailsActivity.subscribeDeal. It has the same body as SubscribeDealClickListener.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;

public class SubscribeDealButtonListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    public SubscribeDealButtonListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.subscribeDeal();
    }

}
