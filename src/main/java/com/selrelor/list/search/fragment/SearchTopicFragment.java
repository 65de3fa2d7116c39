/*
 * Topic search page. Results from SearchListApis.searchBlog fill a staggered vertical grid through
 * SearchTopicAdapter, paging by a row offset mStart in steps of mRows. researchData resets the
 * offset to 0 and requests the first page. Load-more asks for the next offset only after a page
 * with a nonzero max has moved mStart forward. Each response toggles between the grid and the
 * no-result view, sets the footer status and appends rows. Nothing here calls loadSuccess, so the
 * base loadData gates this page only by the last keyword.
 */
package com.selrelor.list.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.R;
import com.selrelor.list.listhome.model.RecommendUserRsp;
import com.selrelor.list.search.adapter.SearchTopicAdapter;
import com.selrelor.list.search.api.SearchListApis;
import com.selrelor.list.search.view.SearchItemDecoration;
import com.selrelor.list.view.LoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题搜索
 *
 */
public class SearchTopicFragment extends SearchListBaseFragment {

    public static final String POST_SEARCH_RESULT = "post_search_result";

    public TextView mTvBack;
    public EditText mSearchBlog;

    public LinearLayout mLinearLayoutNoBlog;
    

    public ProgressBar mProgress;

    public TextView mTvMax;


    public String mSearchString; //搜索关键字

    /**
     * Offset sent as start. It grows by mRows after each non-empty page whose max is nonzero, so 0
     * becomes 20 and then 40.
     */
    public int mStart = 0; // 起始值
    public int mRows = 20; //每页数量
    public boolean mLoadMore = false; //是否已经加载更多
    /**
     * Set true before each request and cleared in every callback.
     */
    public boolean mIsLoading = false; //该页面是否正在加载
    public boolean mCanLoadingMore = false; //是否还能加载更多

    public static final String KEYWORD = "keyword";
    public LoadMoreRecyclerView mGridView;
    public SearchTopicAdapter mAdapter;
    public Map<String, String> map= new HashMap<>();
    private SearchItemDecoration mSearchItemDecoration;

    public static SearchTopicFragment getInstance(String schem){
        SearchTopicFragment searchTopicFragment  = new SearchTopicFragment();
        Bundle b = new Bundle();
        b.putString(schem, schem);
        searchTopicFragment.setArguments(b);
        return searchTopicFragment;
    }
    @Override
    protected int getFragmentLayout() {
        return R.layout.ls_fragment_search_topic;
    }

    @Override
    protected void initViews(View view) {

        mTvBack = (TextView) view.findViewById(R.id.tv_title_bar_back);
        mSearchBlog = (EditText)view.findViewById(R.id.et_search_blog);
        mLinearLayoutNoBlog = (LinearLayout)view.findViewById(R.id.ll_no_blog);
        mGridView = (LoadMoreRecyclerView)view.findViewById(R.id.gridView);
        mProgress = (ProgressBar)view.findViewById(R.id.refresh_progress);
        mTvMax = (TextView)view.findViewById(R.id.tv_max_num);
        initRecycleView();
    }

