package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.SellPresenter;
import com.jm.android.selrelor.presenter.base.BasePresenter2;

/**
 * HomeFragment with a SellPresenter created on the first getPresenter call. initHomeFeatures is
 * empty, so home-only features are skipped.
 */
public class SellFragment extends HomeFragment {

    @Override
    public BasePresenter2 getPresenter() {
        if (presenter == null) {
            presenter = new SellPresenter();
        }
        return presenter;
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
