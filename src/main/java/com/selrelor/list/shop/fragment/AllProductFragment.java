/*
 * Shows the shop's full product list as a two-column grid with a sort bar, fetching pages through
 * a SearchProductPresenter and taking results back through the ProductListView callbacks. initView
 * builds the view and the sort bar, feeding it parameters read from the host, which must be a
 * ShopActivity because several methods cast getActivity() to it. onActivityCreated then creates
 * the adapter, adds the listeners and sends the first search. searchParams is the shared query
 * state: load-more advances its "page" value, and requestProductList replaces it wholesale.
 * isLoadMore tells notifyRecyclerView whether to append or to replace. The NBS calls wrap each
 * lifecycle method with tracing around the normal super call.
 */
package com.selrelor.list.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.handler.SearchProductHandler;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.shop.ShopActivity;
import com.selrelor.list.shop.adapter.AllProductRecyclerAdapter;
import com.selrelor.list.shop.listener.RecyclerViewScrollListener;
import com.selrelor.list.shop.listener.SortLayoutViewListener;
import com.selrelor.list.shop.presenter.SearchProductPresenter;
import com.selrelor.list.shop.view.ProductListView;
import com.selrelor.list.shop.viewholder.SortLayoutView;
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
public class AllProductFragment extends RecyclerViewFragment implements SortLayoutViewListener, ProductListView {

    public NBSTraceUnit _nbs_trace;
    private SearchProductPresenter searchProductPresenter;
    private AllProductRecyclerAdapter recyclerAdapter;
    /**
     * Starts as the default params merged with the mall params, gains "page" on load-more, and is
     * swapped for a fresh map by loadData.
     */
    private Map<String, String> searchParams = new HashMap<>();
    private String search_type;
    /**
     * Set to true when a load-more request is sent and cleared by the next result or error; it
     * chooses between appending and replacing.
     */
    private boolean isLoadMore = false;
    /**
     * Set by requestProductList; while it is true the next requestFinish leaves the sort popup
     * open, and the flag is then cleared.
     */
    private boolean isReset;
    private SortLayoutView sortLayoutView;
    private GridLayoutManager gridLayoutManager;
    private String storeId;
    private RecyclerViewScrollListener recyclerViewScrollListener;
    /**
     * The 3dp gap in pixels is used both for the item decoration and as the first child's y
     * position that isScrollTop counts as the top.
     */
    private int spacingInPixels = ScreenUtils.dpToPx(3.0F);

    public void setRecyclerViewScrollListener(RecyclerViewScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View mRootView = inflater.inflate(R.layout.ls_fragment_shop_all_product, container, false);

        LinearLayout ll_sort_layout = (LinearLayout) mRootView.findViewById(R.id.ll_sort_layout);
        loadMoreRecyclerView = (LoadMoreRecyclerView) mRootView.findViewById(R.id.recyclerView);
        rl_empty_view = (RelativeLayout) mRootView.findViewById(R.id.rl_empty_view);
        sortLayoutView = new SortLayoutView(ll_sort_layout, getContext());
        sortLayoutView.setSortLayoutViewListener(this);
        iv_empty_image = (ImageView) mRootView.findViewById(R.id.iv_flag);
        tv_empty_tip = (TextView) mRootView.findViewById(R.id.tv_error_msg);

        // initData runs here, before onActivityCreated creates recyclerAdapter; the span lookup
        // only reads that field when it is called, not when it is installed.
        initData();

        return mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The begin and end calls bracket the view creation for tracing.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.AllProductFragment", group);
        View view = initView(inflater, group);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.AllProductFragment");
        return view;
    }

