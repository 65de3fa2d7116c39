/*
 * Shows the shop's new products in a two-column grid, using the same presenter and ProductListView
 * flow as AllProductFragment but without a sort bar. The query is the host's default params with
 * "tab" set to "new_product". initData installs the grid layout and spacing. onActivityCreated
 * builds an empty adapter, adds the listeners and sends the first search. Load-more advances
 * "page" in searchParams, a failed load-more moves it back, and isLoadMore decides whether a
 * result is appended or replaces the list.
 */
package com.selrelor.list.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.handler.SearchProductHandler;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.shop.ShopActivity;
import com.selrelor.list.shop.adapter.AllProductRecyclerAdapter;
import com.selrelor.list.shop.listener.RecyclerViewScrollListener;
import com.selrelor.list.shop.presenter.SearchProductPresenter;
import com.selrelor.list.shop.view.ProductListView;
import com.selrelor.list.shop.viewholder.SpacesItemDecoration;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class NewProductFragment extends RecyclerViewFragment implements ProductListView {

    public NBSTraceUnit _nbs_trace;
    private SearchProductPresenter searchProductPresenter;
    private AllProductRecyclerAdapter recyclerAdapter;
    /**
     * Holds the default params plus "tab", and "page" once load-more or loadDataByDefault has run.
     */
    private Map<String, String> searchParams = new HashMap<>();
    /**
     * True from the moment a load-more request is sent until its result or error arrives.
     */
    private boolean isLoadMore = false;
    private GridLayoutManager gridLayoutManager;
    private RecyclerViewScrollListener recyclerViewScrollListener;
    /**
     * The gap in pixels handed to the item decoration.
     */
    private int spacingInPixels = ScreenUtils.dpToPx(3.0F);

    public void setRecyclerViewScrollListener(RecyclerViewScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.NewProductFragment", group);
        View view = initView(inflater, group);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.NewProductFragment");
        return view;
    }

    @Override
    public void initData() {
        setLayoutManager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchProductPresenter = new SearchProductPresenter(this);
        // Any stored page is dropped before the defaults are merged, so the first search asks for
        // the default page unless the defaults supply one.
        searchParams.remove("page");
        searchParams.putAll(((ShopActivity) getActivity()).getDefaultSearchParams());
        // The list starts empty with hasMore true, before any result arrives.
        createAdapter(new ArrayList<ModuleItemData>(), true);
        setListener();
        // "tab" is put after the defaults, so it overrides any "tab" they contain.
        searchParams.put("tab", "new_product");
        searchProductPresenter.search(searchParams);
    }

    private void createAdapter(List<ModuleItemData> items, boolean hasMore) {
        // Each call makes a new adapter; the span lookup reads the field, so it follows the new
        // one.
        recyclerAdapter = new AllProductRecyclerAdapter(getContext(), true);
        recyclerAdapter.setHasMore(hasMore);
        loadMoreRecyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setData(items);
    }

    @Override
    public boolean isScrollTop() {
        try {
            View child = gridLayoutManager.getChildAt(0);//获得第0个View，也就是firstVisibleItem获得的View
            // Here the top means the first child is at y 0, not at the spacing used by
            // AllProductFragment. Any exception is logged and the result is false.
            if (child != null && child.getY() == 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setListener() {
        loadMoreRecyclerView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: a missing "page" key leads to a request for page 2, and "page" = "4"
                // leads to a request for 5.
                int curr_page = 1;
                if (searchParams.containsKey("page")) {
                    curr_page = Integer.parseInt(searchParams.get("page"));
                }
                curr_page += 1;
                searchParams.put("page", "" + curr_page);
                searchProductPresenter.search(searchParams);
                // Makes notifyRecyclerView append the coming page.
                isLoadMore = true;
            }
        });

        loadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling toward the top tells the host to stop refreshing.
                if (dy < 0) {
                    ((ShopActivity) getActivity()).setSwipeRefreshLayoutRefreshing(false);
                }

                if (recyclerViewScrollListener != null) {
                    recyclerViewScrollListener.onScrolled(isScrollTop());
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    private void setLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0, 1 and 3 fill the whole row; every other type takes one column.
                switch (recyclerAdapter.getItemViewType(position)) {
                    case 0:
                    case 1:
                    case 3:
                        return 2;//占满列，也就是单独占一行
                    default:
                        return 1;//占一列
                }

            }
        });
        // A new decoration is added each time this runs, and initData is what calls it.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spacingInPixels);
        itemDecoration.setCurrTabName("new_product");
        loadMoreRecyclerView.addItemDecoration(itemDecoration);
        loadMoreRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void loadDataByDefault() {
        // Resets to the first page while keeping "tab" and the defaults.
        searchParams.put("page", "1");
        searchProductPresenter.search(searchParams);
    }

    @Override
    public void showEmptyView(boolean loadOver, String tipContent) {
        // Unlike AllProductFragment, this path does not stop the refresh itself.
        if (loadOver) {//总数为空
            createAdapter(new ArrayList<ModuleItemData>(), false);
            loadMoreRecyclerView.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
            tv_empty_tip.setText(tipContent);
        } else {
            loadMoreRecyclerView.setVisibility(View.VISIBLE);
            rl_empty_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyRecyclerView(SearchProductHandler dataClean, boolean hasMore) {
        ((ShopActivity) getActivity()).setSwipeRefreshLayoutRefreshing(false);
        recyclerAdapter.setHasMore(hasMore);
        if (isLoadMore) {
            recyclerAdapter.addData(dataClean.getItems());
        } else {
            recyclerAdapter.setData(dataClean.getItems());
        }

        // Tells the recycler view that loading has ended and whether another page exists.
        loadMoreRecyclerView.notifyMoreFinish(hasMore);
        isLoadMore = false;
    }

    @Override
    public void requestError() {
        ((ShopActivity) getActivity()).setSwipeRefreshLayoutRefreshing(false);
        // Only a failed load-more moves the page back. For example, "3" becomes "2", so the next
        // load-more asks for 3 again. "page" is always present here because onLoadMore sets it
        // before raising the flag. A failed first load leaves the params as they are.
        if (isLoadMore) {
            isLoadMore = false;
            int curr_page = Integer.parseInt(searchParams.get("page"));
            searchParams.put("page", "" + (curr_page - 1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was visible when it paused.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.NewProductFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.NewProductFragment");
    }

    @Override
    public void onStart() {
        // The start begin and end calls bracket super.onStart.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.shop.fragment.NewProductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.shop.fragment.NewProductFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the framework applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
