/*
 * Applies a delivery-day tab choice. It marks the chosen day as the default in the shared list and
 * redraws the delivery-time row of the pay center list. It then saves the index and its
 * description to the "user" preferences and records a statistics event.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.content.Context;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.listener.TabSelectCallback;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;

import java.util.List;

class DeliveryDaySelectHandler implements TabSelectCallback {

    final PayCenterActivity activity;
    final List deliveryDays;

    DeliveryDaySelectHandler(PayCenterActivity activity, List deliveryDays) {
        this.activity = activity;
        this.deliveryDays = deliveryDays;
    }

    @Override
    public void onTabSelected(int index) {
        // Every entry is rewritten so only the chosen one keeps isDefault 1; for example, index 2
        // of four days gives 0,0,1,0. The index must be in range, since get(index) below would
        // throw otherwise.
        for (int i = 0; i < this.deliveryDays.size(); i++) {
            ((ConfirmationShowBean.DeliveryDay) this.deliveryDays.get(i)).isDefault = i == index ? 1 : 0;
        }
        this.activity.payCenterAdapter.notifyItemChanged(this.activity.payCenterAdapter.getDeliveryTimePosition());
        // Remember the chosen delivery time for the next checkout
        this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", index).putString("paycenter_receive_time", ((ConfirmationShowBean.DeliveryDay) this.deliveryDays.get(index)).desc).apply();
        StatisticsHelper.trackEventWithDetail(this.activity, "\u7ed3\u7b97\u4e2d\u5fc3", "\u9009\u62e9\u6536\u8d27\u65f6\u95f4", ((ConfirmationShowBean.DeliveryDay) this.deliveryDays.get(index)).desc);
    }
}
