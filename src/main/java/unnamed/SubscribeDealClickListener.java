/*
 * Forwards a view click to ProductDetailsActivity.subscribeDeal with no checks of its own, the
 * same as SubscribeDealButtonListener.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.ProductDetailsActivity;

public class SubscribeDealClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    public SubscribeDealClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.subscribeDeal();
    }

}
