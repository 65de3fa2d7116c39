/*
 * Reacts to a second-level pick in AddressSlideDialog: it stores the city name and code on the
 * dialog, clears the county, and asks the dialog's presenter to load counties for that city.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.list.view.relevancyview.views.RelevancyView;

class CitySelectedListener implements RelevancyView.OnRelevancyItemSelectedListener {
    final AddressSlideDialog dialog;

    CitySelectedListener(AddressSlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, Object data) {
        // A null item passes the cast and is ignored below; an item of another type throws
        // ClassCastException.
        onCitySelected(index, (AddressResp.AddressGetAreaItem) data);
    }

    public void onCitySelected(int index, AddressResp.AddressGetAreaItem data) {
        if (data == null) {
            return;
        }
        SelrelorLogManager.getInstance().info("AddressSlideDialog --> ", "city address name = " + data.name);
        dialog.cityName = data.name;
        dialog.cityCode = data.code;

        // 二级改变的时候其他赋值为空
        dialog.countyName = "";
        dialog.countyCode = "";

        dialog.areaPresenter.loadCounties(dialog.cityCode, dialog.cityName);
    }
}
