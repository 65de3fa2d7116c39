/*
 * Runs when the delivery-unreachable dialog is confirmed. It reloads the page, acts on the
 * server-given action, and records a click event whose position_detail names the branch that ran.
 */
package com.jm.android.buyflow.activity.paycenter;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.listener.PageActionCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class DeliveryUnreachableCallback implements PageActionCallback {

    final PayCenterActivity activity;

    final ConfirmationShowBean.DeliveryUnreachable unreachable;

    DeliveryUnreachableCallback(PayCenterActivity activity, ConfirmationShowBean.DeliveryUnreachable unreachable) {
        this.activity = activity;
        this.unreachable = unreachable;
    }

    @Override
    public void onComplete() {
        // The reload is requested before the action is read, whatever the action value is.
        activity.reloadPage();

        final String action = unreachable.action;
        Map<String, String> map = new HashMap<String, String>();
        // Only "remove" and "redirect_address_list" trigger anything. Any other action still sends
        // the event, but with an empty map.
        if ("remove".equals(action)) {
            activity.deleteAddress();
            map.put("position_detail", "delete");
        } else if ("redirect_address_list".equals(action)) {
            activity.openAddressList();
            map.put("position_detail", "otheraddr");
        }
        StatisticsHelper.trackMapEvent("click_addr_unavailable_dialog", map, activity);
    }
}
