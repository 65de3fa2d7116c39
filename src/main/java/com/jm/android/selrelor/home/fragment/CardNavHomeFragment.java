/*
 * Home fragment variant whose presenter is a CouTuanTabFragment and whose header title is set
 * through the card-nav title initializer.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.splash.CouTuanTabFragment;
import com.jm.android.selrelor.presenter.base.BasePresenter;

public class CardNavHomeFragment extends HomeFragment {
    @Override
    public BasePresenter createPresenter() {
        // The presenter is built only on the first call; later calls return the same stored
        // instance.
        if (presenter == null) {
            presenter = new CouTuanTabFragment();
        }

        return presenter;
    }

    @Override
    public void clearCards() {
    }

    public void initTitle(String title, boolean hasGift) {
        mHomeHeaderLayout.initTitleForCardNav(title, hasGift);
    }

    @Override
    protected boolean isBottomLineVisible() {
        return true;
    }
}
