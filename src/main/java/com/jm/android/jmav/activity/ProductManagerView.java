/*
 * Shows two pager tabs of products, a commission list and a collection list, each with its own
 * PageHolder, grid and pull-to-refresh layout. initTabs builds both pages; building a page wires
 * refresh and load-more, sets up its RecyclerView and starts the first request through
 * SocialLiveApi. ProductRequestCallback then writes each response into that holder, so page,
 * refreshable and products are the state shared with the refresh and load-more listeners. Loaded
 * items are flagged against HostXingDianActivity's added ids, and markAdded lets callers reapply
 * that flagging to both tabs once initTabs has run.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.views.SocialSimpleViewPageTitle;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门分成商品与收藏商品的选择页面
 */
public class ProductManagerView extends RelativeLayout {

    private View titleLayout;

    private final String commissionKey = "commission";

    private final int commissionType = 0;

    private final int collectionType = 1;

    private final String collectionKey = "collection";

    private Context context;

    /**
     * Maps the tab type (0 commission, 1 collection) to the key string sent to
     * searchStarProductsByTab; the first load, refresh and load-more all look the key up here.
     */
    SparseArray<String> tabKeys;

    private String searchSource;

    /**
     * Filled by initTabs; markAdded reads both holders, so it relies on initTabs having run first.
     */
    private HostXingDianActivity.PageHolder commissionHolder;

    private HostXingDianActivity.PageHolder collectionHolder;

    public ProductManagerView(Context context) {
        this(context, null);
    }

