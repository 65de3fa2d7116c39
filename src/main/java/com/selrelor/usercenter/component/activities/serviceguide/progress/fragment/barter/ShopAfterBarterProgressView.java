/*
 * View contract through which the presenter delivers a first page, appended pages and one reloaded
 * item.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.barter;

import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ShopAfterBarterProgressView extends UserCenterBaseView {

    void setItems(List<ShopAfterBarterProgressResp.ExchangesBean> items);

    void addItems(List<ShopAfterBarterProgressResp.ExchangesBean> items);

    void updateItem(ShopAfterBarterProgressResp.ExchangesBean exchangesBean, Integer position);
}
