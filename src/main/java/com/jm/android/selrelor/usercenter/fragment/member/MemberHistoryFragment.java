/*
 * Shows a paged member history list and a rule link taken from each response. refreshAllDatas and
 * addMoreDatas ask the presenter for a page, and the presenter answers through onGetListComlete.
 * That method passes the rule URL and text to the registered OnRuleCallBack and hands the items to
 * getListComlete. getListComlete records the returned page number, replaces the list for page 1 or
 * appends otherwise, and sets the empty view and the no-more footer. Tapping any item opens the
 * same rule URL, not one tied to the item.
 */
package com.jm.android.selrelor.usercenter.fragment.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.member.MemberHistoryFragmentPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.usercenter.bean.MemberHistoryResp;
import com.jm.android.selrelor.usercenter.fragment.BaseListFragment;
import com.jm.android.selrelor.usercenter.viewholder.MemberHistoryHolder;
import com.jm.android.selrelor.view.usercenter.member.MemberHistoryView;

import java.util.List;

public class MemberHistoryFragment extends BaseListFragment<MemberHistoryResp.ItemListBean, MemberHistoryFragmentPresenter> implements MemberHistoryView {
    // 如果大于1就是上拉加载我
    private int mPageNumber = 1;
    /**
     * Set when a load-more request starts and cleared only in stopRefresh; while it is set,
     * addMoreDatas ignores further calls.
     */
    private boolean mLoadingMore;
    /**
     * Rule link from the latest non-null response's right_top_button; it stays empty until one
     * arrives, and item taps do nothing while it is empty.
     */
    String memberRuleStr = "";
    private OnRuleCallBack onRuleCallBack;

    @Override
    protected void requestCurPage(int pageNumber, boolean addToBottom, boolean clearData) {
        // The page number is recorded in getListComlete once the response succeeds.
        getPresenter().queryList(pageNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAdapter(MemberHistoryHolder.class, new MemberHistoryHolder.OnClickCallBack() {
            @Override
            public void itemOnClick() {
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    StatisticsTracker.onEvent(getView().getContext(), "历史记录—ITEM点击", "历史记录ITEM点击", true);
                    URLSchemeEngine.openScheme(getView().getContext(), memberRuleStr);
                }
            }
        });
        setEmptyText(getString(R.string.str_member_history_empty));
        refreshAllDatas();
    }


    @Override
    protected boolean isItemsEqual(MemberHistoryResp.ItemListBean memberHistoryRsp, MemberHistoryResp.ItemListBean t1) {

        // Returns false for every pair, even an item compared with itself.
        return false;
    }

    @Override
    protected int getItemPageNum(MemberHistoryResp.ItemListBean memberHistoryRsp) {
        // Every item reports the page most recently loaded rather than a page of its own.
        return this.mPageNumber;
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public MemberHistoryFragmentPresenter createPresenter() {
        return new MemberHistoryFragmentPresenter();
    }

    @Override
    protected void initPages() {
        mRefreshGroup.setLoadMoreEnable(true);
        mRefreshGroup.setRefreshEnable(true);
    }

    @Override
    public void onGetListComlete(boolean firstLoad, MemberHistoryResp rsp, boolean clearData) {
        // A non-null response calls onRuleCallBack and reads right_top_button directly, so
        // setOnRuleCallBack must run before the first response arrives.
        if (rsp != null) {
            memberRuleStr = rsp.right_top_button.url;
            onRuleCallBack.onRule(rsp.right_top_button.url, rsp.right_top_button.txt);
        }
        // Defaults for a null response: page 1, last page, no items, so with firstLoad set the
        // list is cleared and shown as empty.
        int pageNumber = 1;
        int lastPage = 1;
        List<MemberHistoryResp.ItemListBean> datas = null;

        if (rsp != null) {
            pageNumber = rsp.page_num;
            lastPage = rsp.is_last_page;
            datas = rsp.item_list;
        }

        getListComlete(firstLoad, datas, clearData, pageNumber, lastPage);
    }

    @Override
    public void addMoreDatas() {
        if (mLoadingMore) {
            return;
        }
        // With mPageNumber 2 this requests page 3, and any further calls are dropped until
        // stopRefresh clears the flag.
        mLoadingMore = true;
        requestCurPage(mPageNumber + 1, false, false);
    }

    @Override
    public void refreshAllDatas() {
        // Resetting to 1 first means a load-more made before the reply arrives asks for page 2.
        this.mPageNumber = 1;
        this.requestCurPage(1, true, true);
    }

    @Override
    public void getListComlete(boolean firstLoad, List<MemberHistoryResp.ItemListBean> datas, boolean clearData, int pageNumber, int lastPage) {
        mRefreshGroup.finishRefreshing();

        if (firstLoad) {
            // The page comes from the response, not the request, and only changes when firstLoad
            // is true.
            mPageNumber = pageNumber;
            // Page 1 replaces the whole list and any other page appends, so a refresh after
            // several load-mores drops the later pages.
            if (pageNumber == 1) {
                getData().clear();
                if (null != datas && !datas.isEmpty()) {
                    getData().addAll(datas);
                }
            } else {
                if (null != datas && !datas.isEmpty()) {
                    getData().addAll(datas);
                }
            }

            if (clearData) {
                mRecyclerView.scrollToPosition(0);
            }
            getAdapter().notifyDataSetChanged();
        }

        // Runs even when firstLoad is false, so the empty view and footer follow the current list
        // without changing it.
        if (getData().isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

        // is_last_page of 1 means no further pages; any other value re-enables loading more.
        if (lastPage == 1) {
            mRefreshGroup.showNoMoreData();
        } else {
            mRefreshGroup.resetNoMoreData();
        }
    }

    @Override
    public void stopRefresh() {
        mRefreshGroup.finishRefreshing();
        // This is the only place that lets addMoreDatas accept a new request.
        mLoadingMore = false;
    }

    /**
     * Receives the right-top button's URL and text from each non-null list response.
     */
    public interface OnRuleCallBack {
        void onRule(String url, String title);
    }

    public void setOnRuleCallBack(OnRuleCallBack onRuleCallBack) {
        this.onRuleCallBack = onRuleCallBack;
    }
}
