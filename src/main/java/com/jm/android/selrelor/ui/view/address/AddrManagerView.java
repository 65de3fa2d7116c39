package com.jm.android.selrelor.ui.view.address;

import com.jm.android.selrelor.usercenter.bean.AddressResp;

/**
 * The address list page as its presenter sees it (what usercenter.fragment.address.AddrManagerFragment
 * implements).
 */
public interface AddrManagerView extends LoadingToastView {

    void onGetListComplete(boolean succ, AddressResp.AddressGetListResp result);

    void onCheckAddressComplete(boolean succ, AddressResp.AddressItem result);

    void onBindAddrComplete(boolean succ, String msg);

    void onSetDefaultAddrComplete(boolean succ, String id);
}
