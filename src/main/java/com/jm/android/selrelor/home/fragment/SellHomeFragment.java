/*
 * Home fragment variant backed by an OtherTabFragment presenter, whose header title is set through
 * the sell-page title initializer.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.splash.OtherTabFragment;
import com.jm.android.selrelor.presenter.base.BasePresenter;

public class SellHomeFragment extends HomeFragment {
    @Override
    public BasePresenter createPresenter() {
        // The presenter is created only on the first call; later calls reuse it.
        if (presenter == null) {
            presenter = new OtherTabFragment();
        }

        return presenter;
    }

    @Override
    public void clearCards() {
    }

    public void initNavigateTabs(String title) {
        mHomeHeaderLayout.initTitleForSell(title);
    }
}