    public ProductManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tabKeys = new SparseArray<>(4);
        tabKeys.put(commissionType, commissionKey);
        tabKeys.put(collectionType, collectionKey);
        //初始化一个空间 等待填充
        View parent = View.inflate(context, R.layout.layout_product_manager, null);
        // The inflated layout becomes the only child; initTabs later finds the pager and title bar
        // inside it, so it has to be called after construction.
        addView(parent);
    }

    /**
     * Builds both tab pages, each of which starts its first request at once, then binds them to
     * the pager and the title strip. Index 0 of the titles and of viewList is the commission page
     * and index 1 the collection page, so both orders have to stay the same.
     */
    public void initTabs(String search_source) {
        searchSource = search_source;
        ViewPager mViewPager = (ViewPager) findViewById(R.id.social_view_pager);
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.findViewById(R.id.title_line_top).setVisibility(VISIBLE);
        SocialSimpleViewPageTitle socialTitle = (SocialSimpleViewPageTitle) titleLayout.findViewById(R.id.social_simple_title);
        socialTitle.setData(new String[]{"热门分成商品", "收藏商品"});
        socialTitle.setViewPager(mViewPager);
        List<View> viewList = new ArrayList<>();
        //热门分成商品
        View commission = inflate(context, R.layout.layout_viewpageritem_include_recycleview, null);
        viewList.add(commission);
        commissionHolder = createTabPage(commission, commissionType);
        //收藏
        View collection = inflate(context, R.layout.layout_viewpageritem_include_recycleview, null);
        viewList.add(collection);
        collectionHolder = createTabPage(collection, collectionType);

        ProductPagerAdapter productPagerAdapter = new ProductPagerAdapter(viewList);
        mViewPager.setAdapter(productPagerAdapter);
    }

    private HostXingDianActivity.PageHolder createTabPage(View page, int tabType) {
        final HostXingDianActivity.PageHolder holder = new HostXingDianActivity.PageHolder(page);
        if (tabType == commissionType) {
            ((TextView) holder.emptyView.findViewById(com.selrelor.list.R.id.empty_text)).setText("热门商品卖光啦，搜一搜哦");
        } else if (tabType == collectionType) {
            ((TextView) holder.emptyView.findViewById(com.selrelor.list.R.id.empty_text)).setText("您还没有收藏商品");
        }
        setupRefresh(holder, tabType);
        // The empty view stays hidden and the loading view shows until the first response callback
        // decides which of them to show.
        holder.emptyView.setVisibility(GONE);
        holder.loadingView.setVisibility(VISIBLE);
        setupRecyclerView(holder, holder.products);
        loadProducts(tabKeys.get(tabType), holder);
        return holder;
    }

    /**
     * @param star_product_tab commission   :分佣的
     *                         collection :收藏的
     */
    private void loadProducts(String star_product_tab, final HostXingDianActivity.PageHolder holder) {
        // A first-page request (initial load or refresh) re-enables appending, because onSuccess
        // only adds items while refreshable is true; later pages keep the flag set by the previous
        // response.
        if (holder.page <= 1) {
            holder.refreshable = true;
        }
        // A new callback per request, bound to this holder, so a response updates only the tab
        // that asked for it.
        RspRequestListener rspRequestListener = new ProductRequestCallback(context, holder);
        SocialLiveApi.searchStarProductsByTab(context, star_product_tab, searchSource, holder.page, rspRequestListener);
    }

    /**
     * Handles the response to one tab's request; all three paths hide the loading view and stop
     * both the pull-to-refresh and load-more indicators, so a finished request leaves nothing
     * spinning.
     */
    private class ProductRequestCallback extends RspRequestListener {
        private Context context;
        private HostXingDianActivity.PageHolder holder;

        ProductRequestCallback(Context context, HostXingDianActivity.PageHolder holder) {
            this.context = context;
            this.holder = holder;
        }

        @Override
        public void onError(JMNewError error) {
            super.onError(error);
            Toast.makeText(context, "获取星店商品错误" + error, Toast.LENGTH_SHORT).show();
            // Undoes the increment made by onLoadMore so the next attempt asks for the same page
            // again; a page of 1 is left as it is, so a failed refresh does not drop to 0.
            if (holder.page > 1) {
                holder.page -= 1;
            }
            holder.loadingView.setVisibility(GONE);
            // The empty hint appears only when nothing was loaded before; items already on screen
            // stay visible after an error.
            if (holder.products.size() <= 0) {
                holder.emptyView.setVisibility(VISIBLE);
            }
            holder.swipeRefreshLayout.setRefreshing(false);
            holder.swipeRefreshLayout.setLoadMore(false);
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
            // No toast is shown here when the request's action is FORCE_TOAST; any other action
            // gets the generic failure message.
            if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                Toast.makeText(context, "获取星店商品失败", Toast.LENGTH_SHORT).show();
            }
            if (holder.page > 1) {
                holder.page -= 1;
            }
            holder.loadingView.setVisibility(GONE);
            if (holder.products.size() <= 0) {
                holder.emptyView.setVisibility(VISIBLE);
            }
            holder.swipeRefreshLayout.setRefreshing(false);
            holder.swipeRefreshLayout.setLoadMore(false);
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            holder.loadingView.setVisibility(GONE);
            holder.emptyView.setVisibility(GONE);
            holder.swipeRefreshLayout.setRefreshing(false);
            holder.swipeRefreshLayout.setLoadMore(false);
            XingDianSearchDataRsp rsp = (XingDianSearchDataRsp) getRsp(data);
            if (rsp != null) {
                // 如果不是加载更多，清除所有，滚动到顶部
                if (holder.page <= 1) {
                    holder.products.clear();
                    // The adapter is told about the clear right away, before any new items are
                    // added below.
                    holder.recyclerView.getAdapter().notifyDataSetChanged();
                    holder.recyclerView.scrollToPosition(0);
                }
                if (holder.refreshable && rsp.item_list != null && rsp.item_list.size() > 0) {
                    // The appended items reach the screen through the notifyDataSetChanged inside
                    // markAddedToHolder, which also flags products already in the added list.
                    holder.products.addAll(rsp.item_list);
                    //检查标识
                    markAddedToHolder(HostXingDianActivity.getAddedProductIds(), holder);
                }
                // The server's page number replaces the local one. Example: a response with page 2
                // and page_count 3 leaves refreshable true, so one more load-more is allowed; page
                // 3 of 3 sets it false and the next push shows the no-more-data hint.
                holder.page = rsp.page;
                holder.refreshable = rsp.page >= rsp.page_count ? false : true;

                if (holder.products.size() <= 0) {
                    holder.emptyView.setVisibility(VISIBLE);
                }
            } else {
                // 拿不到数据
                if (holder.products.size() <= 0) {
                    holder.emptyView.setVisibility(VISIBLE);
                }
                Toast.makeText(context, "获取星店商品失败...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Serves the two pre-inflated pages; each page View is both the child added to the container
     * and the key object, which is why isViewFromObject compares by identity. Views are only taken
     * from the list, added and removed, never rebuilt.
     */
    private class ProductPagerAdapter extends PagerAdapter {
        List<View> views;

        ProductPagerAdapter(List views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View child = views.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View child = views.get(position);
            container.removeView(child);
        }

    }

    /**
     * Wires pull-to-refresh and push-to-load-more for one tab. Refresh resets the page to 1 and
     * reloads from the start; load-more advances the page, or, once refreshable is false, shows
     * the end-of-list footer instead of sending a request.
     */
    private void setupRefresh(final HostXingDianActivity.PageHolder pageHolder, final int tabType) {
        final SuperSwipeRefreshLayoutBaoXian ssrl = pageHolder.swipeRefreshLayout;
        ssrl.setOnPullRefreshListener(new SuperSwipeRefreshLayoutBaoXian.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                pageHolder.page = 1;
                loadProducts(tabKeys.get(tabType), pageHolder);
            }

            @Override
            public void onPullEnable(boolean canChildScrollUp) {

            }

            @Override
            public void onPullDistance(int dy) {
            }
        });
        // The footer's hint text and progress bar are captured by the load-more listener below and
        // switched between the loading and no-more-data states.
        View footer = inflate(context, R.layout.xrefreshview_footer, null);
        final TextView footerHintText = (TextView) footer.findViewById(R.id.xrefreshview_footer_hint_textview);
        final ProgressBar footerProgress = (ProgressBar) footer.findViewById(R.id.xrefreshview_footer_progressbar);
        ssrl.setFooterView(footer);
        ssrl.setTargetScrollWithLayout(true);
        ssrl.setOnPushLoadMoreListener(new SuperSwipeRefreshLayoutBaoXian.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageHolder.refreshable) {
                    //正在加载
                    footerHintText.setText("正在加载");
                    footerProgress.setVisibility(View.VISIBLE);
                    // The page is increased before the request; onSuccess overwrites it with the
                    // page the server returns, and a failed request steps it back.
                    pageHolder.page += 1;
                    loadProducts(tabKeys.get(tabType), pageHolder);
                } else {
                    footerHintText.setText("没有更多数据了");
                    footerProgress.setVisibility(View.GONE);
                    // With nothing left to load, the indicators are stopped after a 1000 ms delay,
                    // so the no-more-data hint stays visible for a moment before the footer
                    // closes.
                    if (pageHolder.swipeRefreshLayout != null) {
                        pageHolder.swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pageHolder.swipeRefreshLayout != null) {
                                    pageHolder.swipeRefreshLayout.setRefreshing(false);
                                    pageHolder.swipeRefreshLayout.setLoadMore(false);
                                }
                            }
                        }, 1000);
                    }
                }

            }

            @Override
            public void onPushEnable(boolean canChildScrollUp) {

            }

            @Override
            public void onPushDistance(int dy) {
            }
        });
    }

    /**
     * Configures one tab's list: scroll callbacks tied to the title bar, keyboard hiding on touch,
     * a two-column grid with a full-width header, and an adapter whose action button adds a
     * product. The products list passed in is handed to the adapter as its item list.
     */
    private void setupRecyclerView(final HostXingDianActivity.PageHolder pageHolder, List products) {
        ObservableRecyclerView recyclerView = (ObservableRecyclerView) pageHolder.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setScrollViewCallbacks(new HeaderScrollHelper(recyclerView, titleLayout));

        // Hides the keyboard on press and release; returning false leaves the event to the
        // RecyclerView, so scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HostXingDianActivity.hideKeyboard();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    HostXingDianActivity.hideKeyboard();
                }
                return false;
            }
        });

        final XingDianProductAdapter adapter;
        // The header height is 37dp. Positions given to bindItemView already have the
        // header subtracted, so items.get(position) is a content index.
        adapter = new XingDianProductAdapter(context, DensityUtils.dpToPx(37.0F), products) {
            @Override
            public void bindItemView(final HostXingDianActivity.ProductViewHolder holder, final int position) {
                super.bindItemView(holder, position);
                holder.functionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        final XingDianSearchDataRsp.ProductItem entry = (XingDianSearchDataRsp.ProductItem) items.get(position);
                        // An already-added product only gets a toast; otherwise addProduct
                        // receives the entry with both the page holder and the row holder. Both
                        // branches make the same pair of tracking calls.
                        if (entry.isAdded) {
                            Toast.makeText(ProductManagerView.this.context, "您已经添加过该商品,不能重复添加", Toast.LENGTH_SHORT).show();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        } else {
                            HostXingDianActivity.addProduct(ProductManagerView.this.context, entry, pageHolder, holder);
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }
                });

            }
        };
        recyclerView.setAdapter(adapter);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans both grid columns and each product takes one: adapter position
                // 0 fills a whole row, then positions 1 and 2 share the next row.
                return adapter.isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new HostXingDianActivity.SpaceItemDecoration2(context));
    }

    /**
     * 标记两个选项卡中已添加的商品
     */
    public void markAdded(List<String> addedIds) {
        markAddedToHolder(addedIds, commissionHolder);
        markAddedToHolder(addedIds, collectionHolder);
    }

    /**
     * 把已添加的商品标记为 isAdded 并刷新列表
     */
    private void markAddedToHolder(List<String> addedIds, HostXingDianActivity.PageHolder holder) {
        List<XingDianSearchDataRsp.ProductItem> products = holder.products;
        // For each added id, only the first product whose product_id matches, ignoring case, is
        // flagged. Flags are only ever set, so an id missing from a later list does not unmark a
        // product. The work grows as ids times products.
        for (String id : addedIds) {
            for (XingDianSearchDataRsp.ProductItem product : products) {
                if (id.equalsIgnoreCase(product.product_id)) {
                    product.isAdded = true;
                    break;
                }
            }
        }
        RecyclerView.Adapter adapter = holder.recyclerView.getAdapter();
        // The whole list is redrawn even when no product matched, which also displays any items
        // appended just before the call.
        adapter.notifyDataSetChanged();
    }
}
