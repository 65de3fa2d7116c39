/*
 * Initialises pages under the name "other", then, when the view is a HomePresenterFragment,
 * replaces that name with a non-empty "position" argument and shows the "title" argument as the
 * card title. onResume resumes under whatever name was settled.
 */
package com.jm.android.selrelor.home.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.fragment.HomePresenterFragment;
import com.jm.android.selrelor.home.host.HomePromoView;

/**
 * 非首页频道 presenter
 */
public class SellPresenter extends HomeFragmentPresenter {

    @Override
    public void initPages() {
        subClassName = "other";
        // initPagesFor always receives "other", because the bundle is read only afterwards.
        // Example: position "beauty" gives initPagesFor("other") and later resume("beauty").
        super.initPagesFor(subClassName);
        HomePromoView view = getView();
        if (view != null) {
            if (view instanceof HomePresenterFragment) {
                Bundle bundle = ((HomePresenterFragment) view).getArguments();
                HomePresenterFragment pf = (HomePresenterFragment) view;
                String title = "";
                if (bundle != null) {
                    if (!TextUtils.isEmpty(bundle.getString("position"))) {
                        subClassName = bundle.getString("position");
                    }

                    // getString yields null when "title" is absent, so showCardTitle can receive
                    // null. It gets "" only when the bundle itself is null.
                    title = bundle.getString("title");
                }
                pf.showCardTitle(title);
            }
        }
    }

    @Override
    public void onResume() {
        if (TextUtils.isEmpty(subClassName)) {
            subClassName = "other";
        }
        super.resume(subClassName);
    }
}
