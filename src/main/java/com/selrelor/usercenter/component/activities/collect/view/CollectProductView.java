/*
 * Callbacks for a favorited-products list: a page result with two scroll flags, the ids removed by
 * a delete, a refresh request, cart-add success, a cart-count update, and a sale-prompt success
 * for one item.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import com.selrelor.usercenter.component.pojo.FavProductItemV2;
import com.selrelor.usercenter.component.pojo.FavProductRspV2;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface CollectProductView extends UserCenterBaseView {
    void onGetListComlete(boolean isSuccess, FavProductRspV2 response, boolean scrollToStart, boolean scrollToInit);

    void onDeleteItemComlete(List<String> deleteIds);

    void refreshCurrentDatas();

    void addCartSuccess();

    void updateCartCount();

    void addSalePromptSuccess(FavProductItemV2 itemV2);
}