    private void initRecycleView() {
        // The span count comes from SearchProductFragment.DOUBLE.
        StaggeredGridLayoutManager  sgridLayoutManager = new StaggeredGridLayoutManager(SearchProductFragment.DOUBLE, StaggeredGridLayoutManager.VERTICAL);
        //不处理格点间隙
        sgridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mGridView.setLayoutManager(sgridLayoutManager);


        //添加格点间距
        if (null != mSearchItemDecoration) {
            // Removing the old decoration first keeps repeated setup from stacking spacing.
            mGridView.removeItemDecoration(mSearchItemDecoration);
        }
        //内部使用的宽度单位都是 px
        mSearchItemDecoration = new SearchItemDecoration(ScreenUtils.dpToPx(1.0f));
        mGridView.addItemDecoration(mSearchItemDecoration);
        // The adapter is built with the keyword as it is at view creation; researchData passes
        // later keywords through setSearchWord.
        mAdapter = new SearchTopicAdapter(mSearchString);
        mGridView.setAdapter(mAdapter);

        mGridView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                //首次没有数据不加载
                if (mStart != 0) {
                    // Passing true means a failed or empty load-more keeps the rows already shown.
                    searchBlog(true);
                }
            }
        });
        // The footer starts at status 3; responses later set 0 when more pages remain and 4 when
        // paging ends.
        mAdapter.setFooterStatus(3);
        mGridView.setItemPositionChangeListener(new LoadMoreRecyclerView.ItemPositionChangeListener() {
            @Override
            public void positionChanged() {
                //位置变化后重新分配格点布局
                if(mGridView.getLayoutManager() instanceof StaggeredGridLayoutManager ){
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)mGridView.getLayoutManager();
                    staggeredGridLayoutManager.invalidateSpanAssignments();
                }
            }
        });
    }

    private void initData() {
        if (getArguments() != null) {
            mSearchString = getArguments().getString(KEYWORD);
            if(!TextUtils.isEmpty(mSearchString)){
                if(mSearchString.contains("{seize}")){
                    mSearchString = mSearchString.replace("{seize}","&");
                }

                map.put("mSearchString", mSearchString);
                searchBlog(mLoadMore);
            }
        }
    }




    private void searchBlog(final boolean mloadingMore) {
        // Each request gets its own handler, and onSuccess reads the parsed RecommendUserRsp from
        // it.
        final FastJsonCommonHandler<RecommendUserRsp> handler = new FastJsonCommonHandler<>(RecommendUserRsp.class);
        mIsLoading = true;
        SearchListApis.searchBlog(mStart,mRows,mSearchString,handler,new ApiRequest.ApiWithParamListener() {
            @Override
            public void onFail(BaseJsonData baseResHandler) {
                mIsLoading = false;
                cancelProgressDialog();
                // Only a first-page failure swaps in the no-result view; a failed load-more leaves
                // the grid and footer as they were.
                if (!mloadingMore) {
                    setNoBlog();
                }
            }

            @Override
            public void onSuccess(BaseJsonData baseResHandler) {

                cancelProgressDialog();
                mIsLoading = false;
                RecommendUserRsp rsp = handler.getData();
                // A null response, a null list and an empty list show the empty view only for a
                // first page; during load-more the items already shown are kept and paging ends.
                if (rsp == null || rsp.showinfo == null || rsp.showinfo.size() == 0) {
                    if (mloadingMore) {
                        mCanLoadingMore = false;
                        mAdapter.setFooterStatus(4);
                        mGridView.notifyMoreFinish(false);
                    } else {
                        setNoBlog();
                    }
                } else {
                    setHasBlog();
                    // Example: with mStart 0 and mRows 20, a nonzero max moves mStart to 20 and
                    // sets footer 0. A max of 0 keeps mStart at 0, sets footer 4 and stops
                    // load-more.
                    if( rsp.max != 0 ){
                        mCanLoadingMore = true;
                        mStart += mRows;}
                    else
                        mCanLoadingMore = false;
                    mAdapter.setFooterStatus(mCanLoadingMore ? 0 : 4);
                    // The second argument is true for a first-page request and false for
                    // load-more.
                    mAdapter.appendData(rsp.showinfo, !mloadingMore);
                    // Tells the grid the load finished and whether more loading is allowed.
                    mGridView.notifyMoreFinish(mCanLoadingMore);
                }
            }

            @Override
            public void onError(NetError error) {
                cancelProgressDialog();
                mIsLoading = false;
                if (!mloadingMore) {
                    setNoBlog();
                }
            }
        });
    }

    private void setNoBlog() {
        mLinearLayoutNoBlog.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }

    private void setHasBlog() {
        mLinearLayoutNoBlog.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void researchData(String keyword) {
        //post方式提交
        if (null != mAdapter) {
            mSearchString = keyword;
            showProgressDialog();
            mAdapter.setSearchWord(mSearchString);
            // The offset goes back to 0 so the new keyword starts from its first page.
            mStart = 0;
            searchBlog(false);
        }
    }

    @Override
    public void refreshAdapter() {
        // Redraws the existing rows without fetching anything.
        if (mGridView.getAdapter()!=null)
            mGridView.getAdapter().notifyDataSetChanged();
    }

}
