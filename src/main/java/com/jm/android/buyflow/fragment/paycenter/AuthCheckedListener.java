/*
 * Mirrors the authorization checkbox into the fragment's confirmation data as 1 or 0, asks the
 * fragment to re-evaluate the submit button, then reports an "app_confirm_license" event with an
 * on/off type and the request's "ab" header value. Nothing happens when the confirmation data or
 * its auth part is absent.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.widget.CompoundButton;

import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.jumeisdk.CookieHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ConcisePayCenterFragment fragment;
    AuthCheckedListener(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.confirmationBean != null && fragment.confirmationBean.auth != null) {
            fragment.confirmationBean.auth.auth_checked = isChecked ? 1 : 0;
            // The flag is written before updateSubmitState, so the submit state is computed from
            // the new value.
            fragment.updateSubmitState();
            JSONObject castData = new JSONObject();
            try {
                if (fragment.confirmationBean.auth.auth_checked == 1) {
                    castData.put("type", "on");
                } else {
                    castData.put("type", "off");
                }
                castData.put("abtest", CookieHelper.buildHttpHeaders(fragment.getHostActivity()).get("ab"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsHelper.trackJsonEvent(fragment.getHostActivity(), "app_confirm_license", castData);
        }
    }
}
