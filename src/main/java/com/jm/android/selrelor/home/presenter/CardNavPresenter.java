/*
 * Sets up pages under the default sub-class name "coutuan", lets a non-empty "position" argument
 * of a HomeFeedFragment view replace that name, shows its "title" argument, and resumes with the
 * name, falling back to the default when it is empty.
 */
package com.jm.android.selrelor.home.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.home.fragment.HomeFeedFragment;
import com.jm.android.selrelor.home.host.HomePromoView;

public class CardNavPresenter extends HomeFragmentPresenter {

    @Override
    public void initPages() {
        subClassName = "coutuan";
        // initPagesFor receives the default before the arguments are read, so a position override
        // only reaches later calls such as resume.
        super.initPagesFor(subClassName);
        HomePromoView view = getView();
        if (view != null && view instanceof HomeFeedFragment) {
            HomeFeedFragment cardNavFragment = (HomeFeedFragment) view;
            Bundle args = cardNavFragment.getArguments();
            String title = "";
            if (args != null) {
                if (!TextUtils.isEmpty(args.getString("position")))
                    subClassName = args.getString("position");
                title = args.getString("title");
                args.getBoolean("showBack", true);
            }
            // Without arguments the title stays "", so showCardTitle still runs with an empty
            // title.
            cardNavFragment.showCardTitle(title);
        }
    }

    @Override
    public void onResume() {
        if (TextUtils.isEmpty(subClassName)) {
            subClassName = "coutuan";
        }
        super.resume(subClassName);
    }


}
