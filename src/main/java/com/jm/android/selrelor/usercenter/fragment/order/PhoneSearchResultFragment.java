/*
 * Lists orders found by phone-number search, with paged loading and a detail screen opened per
 * order. Every request goes through one lazily created presenter and asks for 20 items per page.
 * Opening an order remembers that item, so a later refreshCurrentData reloads only its page.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.os.Bundle;

import com.selrelor.usercenter.component.api.NewOrderApis;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.presenter.usercenter.order.PhoneSearchResultFragmentPresenter;
import com.jm.android.selrelor.usercenter.bean.OrderListResp;

public class PhoneSearchResultFragment extends OrderFragment {

    public static PhoneSearchResultFragment newInstance() {
        Bundle args = new Bundle();

        PhoneSearchResultFragment fragment = new PhoneSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PhoneSearchResultFragmentPresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new PhoneSearchResultFragmentPresenter();
        }
        return (PhoneSearchResultFragmentPresenter)mPresenter;
    }


    @Override
    public void refreshAllDatas() {
        // The page counter is reset, then page 1 is requested again from the start.
        mPageNumber = 0;
        getPresenter().getPhoneOrderList(String.valueOf(1), String.valueOf(20), false, true, false);
    }

    @Override
    public void refreshCurrentData() {
        // This does nothing until gotoOrderDetail has stored an item. It then reloads only that
        // item's page_num, for example "3" with size "20".
        if (this.curNeedRefreshItem != null) {
            getPresenter().getPhoneOrderList(String.valueOf(curNeedRefreshItem.page_num), String.valueOf(20), true, false, false);
        }
    }

    @Override
    public void addMoreDatas() {
        // The next page is one past mPageNumber, so mPageNumber 2 requests "3". Nothing is
        // requested once isLastPage equals 1.
        int requestPage = mPageNumber + 1;
        if (isLastPage != 1) {
            getPresenter().getPhoneOrderList(String.valueOf(requestPage), String.valueOf(20), false, false, true);
        }
    }


    @Override
    protected void gotoOrderDetail(OrderListResp.OrderItem orderItem) {
        // Items without query_params cannot be opened. The order id, package id and uid are joined
        // into one encrypted parameter for the detail route.
        if (orderItem.query_params != null) {
            Bundle customBundle = new Bundle();
            customBundle.putString("query_params", NewOrderApis.getEncryptParam(orderItem.query_params.order_id, orderItem.query_params.package_id, orderItem.uid));
            PageRouter.create("jumeimall://page/account/order/detail_by_phone").withBundle(customBundle).go(getActivity());
            this.curNeedRefreshItem = orderItem;
        }
    }

}
