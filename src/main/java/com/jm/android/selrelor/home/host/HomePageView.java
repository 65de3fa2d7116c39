/*
 * Base page contract that gives access to the hosting activity and to the page's card view.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

public interface HomePageView extends MvpContractView {
    SelreLorBaseActivity getHostActivity();

    HomeCardView getCardView();
}
