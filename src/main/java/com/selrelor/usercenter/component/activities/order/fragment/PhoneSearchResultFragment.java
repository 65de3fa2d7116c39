/*
 * Lists orders found by the phone-number lookup, reusing the order list screen with the
 * phone-search presenter. Loads go in pages of 20. Opening an order routes to the phone detail
 * page and remembers that item so its page can be reloaded later.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.usercenter.component.activities.order.presenter.PhoneSearchResultFragmentPresenter;
import com.selrelor.usercenter.component.api.NewOrderApis;
import com.selrelor.usercenter.component.pojo.OrderListResp;

public class PhoneSearchResultFragment extends OrderFragment {

    public static PhoneSearchResultFragment newInstance() {
        Bundle bundle = new Bundle();
        PhoneSearchResultFragment fragment = new PhoneSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PhoneSearchResultFragmentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PhoneSearchResultFragmentPresenter();
        }
        return (PhoneSearchResultFragmentPresenter) mPresenter;
    }

    @Override
    public void refreshAllDatas() {
        mPageNumber = 0;
        // Resets paging and asks for page 1. The three flags are false, true, false here, unlike
        // the single-page reload and the load-more calls below.
        getPresenter().getPhoneOrderList(String.valueOf(1), String.valueOf(20), false, true, false);
    }

    @Override
    public void refreshCurrentData() {
        if (curNeedRefreshItem != null) {
            getPresenter().getPhoneOrderList(String.valueOf(curNeedRefreshItem.page_num), String.valueOf(20), true, false, false);
        }
    }

    @Override
    public void addMoreDatas() {
        // Example: with mPageNumber at 2 this asks for page 3, and nothing is sent when isLastPage
        // is 1.
        int pageNumber = mPageNumber + 1;
        if (isLastPage != 1) {
            getPresenter().getPhoneOrderList(String.valueOf(pageNumber), String.valueOf(20), false, false, true);
        }
    }

    @Override
    protected void gotoOrderDetail(OrderListResp.OrderItem orderItem) {
        if (orderItem.query_params != null) {
            Bundle bundle = new Bundle();
            // The order id, package id and the item's uid are combined into one encrypted
            // parameter for the detail route. Items without query_params do not open and are not
            // remembered for refresh.
            bundle.putString("query_params", NewOrderApis.getEncryptParam(orderItem.query_params.order_id, orderItem.query_params.package_id, orderItem.uid));
            Router.create("jumeimall://page/account/order/detail_by_phone").withExtras(bundle).start(getActivity());
            curNeedRefreshItem = orderItem;
        }
    }
}
