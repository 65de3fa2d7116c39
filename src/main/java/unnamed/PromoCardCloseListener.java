/*
 * Closes the promo card screen when the attached view is clicked, by finishing the activity and
 * changing nothing else.
 */
package unnamed;

import android.view.View;

import com.jm.android.selrelor.MagicPromoCardActivity;

public class PromoCardCloseListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    public PromoCardCloseListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
