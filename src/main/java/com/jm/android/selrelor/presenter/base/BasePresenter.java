package com.jm.android.selrelor.presenter.base;

import com.jm.android.selrelor.baselib.mvp.ToastView;

/**
 * The presenter base of the older screens (product comments, Q&A, home): the view lifecycle of
 * {@link com.jm.android.selrelor.baselib.mvp.BasePresenter} under the package these screens import.
 */
public class BasePresenter<V extends ToastView> extends com.jm.android.selrelor.baselib.mvp.BasePresenter<V> {

    public BasePresenter() {
        super();
    }

    public BasePresenter(V view) {
        super(view);
    }
}
