/*
 * Callbacks the RMA presenter drives: setItems fills the list from page 1, addItems appends a
 * later page or receives null past the end, and updateItem replaces one row.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.rma;

import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ShopAfterRmaProgressView extends UserCenterBaseView {
    void setItems(List<ShopAfterRmaProgressResp.ListBean> itemsBean);

    void addItems(List<ShopAfterRmaProgressResp.ListBean> itemsBean);

    void updateItem(ShopAfterRmaProgressResp.ListBean itemBean, Integer pos);
}
