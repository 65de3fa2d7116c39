/*
 * Shows a paged list of member history items with pull-to-refresh and load-more. requestCurPage
 * sends a page number to the presenter, and the presenter's response comes back through
 * onGetListComlete. That method records the top-right rule link, passes it to onRuleCallBack, and
 * hands the items to getListComlete. getListComlete replaces the list for page 1, appends for
 * later pages, and turns load-more on or off. mPageNumber and mLoadingMore are shared by the
 * load-more path and the completion path. setOnRuleCallBack must be called before the first
 * non-null response arrives, because onRule is invoked on the field directly.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.base.business.BaseListFragment;
import com.selrelor.usercenter.component.activities.setting.MemberHistoryHolder;
import com.selrelor.usercenter.component.activities.setting.presenter.MemberHistoryFragmentPresenter;
import com.selrelor.usercenter.component.activities.setting.view.MemberHistoryView;
import com.selrelor.usercenter.component.pojo.MemberHistoryResp;

import java.util.List;

public class MemberHistoryFragment extends BaseListFragment<MemberHistoryResp.ItemListBean, MemberHistoryFragmentPresenter> implements
        MemberHistoryView {

    /**
     * Empty until a response supplies the rule link, so item clicks do nothing before then.
     */
    private String memberRuleStr = "";

    /**
     * Last page loaded. For example, after page 1, addMoreDatas asks for page 2.
     */
    private int mPageNumber = 1;

    /**
     * True from the moment addMoreDatas sends a request until getListComlete or stopRefresh runs,
     * so a second pull-up cannot start a duplicate request.
     */
    private boolean mLoadingMore;

    @BindView(R2.id.uc_fav_fl_empty_stub)
    FrameLayout frameEmptyStub;

    @Override
    protected void requestCurPage(int pageNum, boolean withLoading, boolean refresh) {
        // The page number is recorded in getListComlete once the response succeeds.
        getPresenter().queryList(pageNum);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every item shares one click handler that opens the same rule link, not a link tied to
        // the item.
        setAdapter(MemberHistoryHolder.class, new MemberHistoryHolder.OnClickCallBack() {
            @Override
            public void itemOnClick() {
                if (!TextUtils.isEmpty(memberRuleStr)) {
                    AnalyticsTracker.trackPageView(getView().getContext(), "历史记录—ITEM点击", "历史记录ITEM点击", true);
                    Router.create(memberRuleStr).start(getView().getContext());
                }
            }
        });
        // The first page loads as soon as the view exists.
        refreshAllDatas();
    }

    @Override
    public void refreshAllDatas() {
        // Resetting here means that a failed first page still leaves addMoreDatas asking for page
        // 2.
        mPageNumber = 1;
        requestCurPage(1, true, true);
    }


    @Override
    public void onPageSelected() {

    }

    @Override
    public MemberHistoryFragmentPresenter createPresenter() {
        return new MemberHistoryFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_member_history;
    }

    @Override
    protected void initPages() {
        mRefreshGroup.setPullDownEnabled(true);
        mRefreshGroup.setPullUpEnabled(true);
    }

    private OnRuleCallBack onRuleCallBack;

    public void setOnRuleCallBack(OnRuleCallBack onRuleCallBack) {
        this.onRuleCallBack = onRuleCallBack;
    }

    /**
     * Receives the link and label of the top-right button taken from each non-null response.
     */
    public interface OnRuleCallBack {
        void onRule(String ruleUrl, String title);
    }

    @Override
    public void onGetListComlete(boolean success, MemberHistoryResp response, boolean scrollStart) {
        if (response != null) {
            memberRuleStr = response.right_top_button.url;
            onRuleCallBack.onRule(response.right_top_button.url, response.right_top_button.txt);
        }
        // A null response still goes through getListComlete with no items, page 1 and last page 1,
        // so a successful but empty reply clears the list and stops load-more.
        List<MemberHistoryResp.ItemListBean> favoriteList = response != null ? response.item_list : null;
        int currentPageNum = response != null ? response.page_num : 1;
        int isLastPage = response != null ? response.is_last_page : 1;
        getListComlete(success, favoriteList, scrollStart, currentPageNum, isLastPage);
    }

    @Override
    public void getListComlete(boolean success, List<MemberHistoryResp.ItemListBean> result, boolean scrollToStart, int pageNumber, int isLastPage) {
        // These two steps run whether or not the request succeeded, so a failed request never
        // leaves the spinner or the load-more guard stuck.
        mRefreshGroup.onRefreshComplete();
        mLoadingMore = false;
        if (success) {
            // The page is recorded only on success. For example, if page 3 fails, mPageNumber
            // stays at 2 and the next addMoreDatas asks for page 3 again.
            mPageNumber = pageNumber;
            // Page 1 means a refresh, so the old items are dropped even when the new result is
            // empty.
            if (pageNumber == 1) {
                getData().clear();
                if (result != null && !result.isEmpty()) {
                    getData().addAll(result);
                }
            } else {
                if (result != null && !result.isEmpty()) {
                    getData().addAll(result);
                }
            }
            if (scrollToStart) {
                mRecyclerView.scrollToPosition(0);
            }
            getAdapter().notifyDataSetChanged();
        }
        // This runs even on failure, so a failed response with the default value 1 also disables
        // pull-up loading.
        if (isLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            mRefreshGroup.moreNeedToAdd();
        }
    }

    @Override
    protected boolean isItemsEqual(MemberHistoryResp.ItemListBean oldItem, MemberHistoryResp.ItemListBean newItem) {
        return false;
    }

    @Override
    protected int getItemPageNum(MemberHistoryResp.ItemListBean itemListBean) {
        // Every item reports the last loaded page, not the page it came from.
        return mPageNumber;
    }

    @Override
    protected FrameLayout getEmptyFrameStub() {
        return frameEmptyStub;
    }

    @Override
    public void addMoreDatas() {
        // Ignores pull-ups while an earlier load-more request is still in flight.
        if (mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        // Example: with pages 1 and 2 loaded, mPageNumber is 2 and this asks for page 3, without a
        // loading dialog and without scrolling to the top.
        int nextPage = mPageNumber + 1;
        requestCurPage(nextPage, false, false);
    }

    @Override
    public void stopRefresh() {
        // Clears the guard as well as the spinner, so load-more works again after an aborted
        // request.
        mRefreshGroup.onRefreshComplete();
        mLoadingMore = false;
    }

}