    @Override
    public void initData() {
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spacingInPixels);
        itemDecoration.setCurrTabName("all_product");
        loadMoreRecyclerView.addItemDecoration(itemDecoration);
        setLayoutManager();
        // Here getActivity() is cast without a null check, although the two parameter helpers
        // return empty maps when detached.
        sortLayoutView.initData(getDefaultSearchParams(), getJumeimallParams(), ((ShopActivity) getActivity()).getFilterMap(), ((ShopActivity) getActivity()).getSortItems(), ((ShopActivity) getActivity()).getStoreId());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager adapter always puts "store_id" into the arguments.
        storeId = getArguments().getString("store_id");
        searchProductPresenter = new SearchProductPresenter(this);
        // Mall params are merged after the defaults, so the mall value wins on any shared key.
        searchParams.putAll(getDefaultSearchParams());
        searchParams.putAll(getJumeimallParams());
        search_type = searchParams.get("search_type");
        recyclerAdapter = new AllProductRecyclerAdapter(getContext());
        loadMoreRecyclerView.setAdapter(recyclerAdapter);
        setListener();
        // The first search is sent with no "page" key; onLoadMore treats a missing key as page 1.
        searchProductPresenter.search(searchParams);
    }

    @Override
    public boolean isScrollTop() {
        try {
            View child = gridLayoutManager.getChildAt(0);//获得第0个View，也就是firstVisibleItem获得的View
            // The list counts as at the top only when the first visible child sits exactly
            // spacingInPixels down, the same value given to the decoration. Any exception is
            // logged and the result is false.
            if (child != null && child.getY() == spacingInPixels) {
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
                // Example: with no "page" key the request asks for page 2, and with "page" = "2"
                // it asks for 3. searchParams is updated before the response arrives.
                int curr_page = 1;
                if (searchParams.containsKey("page")) {
                    curr_page = Integer.parseInt(searchParams.get("page"));
                }
                curr_page += 1;
                searchParams.put("page", "" + curr_page);
                searchProductPresenter.search(searchParams);
                // Makes notifyRecyclerView append the coming page instead of replacing the list.
                isLoadMore = true;
            }
        });

        loadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A negative dy means the list moved toward its top; the host is then told to stop
                // refreshing.
                if (dy < 0) {
                    ((ShopActivity) getActivity()).setSwipeRefreshLayoutRefreshing(false);
                }

                if (recyclerViewScrollListener != null) {
                    // Sent on every scroll event, with a fresh top check each time.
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
                // Only view types 0 and 1 fill the row here; NewProductFragment also widens type
                // 3.
                switch (recyclerAdapter.getItemViewType(position)) {
                    case 0:
                    case 1:
                        return 2;//占满列，也就是单独占一行
                    default:
                        return 1;//占一列
                }

            }
        });
        loadMoreRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void loadData(Map<String, String> params) {
        // A new map drops "page" and every earlier key, so the next load-more after this asks for
        // page 2.
        searchParams = new HashMap<>();
        searchParams.putAll(params);
        searchProductPresenter.search(searchParams);
    }

    public void loadDataByDefault() {
        // Resets to the first page but keeps the other filters.
        searchParams.put("page", "1");
        searchProductPresenter.search(searchParams);
    }

    private Map<String, String> getDefaultSearchParams() {
        // When detached an empty map is returned, so callers merging it do not fail.
        if (getActivity() == null) {
            return new HashMap<>();
        }
        return ((ShopActivity) getActivity()).getDefaultSearchParams();
    }

    private Map<String, String> getJumeimallParams() {
        if (getActivity() == null) {
            return new HashMap<>();
        }
        return ((ShopActivity) getActivity()).getJumeimallParams();
    }

    @Override
    public void requestError() {
        // Clearing the flag makes the next successful result replace the list.
        isLoadMore = false;
        requestFinish();
    }

    @Override
    public void showEmptyView(boolean loadOver, String tipContent) {
        requestFinish();
        // For an empty result, a fresh empty adapter with hasMore false replaces the old one, the
        // list is hidden and the tip is shown.
        if (loadOver) {//总数为空
            // The span lookup reads the recyclerAdapter field, so it follows this replacement
            // adapter.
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
        // hasMore is set before the items so the adapter sees both in one update.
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

    private void createAdapter(List<ModuleItemData> items, boolean hasMore) {
        recyclerAdapter = new AllProductRecyclerAdapter(getContext());
        recyclerAdapter.setHasMore(hasMore);
        loadMoreRecyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setData(items);
    }

    private void requestFinish() {
        ((ShopActivity) getActivity()).setSwipeRefreshLayoutRefreshing(false);
        closedPopWindow();
    }

    public void closedPopWindow() {
        // The isReset skip lasts for one request, since the flag is cleared right after.
        if (sortLayoutView != null && !isReset)
            sortLayoutView.closedPopWindow();
        isReset = false;
    }

    @Override
    public void requestProductList(Map<String, String> searchParams, boolean isReset) {
        // Stored before loadData so that requestFinish, which runs after the response, sees it.
        this.isReset = isReset;
        loadData(searchParams);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is measured.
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
        // The resume begin and end calls bracket super.onResume for tracing.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.AllProductFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.AllProductFragment");
    }

    @Override
    public void onStart() {
        // The start begin and end calls bracket super.onStart for tracing.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.shop.fragment.AllProductFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.shop.fragment.AllProductFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the framework applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
