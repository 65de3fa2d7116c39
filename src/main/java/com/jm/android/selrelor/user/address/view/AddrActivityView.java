package com.jm.android.selrelor.user.address.view;

import com.jm.android.selrelor.baselib.mvp.ToastView;
import com.jm.android.selrelor.usercenter.AddressActivity;

/**
 * The address screen that hosts the list, add and detail pages (what usercenter.AddressActivity
 * implements).
 */
public interface AddrActivityView extends ToastView {

    @Override
    AddressActivity getContext();

    void switchFragment(int addrType);
}
