/*
 * Presenter for one home tab that first starts pages under the key "coutuan". When its view is a
 * CardNavHomeFragment, it takes the key, title and back-button flag from the fragment arguments
 * and sets up the title bar. onResume resumes under the stored key, falling back to "coutuan" when
 * that key is empty.
 */
package com.jm.android.selrelor.home.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.fragment.CardNavHomeFragment;

/**
 * 凑团 标签的视图展现层
 */
public class CouTuanTabFragment extends HomeFragmentPresenter {

    @Override
    public void initPages() {
        subClassName = "coutuan";
        // Pages are initialised with the default key before any "position" argument replaces it.
        super.initPagesForPage(subClassName);

        boolean showBack = true;//默认显示回退按钮

        String title = "";

        if (getView() != null && getView() instanceof CardNavHomeFragment) {
            Bundle bundle = ((CardNavHomeFragment) getView()).getArguments();
            if(bundle != null
                && !TextUtils.isEmpty(bundle.getString("position"))) {
                subClassName = bundle.getString("position");
            }
            if (bundle != null) {
                title = bundle.getString("title");
                showBack = bundle.getBoolean("showBack",true);
            }


            CardNavHomeFragment coaIndexFragment=(CardNavHomeFragment)getView();
            coaIndexFragment.initTitleBar(title,showBack);

        }
    }

    @Override
    public void onResume() {
        if (TextUtils.isEmpty(subClassName)) {
            subClassName = "coutuan";
        }
        super.resumeHomePage(subClassName);
    }
}
