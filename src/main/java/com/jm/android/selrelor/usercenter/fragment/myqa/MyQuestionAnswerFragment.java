/*
 * Shows a paged, pull-to-refresh list of question items for one category tab. The tab comes from
 * the arguments bundle built by getIntance, or from setDatas, and initPages reads it. Pull-down
 * and every onResume reset to page 1, and pull-up moves to the next page; each request goes to the
 * presenter with the tab's category. The presenter answers through onGetListComlete, which unpacks
 * the response and passes it to getListComlete. There, page 1 replaces the shared data list, later
 * pages append to it, and the empty view and load-more state are updated.
 */
package com.jm.android.selrelor.usercenter.fragment.myqa;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.myqa.MyQuestionAnswerFragmentPresenter;
import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.jm.android.selrelor.usercenter.bean.QuestionTabResp;
import com.jm.android.selrelor.usercenter.viewholder.MyQuestionAnswerHolder;
import com.jm.android.selrelor.mvp.usercenter.question.QuestionListView;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.widget.footadapter.HeaderAndFooterAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.widget.EmptyViewType;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionAnswerFragment extends UserCenterBaseFragment<MyQuestionAnswerFragmentPresenter> implements QuestionListView {

    @BindView(R.id.myqa_refresh_group)
    protected JmRefreshRecycleView mRefreshGroup;
    /**
     * Taken from mRefreshGroup in initPages rather than bound by the view binder, so it is null
     * until initPages runs.
     */
    protected RecyclerView mRecyclerView;

    private HeaderAndFooterAdapter<QuestionListResp.QuestionItem> adapter;
    /**
     * The same list instance is given to the adapter, and getListComlete changes it in place
     * before notifying.
     */
    private List<QuestionListResp.QuestionItem> data = new ArrayList<>();
    /**
     * While null, requestCurPage sends no request at all.
     */
    private QuestionTabResp.QuestionTabItem mCategoryTab;
    /**
     * Last page requested; starts at 1.
     */
    private int mPageNumber = 1;


    /**
     * A null tabItem sets no arguments, so initPages leaves mCategoryTab as is and nothing loads
     * unless setDatas supplies a tab.
     */
    public static MyQuestionAnswerFragment getIntance(QuestionTabResp.QuestionTabItem tabItem) {

        MyQuestionAnswerFragment myQuestionAnswerFragment = new MyQuestionAnswerFragment();

        if (tabItem != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("tabItem", tabItem);
            myQuestionAnswerFragment.setArguments(bundle);
        }

        return myQuestionAnswerFragment;
    }

    @Override
    public MyQuestionAnswerFragmentPresenter createPresenter() {
        return new MyQuestionAnswerFragmentPresenter();
    }

    @Override
    protected void initPages() {

        // Runs in initPages, so a tab from the arguments overrides one set earlier through
        // setDatas.
        if (getArguments() != null) {
            mCategoryTab = (QuestionTabResp.QuestionTabItem) getArguments().getSerializable("tabItem");
        }

        mRecyclerView = mRefreshGroup.getRefreshView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setVisibility(View.VISIBLE);

        // The adapter renders from data, so getListComlete must keep filling this same list rather
        // than assigning a new one.
        adapter = new HeaderAndFooterAdapter(getActivity(), MyQuestionAnswerHolder.class, data, itemClickListener);
        mRefreshGroup.setPullDownEnabled(true);
        mRefreshGroup.setPullUpEnabled(true);
        mRefreshGroup.setAdapter(adapter);


        mRefreshGroup.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAllDatas();
            }

            @Override
            public void onLoadMore() {
                addMoreDatas();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which replaces any pages appended while scrolling.
        refreshAllDatas();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myqa_list;
    }

    @Override
    public void stopRefresh() {
        mRefreshGroup.onRefreshComplete();
    }

    public void addMoreDatas() {
        // The counter advances before the request and is not rolled back on failure; whether a
        // response replaces or appends is decided by the page number in the response, not by this
        // field.
        mPageNumber++;
        requestCurPage(mPageNumber);
    }

    public void refreshAllDatas() {
        mPageNumber = 1;
        requestCurPage(mPageNumber);
    }

    public void setDatas(QuestionTabResp.QuestionTabItem item) {
        mCategoryTab = item;
    }

    protected void requestCurPage(int pageNumber) {

        if (mCategoryTab != null) {
            getPresenter().queryList(pageNumber, mCategoryTab.category);
        }
    }

    @Override
    public void onGetListComlete(boolean success, QuestionListResp rsp, boolean scrollToStart) {
        // When rsp is null, curPage and isLastPage stay 1, so a successful call with no response
        // is handled as the first and last page and clears the list.
        List<QuestionListResp.QuestionItem> rspList = null;
        int curPage = 1;
        int isLastPage = 1;
        if (rsp != null) {
            rspList = rsp.filterList;
            curPage = rsp.page_number;
            isLastPage = rsp.is_last_page;
        }

        getListComlete(success, rspList, scrollToStart, curPage, isLastPage);
    }

    public void getListComlete(boolean success, List<QuestionListResp.QuestionItem> rspList, boolean scrollToStart, int pageNumber, int isLastPage) {
        // The refresh indicator is stopped whether or not the request succeeded.
        mRefreshGroup.onRefreshComplete();
        // On failure the list is left as it was, but the empty view and the load-more state below
        // are still updated.
        if (success) {
            if (pageNumber == 1) {// 是第一页
                data.clear();
                if (rspList != null && !rspList.isEmpty()) {
                    data.addAll(rspList);
                }
            } else {// 非第一页
                if ((rspList != null) && (!rspList.isEmpty())) {
                    data.addAll(rspList);
                }
            }
            if (scrollToStart) {
                mRecyclerView.scrollToPosition(0);
            }
            // Notifying only while the list is idle and not computing layout keeps RecyclerView
            // from rejecting the change during a layout pass; if the check fails, no notify is
            // sent from here.
            if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
        }

        // This runs on failure too, so a failed first load with no earlier items shows the NO_DATA
        // view.
        if (data.isEmpty()) {
            showEmptyView(EmptyViewType.NO_DATA, null);
        } else {
            dismissEmptyView();
        }

        // 如果到了最后一页
        if (isLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            // Any value other than 1, for example 0, keeps pull-up loading enabled.
            mRefreshGroup.moreNeedToAdd();
        }
    }

    /**
     * Passed to the adapter in initPages; item clicks currently do nothing.
     */
    MyQuestionAnswerHolder.OnClickCallBack itemClickListener = new MyQuestionAnswerHolder.OnClickCallBack() {
        @Override
        public void itemOnClick() {
        }
    };
}
