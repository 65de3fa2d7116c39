/*
 * Supplies HomeFragment with a SellPresenter that is created on the first createPresenter call and
 * reused afterwards; pull-to-refresh and setTitle3 do nothing here.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.SellPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

public class HomePresenterFragment extends HomeFragment {
    @Override
    public BaseViewPresenter createPresenter() {
        if (homePresenter == null) {
            homePresenter = new SellPresenter();
        }
        return homePresenter;
    }

    @Override
    public void onPullRefresh() {

    }

    public void setTitle3(String title) {
    }
}
