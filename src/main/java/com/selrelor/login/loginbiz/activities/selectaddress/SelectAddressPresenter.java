/*
 * Loads the child addresses of the given parent id, showing a progress dialog before the request
 * and passing the returned list to the view on success.
 */
package com.selrelor.login.loginbiz.activities.selectaddress;

import com.selrelor.login.loginbiz.api.LoginApis;
import com.selrelor.login.loginbiz.pojo.SelectAddressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.List;

public class SelectAddressPresenter extends UserCenterBasePresenter<SelectAddressView> {

    public void getAddressList(int parentId) {
        getView().showProgressDialog();
        LoginApis.getAddressList(getView().getContext(), parentId, new SimpleListener<List<SelectAddressResp>>() {
            @Override
            protected void onSuccess(List<SelectAddressResp> list) {
                // The list is handed over as received; any empty-list handling is left to the
                // view.
                getView().onGetAddressList(list);
            }
        });
    }
}
