package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.SellPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

/**
 * HomeFragment with a SellPresenter created on the first getPresenter call. initHomeFeatures is
 * empty, so home-only features are skipped.
 */
public class SellFragment extends HomeFragment {

    @Override
    public BaseViewPresenter createPresenter() {
        if (homePresenter == null) {
            homePresenter = new SellPresenter();
        }
        return homePresenter;
    }

    @Override
    public void initHomeFeatures() {
    }

    /**
     * Needs the views bound first, because mHomeHeaderLayout is set by the view binding.
     */
    public void initNavigateTabs(String title) {
        mHomeHeaderLayout.initTitleForSell(title);
    }

}
