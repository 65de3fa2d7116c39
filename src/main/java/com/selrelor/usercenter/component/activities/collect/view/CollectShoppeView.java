/*
 * A single callback that delivers a CollectShoppeRsp page along with its scrollToStart flag.
 */
package com.selrelor.usercenter.component.activities.collect.view;

import com.selrelor.usercenter.component.pojo.CollectShoppeRsp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface CollectShoppeView extends UserCenterBaseView{
    void onGetListComplete(CollectShoppeRsp rsp, boolean scrollToStart);
}
