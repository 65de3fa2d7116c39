/*
 * Callbacks a presenter uses to report address-editing results back to its screen. They cover area
 * lookups by level and parent id, area-code lookups, delete, bind, set-default and edit outcomes,
 * and location-level results. Most carry a success flag, a response, or both.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.component.pojo.AreaCodeResp;
import com.selrelor.usercenter.component.pojo.LocationResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface AddrEditItemView extends UserCenterBaseView {
    boolean needAlert();
    void onGetAreaComplete(boolean isSuccess, int level, String cId, List<AddressResp.AddressGetAreaItem>
            item);
    void onGetAreaCodeFail(String msg);
    /**
     * Success hands over the individual code and name fields along with the full response, so the
     * receiver can use either.
     */
    void onGetAreaCodeSuccess(String countryCode, String areaCode, String shortName, String regionId,
                              AreaCodeResp resp, String regionNameMax);
    void onDeleteAddrComplete(boolean isSuccess, AddressResp.AddressDeleteRsp rsp);
    void onBindAddrComplete(boolean isSuccess);
    void onSetDefaultAddrComplete(boolean isSuccess);
    void onEditAddrComplete(boolean isSuccess, AddressResp.AddressEditAreaResp resp);
    void onGetLocateLevelSuccess(LocationResp locationResp);
}
