/*
 * Shows order search results for one keyword string. It reuses the order list behaviour of
 * OrderFragment but loads pages through OrderSearchResultPresenter, adding the keywords to each
 * request. The keywords travel in the fragment arguments from newInstance() and are read back in
 * onCreate(), which also marks the page as a search page before the superclass runs. Paging uses a
 * fixed page size of 20: refreshAllDatas() starts from page 1, addMoreDatas() asks for the page
 * after mPageNumber until isLastPage is 1, and refreshCurrentData() reloads the page a marked item
 * came from. Order recommendations are switched off, and the host must be an
 * OrderSearchResultActivity.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.content.Context;
import android.os.Bundle;

import com.selrelor.usercenter.component.activities.order.OrderSearchResultActivity;
import com.selrelor.usercenter.component.activities.order.presenter.OrderSearchResultPresenter;

public class OrderSearchResultFragment extends OrderFragment {
    private String keywords;
    private OrderSearchResultActivity searchResultActivity;
    private OrderSearchResultPresenter presenter;

    /**
     * The keywords go into the arguments Bundle rather than a field, so they survive the system
     * recreating the fragment; onCreate reads them back from getArguments().
     */
    public static OrderSearchResultFragment newInstance(String keywords) {

        OrderSearchResultFragment fragment = new OrderSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keywords", keywords);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields an empty string; with no arguments at all, keywords stays null.
            keywords = args.getString("keywords", "");
        }
        // Set before super.onCreate so the superclass already sees this as a search page during
        // its own setup.
        isOrderSearchPage = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the presenter lazily on first use. The cast assumes mPresenter holds an
     * OrderSearchResultPresenter and throws ClassCastException if another type was stored there.
     */
    @Override
    public OrderSearchResultPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderSearchResultPresenter();
        }
        return ((OrderSearchResultPresenter) mPresenter);
    }

    @Override
    protected void requestOrderRecommend() {
        //搜索型，不需要推荐
    }

    @Override
    public void addMoreDatas() {
        // For example, with mPageNumber at 2 this requests page "3" with size "20". mPageNumber
        // itself is not advanced here.
        int page = mPageNumber + 1;
        // isLastPage equal to 1 means there are no further pages, so no request is sent.
        if (isLastPage == 1) {
            return;
        }
        // The three trailing flags differ per caller: (false, false, true) here, (false, true,
        // false) for a full refresh, and (true, false, false) for reloading one page.
        getPresenter().getOrderList(keywords, category, String.valueOf(page), String.valueOf(20), false, false, true);
    }

    @Override
    public void refreshAllDatas() {
        // Resets the page counter before requesting page 1, so a later addMoreDatas() computes its
        // next page from the fresh start.
        mPageNumber = 0;
        getPresenter().getOrderList(keywords, category, String.valueOf(1), String.valueOf(20), false, true, false);
    }

    @Override
    public void refreshCurrentData() {
        // Nothing is reloaded unless an item has been marked for refresh; its page_num picks which
        // page to fetch again.
        if (curNeedRefreshItem != null) {
            getPresenter().getOrderList(keywords, category, String.valueOf(curNeedRefreshItem.page_num), String.valueOf(20), true, false, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host context, so this fragment can only
        // be attached to an OrderSearchResultActivity.
        searchResultActivity = (OrderSearchResultActivity) context;
    }

    @Override
    public void onDestroy() {
        // Dropping the activity reference on destroy keeps the fragment from holding the activity
        // past this point.
        super.onDestroy();
        searchResultActivity = null;
    }
}
