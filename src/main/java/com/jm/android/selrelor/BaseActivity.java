package com.jm.android.selrelor;

import android.os.Bundle;

import com.jm.android.selrelor.helper.ActivityHelper;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public abstract class BaseActivity<P extends BaseViewPresenter, V extends MvpContractView> extends com.jm.android.selrelor.baselib.mvp.BaseActivity<P, V> {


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
