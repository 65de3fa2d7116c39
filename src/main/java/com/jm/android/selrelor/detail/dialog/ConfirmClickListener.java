/*
 * Confirm handler for AddressSlideDialog: when the province, city and county names are all set, it
 * builds an AddressItem from the dialog's fields, passes it to conformListener if one is
 * registered, and dismisses.
 */
package com.jm.android.selrelor.detail.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {
    final AddressSlideDialog dialog;

    ConfirmClickListener(AddressSlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Any empty name keeps the dialog open with a wait message, since city and county are
        // cleared on each higher-level pick until the next level is chosen.
        if (TextUtils.isEmpty(dialog.provinceName) || TextUtils.isEmpty(dialog.cityName) || TextUtils.isEmpty(dialog.countyName)) {
            ToastUtils.showShort(dialog.context, "亲，正在找地址，请稍等片刻。。。");
            // Exit is called here too, so the enter call is still paired on the early return.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (dialog.conformListener != null) {
            AddressResp.AddressItem addressItem = new AddressResp.AddressItem();
            addressItem.status = "0";
            // Names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC".
            addressItem.structured_address_new = dialog.provinceName + dialog.cityName + dialog.countyName;
            addressItem.address = "";
            addressItem.province_code = dialog.provinceCode;
            addressItem.city_code = dialog.cityCode;
            addressItem.district_code = dialog.countyCode;
            addressItem.address_id = "";
            dialog.conformListener.onConform(addressItem);
            SelrelorLogManager.getInstance().info("AddressSlideDialog --> ", addressItem.address);
        }
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
