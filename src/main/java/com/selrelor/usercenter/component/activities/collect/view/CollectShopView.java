/*
 * Callbacks driven by CollectShopPresenter. The third argument of onGetListComlete receives the
 * presenter's scroll-to-start flag. The add and delete callbacks are only ever called with true.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import com.selrelor.usercenter.component.pojo.CollectShopRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CollectShopView extends UserCenterBaseView {
    void onGetListComlete(boolean isSuccess, CollectShopRsp response, boolean isReadMore);

    void onAddItemComlete(boolean isSuccess);

    void onDeleteItemComlete(boolean isSuccess);
}
