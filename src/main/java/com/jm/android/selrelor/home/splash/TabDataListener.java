/*
 * Callback for one tab's data request. Success records the request time for the presenter's nav
 * position in the shared lastRequestTimes map and refreshes that tab's page; failure and error
 * send message 445. Each outcome clears the presenter's navRequesting flag.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.baselib.request.ApiTool;

class TabDataListener implements ApiTool.ApiListener {

    final HomeFragmentPresenter owner;
    final int tabIndex;
    final String tabKey;

    TabDataListener(HomeFragmentPresenter owner, int tabIndex, String tabKey) {
        this.owner = owner;
        this.tabIndex = tabIndex;
        this.tabKey = tabKey;
    }

    @Override
    public void onSuccess() {
        HomeFragmentPresenter.lastRequestTimes.put(owner.navPosition, System.currentTimeMillis());
        owner.resumePageView(tabIndex, true, tabKey);

        // Cleared after resumePageView, so the flag is still set while the page refreshes.
        owner.navRequesting = false;
    }

    @Override
    public void onFail() {
        owner.eventHandler.sendMessage(owner.eventHandler.obtainMessage(445));
        owner.navRequesting = false;
    }

    @Override
    public void onError() {
        owner.eventHandler.sendMessage(owner.eventHandler.obtainMessage(445));
        owner.navRequesting = false;
    }

}
