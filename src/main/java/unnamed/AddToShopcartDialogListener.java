/*
 * Dialog button handler that adds the currently chosen spec of the product to the shopping cart
 * with a quantity of 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.jm.android.selrelor.PraiseActivity;

public class AddToShopcartDialogListener implements DialogInterface.OnClickListener {
    final PraiseActivity activity;

    public AddToShopcartDialogListener(PraiseActivity act) {
        this.activity = act;
    }

    public void onClick(DialogInterface dialog, int which) {
        String price = PraiseActivity.getProductInfo(activity).getPrice();
        // A missing price is passed on as an empty string, never null.
        if (price == null) {
            price = "";
        }
        // The clicked button index is ignored. The spec comes from the activity's stored spec
        // index into its available specs.
        activity.addToShopcar(((SpecOption) PraiseActivity.getAvailableSpecs(activity).get(PraiseActivity.getSpecIndex(activity))).getName(),
                price, 1);
    }
}
