package com.jm.android.selrelor.view.usercenter.address;

import com.jm.android.selrelor.ui.view.address.LoadingToastView;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.bean.AreaCodeResp;

import java.util.List;

/**
 * The address add/edit page as its presenter and AddressActivity see it (what
 * usercenter.fragment.address.AddNewItemFragment, and AddrDetailFragment through it, implement).
 */
public interface AddressView extends LoadingToastView {

    void onGetAreaCodeSuccess(String strProvince, String strCity, String strCounty, String address, AreaCodeResp model, String locateProvider);

    void onGetAreaCodeFail(String locateProvider);

    void onGetLocateLevelSuccess(boolean locateLevel);

    void onGetAreaComplete(boolean success, int level, String code, List<AddressResp.AddressGetAreaItem> list);

    void onEditAddrComplete(boolean success, AddressResp.AddressEditAreaResp model);

    void onBindAddrComplete(boolean success);

    void onDeleteAddrComplete(boolean success, AddressResp.AddressDeleteRsp model);

    /** Whether leaving the page now should ask to confirm dropping the edits. */
    boolean needAlert();
}
