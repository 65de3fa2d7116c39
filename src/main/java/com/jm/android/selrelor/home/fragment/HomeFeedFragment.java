/*
 * Uses a CardNavPresenter as presenter, created into the inherited homePresenter on first call and
 * reused afterwards; listener setup is empty.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.home.presenter.CardNavPresenter;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;

public class HomeFeedFragment extends HomeFragment {


    @Override
    public BaseViewPresenter createPresenter() {
        if(homePresenter == null){
            homePresenter = new CardNavPresenter();
        }
        return homePresenter;
    }


    @Override
    public void setListeners() {
    }


}
