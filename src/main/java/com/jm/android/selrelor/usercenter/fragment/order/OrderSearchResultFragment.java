/*
 * Shows order search results for a keyword as a paged list, passing that keyword to
 * OrderSearchResultPresenter.getOrderList in pages of 20. newInstance stores the keyword, and
 * onCreate reads it back and marks the page as a search page. Page numbers come from state
 * inherited from OrderFragment.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.presenter.usercenter.order.OrderSearchResultPresenter;
import com.jm.android.selrelor.usercenter.OrderSearchResultActivity;

public class OrderSearchResultFragment extends OrderFragment {

    private static final String ARG_KEYWORDS = "keywords";

    private String keywords;
    private OrderSearchResultActivity searchResultActivity;
    private OrderSearchResultPresenter presenter;

    public static OrderSearchResultFragment newInstance(String keywords) {
        OrderSearchResultFragment fragment = new OrderSearchResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORDS, keywords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // With a default argument, getString yields an empty string when the key is missing or
            // holds null, for example after newInstance(null). With no arguments at all, keywords
            // stays null.
            keywords = args.getString(ARG_KEYWORDS, "");
        }
        // The flag is set before super.onCreate, so it is already true while the superclass runs
        // its own onCreate.
        isOrderSearchPage = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void requestOrderRecommend() {

    }

    @Override
    public OrderSearchResultPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderSearchResultPresenter();
        }
        return (OrderSearchResultPresenter) mPresenter;
    }

    @Override
    public void addMoreDatas() {
        int pageNum = mPageNumber + 1;
        // With mPageNumber at 2, this asks for page 3. Nothing is requested once isLastPage equals
        // 1.
        if (isLastPage != 1) {
            getPresenter().getOrderList(keywords, category, String.valueOf(pageNum), String.valueOf(20), false, false, true);
        }
    }

    @Override
    public void refreshAllDatas() {
        mPageNumber = 0;
        getPresenter().getOrderList(keywords, category, String.valueOf(1), String.valueOf(20), false, true, false);
    }

    @Override
    public void refreshCurrentData() {
        if (curNeedRefreshItem != null) {
            // Reloads only the page the pending item came from, and does nothing when no item is
            // marked for refresh.
            getPresenter().getOrderList(keywords, category, String.valueOf(curNeedRefreshItem.page_num), String.valueOf(20), true, false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other kind of context.
        searchResultActivity = (OrderSearchResultActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchResultActivity = null;
    }
}
