/*
 * Callbacks for the address list screen: list loading, binding, setting a default, and checking a
 * chosen address, each with a success flag plus a message or item.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface AddrManagerView extends UserCenterBaseView {
    void onGetListComplete(boolean isSuccess, AddressResp.AddressGetListResp item);
    void onBindAddrComplete(boolean isSuccess, String msg);
    void onSetDefaultAddrComplete(boolean isSuccess, String msg);
    void onCheckAddressComplete(boolean isSuccess, AddressResp.AddressItem item);
}
