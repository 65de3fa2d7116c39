/*
 * Callbacks the after-sales presenter uses: setItems replaces the list with page 1, addItems
 * appends a later page, and updateItem replaces one row.
 */
package com.selrelor.usercenter.component.activities.serviceguide.apply;

import com.selrelor.usercenter.component.pojo.AfterSalesListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface ShopAfterApplyView extends UserCenterBaseView {
    void setItems(List<AfterSalesListResp.AfterSales> datas);

    void addItems(List<AfterSalesListResp.AfterSales> datas);

    void updateItem(AfterSalesListResp.AfterSales afterSales,  Integer position);
}
