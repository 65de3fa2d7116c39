/*
 * Base fragment for paged lists shown in a pull-to-refresh RecyclerView. Pull-down calls
 * refreshAllDatas and pull-up calls addMoreDatas; both ask the subclass's requestCurPage for a
 * page. The subclass must report the result back through getListComlete. That method merges the
 * rows into the shared data list, records the page number and last-page flag, refreshes the
 * adapter and closes the refresh indicator. Subclasses also define row equality and each row's
 * page number, which the merge uses to drop duplicates and to replace a reloaded page. NBS calls
 * wrap the lifecycle methods for tracing.
 */
package com.selrelor.usercenter.component.activities.base.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.footadapter.FootAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一些公共的列表处理操作
 */

@NBSInstrumented
public abstract class BaseListFragment<T,P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {

    /**
     * Only a result reported with this page number (0) clears the list before adding rows.
     */
    public static final int FIRST_PAGE_NUMBER = 0;

    public NBSTraceUnit _nbs_trace;

    protected JmRefreshRecycleView mRefreshGroup;
    protected RecyclerView mRecyclerView;
    protected List<T> data;

    private RecyclerView.Adapter adapter;

    private int mPageNumber; // 当前页数
    private int mIsLastPage; // 是否是最后一页
    private ViewGroup mRootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment", container);
        // The root view is inflated once, with no parent, and kept. Later calls return the same
        // view without looking up refresh_group again. A layout returned by getLayoutId must
        // therefore contain a JmRefreshRecycleView with that id.
        if (mRootLayout == null) {
            mRootLayout = (ViewGroup) inflater.inflate(getLayoutId(), null);
            mRefreshGroup = (JmRefreshRecycleView) mRootLayout.findViewById(R.id.refresh_group);
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                    "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
            return mRootLayout;
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
        return mRootLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_base_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data list is created here, so setAdapter and getListComlete must not run before
        // onViewCreated.
        mRecyclerView = mRefreshGroup.getRefreshView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
        data = new ArrayList<>();

        //设置兑底 开关
        mRefreshGroup.setPullDownEnabled(true);
        mRefreshGroup.setPullUpEnabled(true);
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

    /**
     * Builds a FootAdapter over the current data list, which exists only after onViewCreated.
     */
    public  void setAdapter(Class<? extends ItemViewHolder> itemViewHolderClass,Object listener){
        setAdapter(new FootAdapter(getActivity(),itemViewHolderClass,data,listener));
    }

    /**
     * The stored adapter is the one getListComlete notifies, so it must be set before the first
     * successful result arrives.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
        mRefreshGroup.setAdapter(adapter);
    }

    public int getCurPage() {
        return mPageNumber;
    }

    public RecyclerView.Adapter getAdapter(){
        return adapter;
    }

    public List<T> getData(){
        return  data;
    }

    public T getLastObj() {
        // Returns null for an empty or missing list instead of throwing.
        return (data == null || data.size() == 0) ? null : data.get(data.size() - 1);
    }

    /**
     * Asks for the page after the current one, without scrolling or a loading indicator. Once the
     * last-page flag is 1, no request is made.
     */
    public void addMoreDatas(){
        int pageNumber = mPageNumber + 1;
        boolean isLoading = false;
        if (mIsLastPage != 1) {
            requestCurPage(pageNumber, false, isLoading);
        }
    }

    /**
     * The current page is reset to 0, and page 1 is requested with scroll-to-top and loading
     * enabled.
     */
    public void refreshAllDatas(){
        mPageNumber = 0;
        int pageNumber = 1;
        boolean needScroller = true;
        boolean showLoading = true;
        requestCurPage(pageNumber, needScroller, showLoading);
    }

    protected abstract void requestCurPage(int pageNumber, boolean needScrollToTop, boolean showLoading);

    /**
     * On failure, the list and paging state are left untouched. The refresh indicator is still
     * closed, and the footer follows the previously stored last-page flag.
     */
    public void getListComlete(boolean isSuccess,List<T>rsp,boolean needScrollerToTop,int pageNumber, int isLastPage){

        if (isSuccess) {
            mIsLastPage = isLastPage;
            mPageNumber = pageNumber;
            if (mPageNumber == FIRST_PAGE_NUMBER ) {
                data.clear();
                if (rsp !=null&&!rsp.isEmpty()){
                    data.addAll(rsp);
                }
            } else {
                // Rows are kept only up to the first row that belongs to pageNumber; that row and
                // everything after it are dropped. For example, with rows from pages 1,1,2,2 and
                // pageNumber 2, the two page-1 rows remain and the new page-2 rows are appended.
                // Reloading a page therefore replaces it and everything after it.
                if ( pageNumber <= mPageNumber) {
                    List<T> tmpList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++){
                        T targetInfo =  data.get(i);
                        if (getItemPageNum(targetInfo) == pageNumber) {
                            break;
                        } else {
                            tmpList.add(targetInfo);
                        }
                    }
                    data.clear();
                    data.addAll(tmpList);

                    if(rsp !=null&&!rsp.isEmpty()){
                        deduplication(data,rsp);
                        data.addAll(rsp);
                    }
                }else {
                    if(rsp !=null&&!rsp.isEmpty()){
                        deduplication(data,rsp);
                        data.addAll(rsp);
                    }
                }

            }
            if (needScrollerToTop) {
                mRecyclerView.scrollToPosition(0);
            }
            // The adapter must be set by now, since it is notified after every successful merge.
            adapter.notifyDataSetChanged();
        }

        mRefreshGroup.onRefreshComplete();
        // A flag value of 1 means no more pages. Any other value re-enables loading more.
        if (mIsLastPage == 1) {
            mRefreshGroup.noMoreNeedToAdd();
        } else {
            mRefreshGroup.moreNeedToAdd();
        }
    }

    /**
     * For each incoming row, the first equal row in source is removed, so a repeated row moves to
     * the end with its new copy. For example, source [A,B,C] with targets [B,D] becomes [A,C],
     * then [A,C,B,D] after the caller appends the targets. The break right after remove() ends the
     * for-each before its iterator is used again on the modified list.
     */
    protected void deduplication(List<T> source,List<T> targets) {
        if(source==null||source.isEmpty()||targets==null||targets.isEmpty()){
            return;
        }
        for (T targetInfo : targets) {
            for (T itemInfo : source) {
                if (isItemsEqual(targetInfo, itemInfo)) {
                    source.remove(itemInfo);
                    break;
                }
            }
        }
    }

    protected abstract boolean isItemsEqual(T source, T now);

    //返回Item对应的Page
    protected abstract int getItemPageNum(T targetInfo);

    protected boolean hasData(){
        return data!=null&&!data.isEmpty();
    }

    public abstract void onPageSelected();

    /**
     * Each NBS pair brackets the lifecycle call, using the fragment's runtime class name: the
     * begin call comes before super and the end call after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.base.business.BaseListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
