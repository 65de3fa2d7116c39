/*
 * Handles a first-level pick in AddressSlideDialog: it stores the province, resets every city and
 * county field so stale lower levels cannot survive a province change, then asks the presenter to
 * load that province's cities.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.list.view.relevancyview.views.RelevancyView;

class ProvinceSelectedListener implements RelevancyView.OnRelevancyItemSelectedListener {
    final AddressSlideDialog dialog;

    ProvinceSelectedListener(AddressSlideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int index, Object data) {
        // The cast throws ClassCastException if the view hands over another type.
        onProvinceSelected(index, (AddressResp.AddressGetAreaItem) data);
    }

    public void onProvinceSelected(int index, AddressResp.AddressGetAreaItem data) {
        // A null item ends the call with the dialog's fields unchanged.
        if (data == null) {
            return;
        }
        SelrelorLogManager.getInstance().info("AddressSlideDialog --> ", "provincel address id = " + data.name);
        dialog.provinceName = data.name;
        dialog.provinceCode = data.code;
        // 一级改变的时候其他赋值为空
        dialog.countyId = "";
        dialog.cityName = "";
        dialog.cityCode = "";
        dialog.countyName = "";
        dialog.countyCode = "";
        //获取二级地址
        dialog.areaPresenter.loadCities(dialog.provinceCode, dialog.provinceName);
    }
}
