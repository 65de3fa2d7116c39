/*
 * Callbacks the after-sale presenter drives: setItems fills the list from page 1, addItems appends
 * a later page or receives null past the end, and updateItem replaces one ticket.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.shopafter;

import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ShopAfterProgressView extends UserCenterBaseView {
    void setItems(List<ShopAfterProgressResp.TicketsBean> itemsBean);

    void addItems(List<ShopAfterProgressResp.TicketsBean> itemsBean);

    void updateItem(ShopAfterProgressResp.TicketsBean itemBean, Integer pos);
}
