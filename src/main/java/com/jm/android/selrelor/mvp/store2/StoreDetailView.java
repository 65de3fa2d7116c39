/*
 * Store detail screen contract: progress, content passed as a StoreDetailHandler, empty and error
 * states, plus setting the tab index and refreshing the community count.
 */
package com.jm.android.selrelor.mvp.store2;

import com.jm.android.selrelor.handler.StoreDetailHandler;
import com.jm.android.selrelor.mvp.base2.BaseView;

public interface StoreDetailView extends BaseView {
    public void showProgress();
    public void showStoreDetail(StoreDetailHandler storeDetailHandler);
    public void showEmpty();
    public void showError();
    public void setTabIndex(int tabIndex);
    public void refreshCommunityNumber();


}
