/*
 * Callbacks an address-action view implements to receive the results of binding, deleting and
 * editing addresses, area and area-code lookups and a locate-level check, plus a needAlert query
 * that the view itself answers.
 */
package com.jm.android.selrelor.usercenter.view.address;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.bean.AreaCodeResp;

import java.util.List;

public interface AddressActionView extends UserCenterBaseView {

    public void onBindAddrComplete(boolean bSuccess);

    public void onDeleteAddrComplete(boolean bSuccess, AddressResp.AddressDeleteRsp response);

    public void onEditAddrComplete(boolean bSuccess, AddressResp.AddressEditAreaResp response);

    public void onGetLocateLevelSuccess(boolean bIsCurrentLevel);

    public boolean needAlert();

    public void onGetAreaComplete(boolean bSave, int type, String errcode, List<AddressResp.AddressGetAreaItem> address);

    /**
     * Success passes the separate area-code fields along with the full AreaCodeResp, while the
     * failure callback gets only the country code.
     */
    public void onGetAreaCodeSuccess(String areaCodeFlag, String areaCodeId, String areaCodeName, String areaCode, AreaCodeResp response, String countryCode);

    public void onGetAreaCodeFail(String countryCode);

}
