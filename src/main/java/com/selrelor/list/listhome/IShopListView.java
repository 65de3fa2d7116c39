/*
 * Declares what a shop list screen provides: a progress dialog, toasts, empty and error states,
 * and list refresh with an adapter-reset flag.
 */
package com.selrelor.list.listhome;

import com.selrelor.list.base.IListView;
import com.selrelor.list.handler.ShopHandler;

import java.util.List;

public interface IShopListView extends IListView {
    void showProgressDialog();

    void closeProgressDialog();

    void toastMessage(String message);

    void notListData();

    void onError();

    void refreshListData(List<ShopHandler.ShopItem> list, boolean isResetAdapter);
}
