/*
 * Abstract base for paged list fragments. It inflates a pull-to-refresh RecyclerView once and
 * wires pull-down to refreshAllDatas and pull-up to addMoreDatas, both of which call the
 * subclass's requestCurPage. The subclass reports results through getListComlete, which records
 * the page number and last-page flag and merges items into the shared data list shown by the
 * adapter. Subclasses also supply item equality for deduplication and each item's page number, so
 * a reloaded page can replace what it previously held.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.usercenter.component.widget.footadapter.FootAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Fragment基类
 */
public abstract class BaseListFragment<T,P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {
    /**
     * 第一页页码
     */
    public static final int FIRST_PAGE_NUMBER = 0;

    /**
     * 根布局
     */
    private ViewGroup    mRootLayout;
    /**
     * 刷新控件
     */
    protected JmRefreshRecycleView mRefreshGroup;
    /**
     * 列表View
     */
    protected RecyclerView mRecyclerView;
    /**
     * 当前是否是最后一页
     */
    private int mIsLastPage;
    /**
     * 刷新的当前页码（用于判断是否是第一页）
     */
    private int mPageNumber;
    /**
     * 数据
     */
    protected List<T> data;
    /**
     * 适配器
     */
    private RecyclerView.Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only once; later calls return the same root layout and refresh
        // control.
        if (mRootLayout == null) {
            mRootLayout = (ViewGroup) inflater.inflate(getLayoutId(), null);
            mRefreshGroup = (JmRefreshRecycleView) mRootLayout.findViewById(R.id.refresh_group);
        }
        return mRootLayout;
    }

    @Override
    public int getLayoutId(){
        // Default layout, which must contain a JmRefreshRecycleView with id refresh_group;
        // subclasses may override it.
        return R.layout.fragment_base_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView is taken from the refresh control, so mRefreshGroup must already have
        // been found in onCreateView.
        mRecyclerView = mRefreshGroup.getRefreshView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));

        // A new empty list is created each time the view is created; setAdapter(Class, Object)
        // passes this list to FootAdapter, so it has to be called after this point.
        data = new ArrayList<T>();

        mRefreshGroup.setPullDownEnabled(true);
        mRefreshGroup.setPullUpEnabled(true);
        // Pull-down reloads from the first page; pull-up asks for the page after mPageNumber
        // unless the last page was reached.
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
     * 构建列表适配器
     */
    public void setAdapter(Class<? extends ItemViewHolder> classType, Object obj) {
        setAdapter(new FootAdapter(getActivity(), classType, data, obj));
    }

    /**
     * 获取到当前的页码
     * 
     * @return 当前的页码
     */
    public int getCurPage() {
        // Last page number recorded by a successful getListComlete, or 0 right after
        // refreshAllDatas.
        return mPageNumber;
    }
    
    /**
     * 获取适配器
     * 
     * @return 适配器
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
    
    /**
     * 设置适配器
     * 
     * @param adapter 适配器
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The adapter is also kept in a field because getListComlete calls notifyDataSetChanged on
        // it, so one must be set before the first result arrives.
        mRefreshGroup.setAdapter(adapter);
    }

    /**
     * 获取数据
     * 
     * @return 数据
     */
    public List<T> getData() {
        return data;
    }

    /**
     * 从第一页开始刷新全部数据
     */
    public void refreshAllDatas() {
        // mPageNumber is reset to 0, and page 1 is requested with refresh and show both true.
        mPageNumber = FIRST_PAGE_NUMBER;
        requestCurPage(FIRST_PAGE_NUMBER + 1, true, true);
    }

    /**
     * 不是最后一页时加载下一页数据
     */
    public void addMoreDatas() {
        // After page 2 was recorded this asks for page 3; the request is skipped when the stored
        // last-page flag is 1. mPageNumber only moves when getListComlete reports success.
        int nextPageNumber = mPageNumber + 1;
        if (mIsLastPage != 1) {
            requestCurPage(nextPageNumber, false, false);
        }
    }

    /**
     * 获取最后一个对象
     * @return 最后一个对象
     */
    public T getLastObj() {
        // Returns null for a null or empty list instead of throwing.
        if (data == null || data.size() == 0) {
            return null;
        }
        return data.get(data.size() - 1);
    }

    /**
     * 数据请求完成后更新列表：第一页替换全部数据，其他页替换该页及之后的数据
     */
    public void getListComlete(boolean isNetOk, List<T> datas, boolean hasPosition, int pageNumber, int isLastPage) {
        // On failure the list, page number and last-page flag stay as they were; only the
        // indicator and footer updates below run.
        if(isNetOk){
            // Page and last-page flag come from the caller's result, not from the requested page,
            // and later addMoreDatas calls build on them.
            this.mIsLastPage = isLastPage;
            this.mPageNumber = pageNumber;

            // Page 0 replaces the whole list, and a null or empty result leaves it empty.
            if (mPageNumber == FIRST_PAGE_NUMBER) {
                data.clear();
                if (datas != null && !datas.isEmpty()) {
                    data.addAll(datas);
                }
            } else {
                if (pageNumber <= mPageNumber) {
                    // Keeps the items before the first one whose page equals pageNumber and drops
                    // everything from there on. For example, with item pages [1,1,2,2,3] and
                    // pageNumber 2, the list becomes [1,1] before the new page is appended.
                    List<T> tempList = new ArrayList<>();
                    for (int i=0;i<data.size();i++){
                        T t = data.get(i);
                        if(pageNumber == getItemPageNum(t)){
                            break;
                        }
                        tempList.add(t);
                    }
                    data.clear();
                    data.addAll(tempList);
                    if (datas != null && !datas.isEmpty()) {
                        // Existing items equal to incoming ones are removed first, so a duplicate
                        // moves to its position in the new page.
                        deduplication(data,datas);
                        data.addAll(datas);
                    }
                }else{
                    if (datas != null && !datas.isEmpty()) {
                        deduplication(data, datas);
                        data.addAll(datas);
                    }
                }
            }

            // hasPosition jumps the list back to the top after the change.
            if(hasPosition){
                mRecyclerView.scrollToPosition(0);
            }

            adapter.notifyDataSetChanged();
        }
        // Runs on success and failure alike to stop the refresh or load-more indicator.
        mRefreshGroup.onRefreshComplete();

        // A flag value of 1 tells the footer there is nothing more to load, and any other value
        // re-enables it; after a failure the previously stored flag decides.
        if(this.mIsLastPage == 1){
            mRefreshGroup.noMoreNeedToAdd();
        }else{
            mRefreshGroup.moreNeedToAdd();
        }
    }

    /**
     * 去重
     */
    protected void deduplication(List<T> sourceDatas,List<T> addDatas) {
        // Does nothing when either list is null or empty.
        if(sourceDatas==null|| sourceDatas.isEmpty()
                ||addDatas==null|| addDatas.isEmpty()){
            return;
        }
        // For each incoming item, only the first equal existing item is removed, and breaking
        // right after remove keeps the for-each loop from iterating the changed list. Example:
        // existing [A,B] with incoming [B,C] leaves [A], and the caller then appends to give
        // [A,B,C].
        for (T addData: addDatas) {
            for (T data:sourceDatas) {
                if(isItemsEqual(addData, data)){
                    sourceDatas.remove(data);
                    break;
                }
            }
        }
    }

    /**
     * Decides which items count as duplicates in deduplication; equal existing items are removed.
     */
    protected abstract boolean isItemsEqual(T itemA, T itemB);

    /**
     * 获取数据之数据页码
     */
    protected abstract int getItemPageNum(T data);

    /**
     * 加载当前页数据
     */
    protected abstract void requestCurPage(int pageNum, boolean refresh, boolean show);

    /**
     * 是否有数据
     */
    protected boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public abstract void onPageSelected();

}
