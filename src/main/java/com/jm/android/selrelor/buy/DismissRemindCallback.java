/*
 * Either answer to the direct-mail notice continues the purchase. Choosing not to be reminded also
 * stores "notip" as true, which startBuy reads before showing the notice again.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.views.DirectMailDialog;

 class DismissRemindCallback implements DirectMailDialog.DirectMailDialogListener {
    final ProductBuyHelper owner;
    final PrefsHelper prefs;

     DismissRemindCallback(ProductBuyHelper helper, PrefsHelper prefsHelper){
        owner = helper;
        prefs = prefsHelper;
    }

    public void onNoRemind() {
        owner.proceedPurchase();
        prefs.putBoolean("notip", true);
    }

    public void onKnow() {
        owner.proceedPurchase();
    }
}
