/*
 * Dialog button handler that adds the chosen valid spec of the product to the wish list through
 * wishAdd, with a quantity of 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

public class BuyOptionDialogListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public BuyOptionDialogListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        String price = PraiseActivity.getProductInfo(activity).getPrice();
        // A null price becomes an empty string. The button index is ignored in favour of the
        // stored spec index.
        if (price == null)
            price = "";
        PraiseActivity.wishAdd(activity, ((SpecOption) PraiseActivity.getValidSpecs(activity).get(PraiseActivity.getSpecIndex(activity))).getName(), price, 1);
    }
}
