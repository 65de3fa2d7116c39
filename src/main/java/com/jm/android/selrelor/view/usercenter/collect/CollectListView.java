package com.jm.android.selrelor.view.usercenter.collect;

import com.jm.android.selrelor.usercenter.bean.CollectBrandRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * The favourite-brands page as CollectBrandPresenter reports to it.
 */
public interface CollectListView extends UserCenterBaseView {

    void onGetListComlete(boolean isSuccess, CollectBrandRsp response, boolean scrollToStart);

    void onAddItemComlete(boolean isSuccess);

    void onDeleteItemComlete(boolean isSuccess, CollectBrandRsp.ItemEntity itemEntity);
}
