/*
 * Base fragment for a paged list shown in a pull-to-refresh RecyclerView. initPages sets up a
 * linear layout, a FootAdapter over listDatas and a refresh listener. Pulling up increments
 * pageIndex and calls the subclass's addMoreDatas; pulling down resets pageIndex and calls
 * refreshAllDatas. Subclasses hand results back through setListItems for a first page and
 * addListItems for later pages, and both update the footer's more/no-more state. A row click
 * stores its page and position in itemRefreshParams and calls onLocalRefreshItemClick, so a
 * subclass can reload that one item. The lifecycle overrides wrap each super call in tracing
 * session calls.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.easyadapter.PositionInfo;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.serviceguide.OnLocalRefresh;
import com.selrelor.usercenter.component.tool.Collections;
import com.selrelor.usercenter.component.widget.footadapter.FootAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@SuppressWarnings("unchecked")
abstract public class ListFragment<T, P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {
    public NBSTraceUnit _nbs_trace;
    protected RecyclerView mRecyclerView;
    protected JmRefreshRecycleView mRefreshGroup;
    private FootAdapter<T> adapter;
    /**
     * Last page requested, starting at pageIndexStart(); load-more increments it before each
     * request.
     */
    private int pageIndex;

    /**
     * Page index and row position from the last row click, or null when no item reload is pending;
     * subclasses clear it after they use it.
     */
    protected Pair<Integer, PositionInfo> itemRefreshParams;

    /**
     * Row view holder class passed to the FootAdapter built in initPages.
     */
    abstract public Class<? extends ItemViewHolder> getItemViewHolder();

    protected List<T> listDatas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin/end calls wrap the whole method, so the superclass's view creation
        // falls inside the measured span.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment", container);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //noinspection ConstantConditions
        mRefreshGroup = (JmRefreshRecycleView) view.findViewById(R.id.refresh_group);
        // Subclasses read their arguments in this hook; it runs after the refresh group has been
        // found.
        handleArguments(getArguments());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment");
        return view;
    }

    protected void handleArguments(Bundle args) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_list;
    }

    @Override
    protected void initPages() {
        // Resets paging, so the first load-more after setup asks for pageIndexStart() + 1.
        pageIndex = pageIndexStart();
        //noinspection ConstantConditions
        mRecyclerView = mRefreshGroup.getRefreshView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
        listDatas = new ArrayList<>();
        // Both flags come from overridable hooks; by default pull-down is off and pull-up is on.
        mRefreshGroup.setPullDownEnabled(isEnablePullDown());
        mRefreshGroup.setPullUpEnabled(isEnablePullUp());
        mRefreshGroup.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (isEnablePullDown()) {
                    // A pull-down refresh restarts paging from the first page before the subclass
                    // reloads.
                    pageIndex = pageIndexStart();
                    refreshAllDatas();
                }
            }

            @Override
            public void onLoadMore() {
                if (isEnablePullUp()) {
                    // Incremented before the call, so the subclass receives the page it must
                    // fetch; with the default start of 1, the first load-more asks for page 2.
                    pageIndex++;
                    addMoreDatas(pageIndex);
                }
            }
        });
        // getListner() supplies the click callback that fills itemRefreshParams.
        adapter = new FootAdapter<>(getActivity(), getItemViewHolder(), listDatas, getListner());
        mRefreshGroup.setAdapter(adapter);
        mRefreshGroup.setResetWithNoneText("没有更多了");
    }

    @Override
    public void showEmptyView(EmptyViewType type, INoDataRetryCallback retryCallback) {
        // With both arguments null, the overridable empty drawable and text are used. Otherwise
        // the given type is shown and the retry callback is not passed on.
        if (type == null && retryCallback == null) {
            super.showEmptyView(getEmptyDrawable(), getEmptyText());
        } else
            super.showEmptyView(type, null);
    }

    public FootAdapter<T> getAdapter() {
        return adapter;
    }

    public List<T> getData() {
        return listDatas;
    }

    protected int getEmptyDrawable() {
        return R.drawable.ic_empty;
    }

    protected int getEmptyText() {
        return R.string.uc_lib_empty_text_no_data;
    }

    protected boolean isEnablePullDown() {
        return false;
    }

    protected boolean isEnablePullUp() {
        return true;
    }

    /**
     * A null or empty list adds nothing to the adapter but still updates the footer state.
     */
    protected void addListItems(List<T> items, boolean hasMoreData) {
        if (!Collections.isEmpty(items))
            getAdapter().addItems(items);
        showNoMoreData(hasMoreData);
    }

    /**
     * Finishes the refresh animation, sets the footer state, then replaces the adapter items.
     * isRefreshData picks the notifying setItems over setItemsWithoutNotifying.
     */
    protected void setListItems(List<T> items, boolean isRefreshData, boolean hasMoreData) {
        mRefreshGroup.onRefreshComplete();
        if (isEnablePullUp()) {
            showNoMoreData(hasMoreData);
        }
        // Load-more stays enabled only when the hook allows it and the caller reports more data.
        mRefreshGroup.setPullUpEnabled(isEnablePullUp() && hasMoreData);
        if (isRefreshData)
            getAdapter().setItems(items);
        else
            getAdapter().setItemsWithoutNotifying(items);
    }

    protected void showNoMoreData(boolean hasMoreData) {
        // Runs 100 ms later on the activity's decor view, so getActivity() must be non-null when
        // this is called. The posted task completes any refresh still running before it sets more
        // or no-more.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshGroup.onRefreshComplete();
                if (hasMoreData) {
                    mRefreshGroup.moreNeedToAdd();
                } else {
                    mRefreshGroup.noMoreNeedToAdd();
                }
            }
        }, 100);

    }

    public void updateItem(int positon, T data) {
        getAdapter().updateItems(positon, data);
    }

    public void refreshAllDatas() {
    }


    /**
     * Receives the page index already incremented by the load-more listener.
     */
    abstract public void addMoreDatas(int pageIndex);

    protected Object getListner() {
        return new OnLocalRefresh() {
            @Override
            public void onItemClick(Integer pageIndex, PositionInfo positonInfo) {
                // Stores the clicked row's page and position before calling the hook, so the hook
                // and a later onResume can read them.
                itemRefreshParams = Pair.create(pageIndex, positonInfo);
                onLocalRefreshItemClick();
            }
        };
    }

    protected void onLocalRefreshItemClick() {
    }

    /**
     * First page number; it is used at setup and on each pull-down refresh.
     */
    protected int pageIndexStart() {
        return 1;
    }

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
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.ListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
