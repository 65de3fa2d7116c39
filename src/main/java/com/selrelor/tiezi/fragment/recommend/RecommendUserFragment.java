/*
 * Screen listing recommended user groups with pull-to-refresh, load-more paging and an empty view.
 * Requests go through RecommendPresenter, which reads lastScore as its paging cursor and reports
 * back through the RecommendView methods here. Refresh and retry reset the cursor and set
 * isNewList, while load-more keeps the cursor and clears isNewList. notifyRecommendList uses
 * isNewList to replace or append rows and sets the adapter footer from whether the page had rows.
 * requestFail chooses between re-arming load-more and showing the empty view.
 */
package com.selrelor.tiezi.fragment.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.mvp.selrelor.BaseFragment2;
import com.jm.android.selrelor.home.view.SelreLorSwipeRefreshLayout;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.RecommendUserContent;
import com.selrelor.tiezi.data.RecommendUserWithScheme;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.selrelor.usercenter.lib.widget.EmptyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendUserFragment extends BaseFragment2<RecommendPresenter> implements RecommendView{
    private LoadMoreRecyclerView rv;
    RecommendUserAdapter adapter;
    private TextView tv_title_bar_content;
    private String TAG = "RecommendUserFragment";
    /**
     * 是否是新的列表信息，如果是新的列表信息就把列表信息全部替换
     */
    private boolean isNewList = true;
    /**
     * Paging cursor sent as max. Empty means the first page, and each successful response
     * overwrites it through notifyScore.
     */
    private String lastScore = "";

    private SelreLorSwipeRefreshLayout refreshLayout;
    private EmptyView empty_layout;
    /**
     * Cleared by the first successful response. Until then, a failed refresh shows the empty view
     * instead of an empty list.
     */
    private boolean isFirstLoad=true;
    private LinearLayout mLinearEmpty;
    boolean hasMore = true;
    private ImageView mIvEmptyAction;
    private TextView mTvEmptyTxt;

    @Override
    protected int layoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected RecommendPresenter getPresenter() {
        // Creates the presenter lazily on first use, then defers to the base class.
        if(presenter == null){
            presenter = new RecommendPresenter();
        }
        return super.getPresenter();
    }

    @Override
    protected void initView() {
        rv =  (LoadMoreRecyclerView)findViewById(R.id.tiezi_recommend_rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecommendUserAdapter(rv,getActivity());
        rv.setAdapter(adapter);
        tv_title_bar_content = (TextView)findView(R.id.tv_title_bar_content);
        empty_layout = (EmptyView) findViewById(R.id.empty_layout);

        // 下拉刷新的控件
        refreshLayout = (SelreLorSwipeRefreshLayout)findViewById(R.id.coll_recommend_swipeRefresh);
        setListener();

        // The empty view is shown and made clickable only when there is no connection at start,
        // and its tap starts a fresh first-page request. initData still fires a request; if that
        // request fails, requestFail keeps the empty view up while isFirstLoad is true.
        if(!NetworkUtils3.isAnyNetworkConnected(getContext())){
            empty_layout.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            empty_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    isNewList = true;
                    lastScore = "";
                    getPresenter().requestRecommend();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    protected void initData() {
        getPresenter().requestRecommend();
    }
    private void setListener(){
        findViewById(R.id.tv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogManager.getInstance().logDebug(TAG, String.format("|||==>>  onRefresh"));
                isNewList = true;
                lastScore = "";
                getPresenter().requestRecommend();
            }
        });

        /**
         * 监听加载 下一页的回调
         */
        rv.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogManager.getInstance().logDebug(TAG, String.format("|||==>>  onLoadMore"));
                // lastScore is left as is, so the next page continues from the previous response's
                // cursor.
                isNewList = false;
                getPresenter().requestRecommend();
            }
        });
    }

    private void enableRefresh(boolean b) {
        refreshLayout.setEnabled(b);
    }

    /**
     * Notify the loading progress view to show or hide.
     *
     * @param refreshing
     */
    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public String getLastScore() {
        return lastScore;
    }

    @Override
    public void notifyScore(String last_score) {
        lastScore = last_score;
    }

    @Override
    public void notifyRecommendList(RecommendUserContent data) {
        List<RecommendUserWithScheme> listData = data.recommendUserOuterList;
        isFirstLoad = false;

        setRefreshing(false);


        // A null or empty page means no more data: false goes to notifyMoreFinish and the footer
        // gets status 1. Any rows give true and status 0.
        if(listData == null || listData.size() == 0){
            hasMore = false;
            LogManager.getInstance().logDebug(TAG,"hasMore = false");
        }else {
            hasMore = true;
            LogManager.getInstance().logDebug(TAG,"hasMore = true");
}
        rv.notifyMoreFinish(hasMore);
        adapter.setFooterStatus(hasMore? 0 : 1);
        // A success after an offline start or a failed first load swaps the empty view back for
        // the list.
        if(empty_layout.getVisibility() == View.VISIBLE){
            empty_layout.setVisibility(View.GONE);
        }
        if(rv.getVisibility() == View.GONE){
            rv.setVisibility(View.VISIBLE);
        }
        /**
         * 当isNewList 为true时 调用 adapter.setData 否则调用 adapter.addData
         */
        if(!isNewList){
            if(listData!= null && listData.size()>0){
                Log.i(TAG, "notifyDataChanged: addData");
                adapter.addData(data);
            }
        }else{
            Log.i(TAG, "notifyDataChanged: setData");
            adapter.setData(data);
        }
    }

    @Override
    public void requestFail() {
        // Both outcomes stop the spinner and re-enable pull-to-refresh so the user can retry.
        setRefreshing(false);
        enableRefresh(true);
        // A failed load-more keeps the current rows and re-arms loading. A failed first page swaps
        // the list for the empty view only while nothing has been loaded yet.
        if (!isNewList) {
            if (adapter != null) {
                adapter.setFooterStatus(0);
            }
            // 重置加载更多的状态
            rv.notifyMoreFinish(true);
        } else if (isFirstLoad) {
            empty_layout.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }
}
