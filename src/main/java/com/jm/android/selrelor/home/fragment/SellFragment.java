package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.SellPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

/**
 * HomeFragment with a SellPresenter created on the first getPresenter call. setListeners is
 * empty, so the home header's search and menu listeners are skipped.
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
    public void setListeners() {
    }

    /**
     * Needs the views bound first, because the card title layout is set by the view binding.
     */
    public void initNavigateTabs(String title) {
        showCardTitle(title);
    }

}
