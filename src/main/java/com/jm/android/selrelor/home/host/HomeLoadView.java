/*
 * MVP view contract for loading feedback: show or hide the loading state, switch refresh and
 * load-more on or off, and signal that a load has finished.
 */
package com.jm.android.selrelor.home.host;

import com.jm.android.selrelor.contract.mvp.MvpContractView;

public interface HomeLoadView extends MvpContractView {
    void showLoadingState();

    void setLoadMoreEnabled(boolean canScroll);

    void hideLoadingState();

    void setRefreshEnabled(boolean enabled);

    void onLoadComplete();
}
