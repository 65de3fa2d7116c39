package com.jm.android.selrelor.view.usercenter.collect;

import com.jm.android.selrelor.usercenter.bean.CollectShopRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * The followed-shops page as CollectShopPresenter reports to it.
 */
public interface CollectShopView extends UserCenterBaseView {

    void onGetListComlete(boolean isSuccess, CollectShopRsp response, boolean scrollToStart);

    void onAddItemComlete(boolean isSuccess);

    void onDeleteItemComlete(boolean isSuccess);
}
