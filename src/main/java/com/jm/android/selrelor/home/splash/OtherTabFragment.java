/*
 * Presenter for any other home tab that starts pages under the key "other". When its view is a
 * SellHomeFragment, it takes the key and title from the fragment arguments and builds the
 * navigation tabs with that title. onResume resumes under the stored key, or under "other" when
 * that key is empty.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.fragment.SellHomeFragment;

/**
 * 其它所有TAB的视图展现层
 */
public class OtherTabFragment extends HomeFragmentPresenter {

    @Override
    public void initPages() {
        String title = "";
        subClassName = "other";
        super.initPagesForPage(subClassName);

        if (getView() != null && getView() instanceof SellHomeFragment) {
            Bundle bundle = ((SellHomeFragment) getView()).getArguments();
            if(bundle != null
                && !TextUtils.isEmpty(bundle.getString("position"))) {
                subClassName = bundle.getString("position");
            }
            if (bundle != null) {
                title = bundle.getString("title");
            }
            SellHomeFragment sellHomeFragment = (SellHomeFragment)getView();
            sellHomeFragment.initNavigateTabs(title);
        }
    }

    @Override
    public void onResume() {
        if (TextUtils.isEmpty(subClassName)) {
            subClassName = "other";
        }
        super.resumeHomePage(subClassName);
    }
}
