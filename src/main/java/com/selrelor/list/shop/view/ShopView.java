/*
 * Callbacks a shop screen exposes: supplying its shop id, opening login with a request code,
 * showing store details or a missing shop, favorite add or remove results, toasts and closing a
 * progress dialog.
 */
package com.selrelor.list.shop.view;

import com.selrelor.list.base.IListView;
import com.selrelor.list.handler.AddFavHandler;
import com.selrelor.list.handler.StoreDetailHandler;

public interface ShopView extends IListView {
    String getShopId();

    void toLoginActivity(int requestCode);

    void updateStoreDetail(StoreDetailHandler storeDetailHandler);

    void showShopNotExist();

    void addOrDelFavoriteFail(String message);

    void addFavoriteSuccess(AddFavHandler addFavHandler);

    void delFavoriteSuccess(String message);

    void toastMessage(String message);

    void closeProgressDialog();
}
