package com.jm.android.selrelor;

import android.os.Bundle;

import com.jm.android.selrelor.helper.ActivityHelper;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public abstract class BaseActivity<P extends BaseViewPresenter, V extends MvpContractView> extends com.jm.android.selrelor.baselib.mvp.BaseActivity<P, V> {

    /**
     * Whether the first-install prize was taken in this run: the login screen sets it after the
     * magic box opens for the prize, and the home screens stop offering the prize once it is set.
     */
    private static boolean hasGetPrize;

    public boolean hasGetPrize() {
        return hasGetPrize;
    }

    public void setHasGetPrize(boolean hasGet) {
        hasGetPrize = hasGet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);
        ActivityHelper.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppConfigInit.refreshConfig(this);
    }

}
