/*
 * Deferred step that opens the ID-card binding pop-up with request code 8888, the given ID info,
 * the activity's agreement state and the location flag. It then logs an app_confirm_idcard event
 * and hides the progress indicator.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import org.json.JSONException;
import org.json.JSONObject;

class IdVerifyRunnable implements Runnable {

    final PayCenterActivity activity;
    final ConfirmationShowBean.IdVerifyInfo info;
    final boolean fromLocation;

    IdVerifyRunnable(PayCenterActivity activity, ConfirmationShowBean.IdVerifyInfo info, boolean fromLocation) {
        this.activity = activity;
        this.info = info;
        this.fromLocation = fromLocation;
    }

    @Override
    public void run() {
        BindIdCardPopActivity.startBindIdCard(activity,
                8888, info, activity.agreementChecked, fromLocation);
        JSONObject ordObj = new JSONObject();
        try {
            // The flag is inverted for the log: fromLocation true records "0", and false records
            // "1".
            ordObj.put("from_location_s", fromLocation ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsHelper.trackJsonEvent(activity, "app_confirm_idcard", ordObj);
        activity.hideProgress();
    }
}
