/*
 * Closes the fragment's dialog, opens the ID card binding popup with request code 8888 and the
 * current ID verification info and address id, logs an "app_confirm_idcard" event, and finally
 * hides the progress indicator.
 */
package com.jm.android.buyflow.fragment.paycenter;

import com.jm.android.buyflow.activity.paycenter.BindIdCardPopActivity;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BindIdCardRunnable implements Runnable {
    final ConcisePayCenterFragment fragment;
    final boolean fromLocation;
    BindIdCardRunnable(ConcisePayCenterFragment fragment, boolean fromLocation) {
        this.fragment = fragment;
        this.fromLocation = fromLocation;
    }
    @Override
    public void run() {
        fragment.dismissDialog();
        BindIdCardPopActivity.start(fragment.getHostActivity(), 8888, fragment.confirmationBean.idVerifyInfo, fragment.addressId, false);
        JSONObject castData = new JSONObject();
        try {
            // The flag is inverted on output: fromLocation true sends "0", and false sends "1".
            castData.put("from_location_s", fromLocation ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsHelper.trackJsonEvent(fragment.getHostActivity(), "app_confirm_idcard", castData);
        fragment.hideProgress();
    }
}
