/*
 * Callbacks for a favorited-brands list: a page result with its scroll flag, an add result, and a
 * delete result that also carries the affected CollectBrandRsp item.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import com.selrelor.usercenter.component.pojo.CollectBrandRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CollectBrandView extends UserCenterBaseView{

    void onGetListComlete(boolean isSuccess, CollectBrandRsp response, boolean scrollToStart);

    void onAddItemComlete(boolean isSuccess);

    void onDeleteItemComlete(boolean isSuccess, CollectBrandRsp.ItemEntity itemEntity);
}
