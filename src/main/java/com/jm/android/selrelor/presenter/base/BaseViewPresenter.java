/*
 * Abstract presenter base that binds its view type to MvpContractView and passes either no view or
 * a given view up to BasePresenter.
 */
package com.jm.android.selrelor.presenter.base;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

/**
 * @Description: View presenter层的抽象基类,将View与Presenter作强耦合约束
 *
 */
public abstract class BaseViewPresenter<T extends MvpContractView> extends BasePresenter<T> {

    public BaseViewPresenter() {
        super();
    }

    public BaseViewPresenter(T view) {
        super(view);
    }
}
