/*
 * Search screen contract: supplies the shop id, shows toasts, and shows hot search words or their
 * absence.
 */
package com.selrelor.list.shop.view;

import com.selrelor.list.base.IListView;

import java.util.List;

public interface StoreProSearchView extends IListView {
    void toastMessage(String message);

    String getShopId();

    void noHotWordData();

    void refreshHotWordData(List<String> hot_searchs);
}
