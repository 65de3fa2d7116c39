/*
 * Dialog confirm handler that opens another product's details by its hash id and then closes the
 * current screen. It builds a scheme intent with one hash_id key and value pair, tags the source
 * as a dialog from the current page, opens it and finishes the activity.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.detail.tools.ViewUtils;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.tools.intents.JmSchemeProductDetailsIntent;

import java.util.ArrayList;

class RelatedDealDialogListener implements SelreLorDialog.OnClickListener {

    final ActiveDealsEntity entity;
    final ProductDetailsActivity activity ;
    RelatedDealDialogListener(ProductDetailsActivity activity, ActiveDealsEntity entity){
        this.activity = activity;
        this.entity = entity;
    }
    @Override
    public void onClick() {
        JmSchemeProductDetailsIntent mIntendt = new JmSchemeProductDetailsIntent(activity);
        // keys and values are parallel lists, so index 0 of each list forms the single pair.
        ArrayList<String> values = new ArrayList<String>();
        ArrayList<String> keys = new ArrayList<String>();
        values.add(entity.hash_id);
        keys.add("hash_id");
        mIntendt.putTypeAndId(keys, values);
        ViewUtils.putFromInfo(mIntendt,activity.detailParams.getEagleEyeCrrentPage(),"dialog","","");
        mIntendt.openScheme(activity);
        // finish runs after openScheme, so the current details screen is closed rather than kept
        // behind the new one.
        activity.finish();
    }
}
