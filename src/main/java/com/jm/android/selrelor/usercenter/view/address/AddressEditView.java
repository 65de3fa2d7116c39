/*
 * Callbacks for loading the address list, binding, checking and setting a default address. Each
 * one reports a success flag, and the bind and default callbacks also pass an aid string.
 */
package com.jm.android.selrelor.usercenter.view.address;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;

public interface AddressEditView extends UserCenterBaseView {

    public void onGetListComplete(boolean b, AddressResp.AddressGetListResp response);

    public void onBindAddrComplete(boolean bSuccess, String aid);

    public void onCheckAddressComplete(boolean bSuccess, AddressResp.AddressItem addressItem);

    public void onSetDefaultAddrComplete(boolean bSuccess, String aid);
}
