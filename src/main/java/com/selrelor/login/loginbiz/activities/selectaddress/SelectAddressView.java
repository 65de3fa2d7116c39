/*
 * Callbacks a screen implements to receive a loaded address list or to learn that loading failed.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import com.selrelor.login.loginbiz.pojo.SelectAddressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface SelectAddressView extends UserCenterBaseView {
    void onGetAddressList(List<SelectAddressResp> list);

    void onGetAddressFailed();
}
