/*
 * Presenter for an AddrActivityView that only stores an address type given through setAddrType;
 * creation is left entirely to the base presenter.
 */
package com.selrelor.usercenter.component.activities.setting.presenter;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.selrelor.usercenter.component.activities.setting.view.AddrActivityView;

public class AddrActivityPresenter extends BasePresenter<AddrActivityView> {

    private static final String FROM = "mobile_app_sign_up";
    /**
     * Holds the value last passed to setAddrType.
     */
    private int mAddrType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setAddrType(int addrType) {
        this.mAddrType = addrType;
    }
}
