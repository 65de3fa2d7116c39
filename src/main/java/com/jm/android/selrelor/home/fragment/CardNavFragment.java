/*
 * Home fragment for card navigation that supplies a CardNavPresenter, skips the home feature setup
 * and sets the header title and back button.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.CardNavPresenter;
import com.jm.android.selrelor.presenter.base.BasePresenter2;

public class CardNavFragment extends HomeFragment {

    @Override
    public BasePresenter2 getPresenter() {
        // The presenter is built on the first call and then reused by every later call.
        if (presenter == null) {
            presenter = new CardNavPresenter();
        }
        return presenter;
    }

    @Override
    public void initHomeFeatures() {
    }

    public void initCardTitle(String title, boolean showBack) {
        mHomeHeaderLayout.initTitleForCardNav(title, showBack);
    }

}
