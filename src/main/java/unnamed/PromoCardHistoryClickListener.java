/*
 * Leaves the promo card screen for the history list when the attached view is clicked. The current
 * magic type and moment are passed as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.MagicMyHostoryActivity;
import com.jm.android.selrelor.MagicPromoCardActivity;

public class PromoCardHistoryClickListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    public PromoCardHistoryClickListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context,
                MagicMyHostoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type_magic_sauma", MagicPromoCardActivity.getMagicType(activity));
        bundle.putString("moment", activity.moment);
        intent.putExtras(bundle);

        activity.context.startActivity(intent);
        // The card screen finishes after the history starts, so it is taken off the back stack.
        activity.finish();
    }

}
