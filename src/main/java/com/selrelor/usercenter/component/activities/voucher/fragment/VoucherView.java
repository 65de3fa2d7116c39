/*
 * Voucher list page contract: it receives one page of items, toggles the empty view, and fills the
 * empty view's content from an EmptyItem.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment;

import com.selrelor.usercenter.component.pojo.VoucherResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface VoucherView extends UserCenterBaseView {
    /**
     * The list is typed as a wildcard, so a page may mix item kinds and the view must sort them
     * out itself.
     */
    void onQuerySuccess(List<? extends Object> currentPageVoucherList);

    void showEmptyView(boolean state);
    void updateEmptyView(VoucherResp.EmptyItem emptyItem);
}
