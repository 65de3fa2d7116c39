package unnamed;

import android.view.View;

import com.jm.android.selrelor.PraiseActivity;

/**
 * Button handler that either opens the spec chooser or adds the already selected spec to the wish
 * list with a quantity of 1.
 */
public class PraiseAddWishAltListener implements View.OnClickListener {
    final PraiseActivity activity;

    public PraiseAddWishAltListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(View v) {
        // A direct add needs a single spec and a non-null selected id. Otherwise chooseSpec runs
        // with 1.
        if (!PraiseActivity.isSingleSpec(activity) || PraiseActivity.getSelectedId(activity) == null) {
            PraiseActivity.chooseSpec(activity, 1);
        } else {
            String price = PraiseActivity.getProductInfo(activity).getPrice();
            // A null price is sent as an empty string.
            if (price == null) price = "";
            PraiseActivity.wishAdd(activity, PraiseActivity.getSelectedId(activity), price, 1);
        }
    }
}
