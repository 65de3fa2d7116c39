package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.SellPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

public class HomePresenterFragment extends HomeFragment {
    @Override
    public BaseViewPresenter providePresenter() {
        // Created on the first call only; later calls return the same SellPresenter.
        if (presenter == null) {
            presenter = new SellPresenter();
        }
        return presenter;
    }

    /**
     * Does nothing in this subclass.
     */
    @Override
    public void refresh() {

    }

    public void setTitle3(String title) {
    }
}
