/*
 * Runs a product search screen with two parts: a title bar of three tabs (sort, brand, category)
 * that each open a drop-down menu, and a two-column product grid with pull-to-refresh and
 * push-to-load-more. Menu taps change flags on SortEntry and filter option objects. reloadProducts
 * turns the applied flags into a sort key and comma-joined id strings and passes them to
 * searchProducts, which sends the API request. SearchRequestListener then fills the shared
 * PageHolder's product list, replaces the brand and category options on first pages, and takes
 * paging state from the server. Each filter option has two flags: isChecked is the pending choice
 * shown in an open menu, and isSelected is the applied choice sent with requests. showSearch wires
 * the grid and refresh listeners that the later calls rely on.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.views.SocialSimpleViewPageTitle;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductSearchView extends RelativeLayout {

    /**
     * Static, so the value set by showSearch is shared by every instance of this view and sent
     * with each search request.
     */
    private static String searchSource;
    /**
     * These values are stored in SortEntry.value and copied into sortKey by reloadProducts when
     * their entry is selected.
     */
    public static String SORT_DEFAULT = "";
    public static String SORT_PRICE_ASC = "price_asc";
    public static String SORT_PRICE_DESC = "price_desc";
    public static String SORT_BUYER_NUMBER_DESC = "buyer_number_desc";
    private View titleLayout;
    /**
     * Index of the title tab whose menu was last opened. It starts at -1, so the first tap on any
     * tab always opens that tab's menu.
     */
    private int selectedPosition = -1;
    private String tag = ProductSearchView.class.getSimpleName();
    View menuLayout;
    /**
     * Keyword last accepted by searchProducts; reloadProducts reuses it for pull-to-refresh,
     * load-more and filter changes.
     */
    private String keyword = "";
    /**
     * Exactly one entry is selected at a time: the constructor selects the first, and the sort
     * menu clears all flags before it sets the tapped one.
     */
    private List<SortEntry> sortEntries;
    /**
     * Filled from first-page responses. The same option objects are bound to the brand or category
     * menu and read by reloadProducts and restoreTitleSelection.
     */
    List<XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean> brandOptions;
    List<XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean> categoryOptions;
    private SocialSimpleViewPageTitle pageTitle;
    /**
     * The one menu RecyclerView is reused by all three tabs. Both decorations are kept as fields
     * so each setup can remove them by identity before adding its own, which keeps decorations
     * from stacking.
     */
    private ListDividerDecoration dividerDecoration;
    private SpaceDecoration spaceDecoration = new SpaceDecoration();
    /**
     * Holds the list views and paging state (page, refreshable, loading). The refresh listeners,
     * the product adapter and SearchRequestListener all read and change it.
     */
    private HostXingDianActivity.PageHolder pageHolder;
    /**
     * sortKey, brandIds and categoryIds hold the query last built by reloadProducts or passed into
     * searchProducts.
     */
    private String sortKey;
    private String brandIds;
    private String categoryIds;
    Context context;
    /**
     * When set, a tap on a product's function button goes to this listener instead of
     * HostXingDianActivity.addProduct.
     */
    private HostXingDianActivity.ProductItemClickListener itemClickListener;

    public ProductSearchView(Context context) {
        this(context, null);
    }

    public ProductSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is inflated without a parent and then added, so its root becomes this view's
        // only child.
        View view = inflate(context, R.layout.layout_product_search, null);
        addView(view);

        // Built once so that the brand and category menus can remove this exact instance before
        // adding it again.
        dividerDecoration = new ListDividerDecoration(this.context, 0, DensityUtils.dpToPx(8), Color.parseColor("#ffffffff"));

        // Starting with the first entry selected means reloadProducts always finds a sort key.
        sortEntries = new ArrayList<>();
        SortEntry sort1 = new SortEntry("智能排序", SORT_DEFAULT, true);
        SortEntry sort2 = new SortEntry("价格降序", SORT_PRICE_DESC, false);
        SortEntry sort3 = new SortEntry("价格升序", SORT_PRICE_ASC, false);
        SortEntry sort4 = new SortEntry("销量降序", SORT_BUYER_NUMBER_DESC, false);
        sortEntries.add(sort1);
        sortEntries.add(sort2);
        sortEntries.add(sort3);
        sortEntries.add(sort4);

        // Both start empty and are filled by SearchRequestListener once a first page arrives. An
        // empty brand list also lets the next response load the options.
        brandOptions = new ArrayList<>();
        categoryOptions = new ArrayList<>();

        // setupTitle must run after addView, because it finds the title layout through this view's
        // own findViewById.
        setupTitle(view);

        pageHolder = new HostXingDianActivity.PageHolder(view);

    }

    /**
     * Gets the list ready without sending a request. It stores the shared search source, sets the
     * empty-view text, attaches the refresh and load-more listeners, and binds the grid to
     * pageHolder.products. The first request comes later from searchProducts.
     */
    public void showSearch(String searchSource) {
        ProductSearchView.searchSource = searchSource;

        TextView hintView = (TextView) pageHolder.emptyView.findViewById(com.selrelor.list.R.id.empty_text);
        hintView.setText("没有搜索到该商品!");

        setupRefresh(pageHolder);
        // Both indicators stay hidden until a search starts; showResultList is what shows the
        // loading view.
        pageHolder.emptyView.setVisibility(GONE);
        pageHolder.loadingView.setVisibility(GONE);

        setupRecyclerView(pageHolder, pageHolder.products);
    }

    /**
     * Leaves a one-pixel gap below each row of the sort menu.
     */
    private class SpaceDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 1); // 分割线宽高
        }
    }

    /**
     * dataList is the same list object that SearchRequestListener clears and appends to, so later
     * pages appear through notifyDataSetChanged without setting a new adapter.
     */
    private void setupRecyclerView(final HostXingDianActivity.PageHolder pageHolder, List dataList) {
        ObservableRecyclerView recyclerView = (ObservableRecyclerView) pageHolder.recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setScrollViewCallbacks(new HeaderScrollHelper(recyclerView, titleLayout));
        // The keyboard is hidden on touch down and on touch up. Returning false lets the
        // RecyclerView still handle scrolling and clicks.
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

        // The base bindItemView still runs first; the override only adds the handler for the
        // function button.
        final XingDianProductAdapter adapter = new XingDianProductAdapter(context, DensityUtils.dpToPx(37), dataList) {

            @Override
            public void bindItemView(final HostXingDianActivity.ProductViewHolder holder, final int position) {
                super.bindItemView(holder, position);
                holder.functionText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up by the bound position at click time. Items already
                        // flagged isAdded by markAddedProducts only raise a toast and are not
                        // added again.
                        final XingDianSearchDataRsp.ProductItem entry = (XingDianSearchDataRsp.ProductItem) items.get(position);
                        if (entry.isAdded) {
                            Toast.makeText(ProductSearchView.this.context, "您已经添加过该商品,不能重复添加", Toast.LENGTH_SHORT).show();
                        } else {
                            // A listener set through setOnPruductItemClickListener replaces the
                            // default add behaviour.
                            if (ProductSearchView.this.itemClickListener != null) {
                                ProductSearchView.this.itemClickListener.onItemClick(holder, entry);
                            } else {
                                HostXingDianActivity.addProduct(ProductSearchView.this.context, entry, pageHolder, holder);
                            }
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // Two columns: header positions span both columns and every other item takes one.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addItemDecoration(new HostXingDianActivity.SpaceItemDecoration2(context));
    }

    /**
     * Pull-down sets the page back to 1 and reloads. Push-up asks for the next page only while
     * pageHolder.refreshable is true, and SearchRequestListener clears that flag once the server
     * page reaches page_count.
     */
    private void setupRefresh(final HostXingDianActivity.PageHolder pageHolder) {
        final SuperSwipeRefreshLayoutBaoXian swipeRefreshLayout = pageHolder.swipeRefreshLayout;
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayoutBaoXian.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                pageHolder.page = 1;
                reloadProducts();
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        View footView = inflate(context, com.jm.android.selrelor.R.layout.xrefreshview_footer, null);
        final TextView footerHintText = (TextView) footView.findViewById(com.jm.android.selrelor.R.id.xrefreshview_footer_hint_textview);
        final ProgressBar footerProgress = (ProgressBar) footView.findViewById(com.jm.android.selrelor.R.id.xrefreshview_footer_progressbar);
        footerHintText.setText("正在加载");
        swipeRefreshLayout.setFooterView(footView);
        // The footer is created here once and reused; its hint text and progress bar change inside
        // onLoadMore.
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayoutBaoXian.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (pageHolder.refreshable) {
                    footerHintText.setText("正在加载");
                    footerProgress.setVisibility(View.VISIBLE);
                    // The page is raised before the request. If the request errors or fails, the
                    // listener lowers it again (when above 1), so the next push retries the same
                    // page.
                    pageHolder.page++;
                    reloadProducts();
                } else {
                    // No more pages: the footer shows the end message, then after 1000 ms the
                    // refresh and load-more states are cleared so the footer can close.
                    footerHintText.setText("没有更多数据了");
                    footerProgress.setVisibility(View.GONE);

                    if (null != pageHolder.swipeRefreshLayout) {
                        pageHolder.swipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the Runnable runs a second later.
                                if (null != pageHolder.swipeRefreshLayout) {
                                    pageHolder.swipeRefreshLayout.setRefreshing(false);
                                    pageHolder.swipeRefreshLayout.setLoadMore(false);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onPushDistance(int distance) {
            }

        });
    }

    /**
     * Sets up the three-tab title bar and its click handler. Tapping the tab whose menu is already
     * open closes it. Any other tap opens the menu and fills it for that tab: 0 sort, 1 brand, 2
     * category.
     */
    private void setupTitle(View view) {
        menuLayout = view.findViewById(R.id.layout_menu);
        // Found through this view rather than the inflated view. This works only because the
        // constructor has already added that view as a child.
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.findViewById(R.id.title_line_top).setVisibility(View.VISIBLE);
        titleLayout.findViewById(R.id.title_line_bottom).setVisibility(View.VISIBLE);

        pageTitle = (SocialSimpleViewPageTitle) titleLayout.findViewById(R.id.social_simple_title);
        pageTitle.setDrawline(false);
        pageTitle.setTextSize(13f);
        pageTitle.setShowCheckIcon(true);
        pageTitle.setOnTitleItemClickListener(new SocialSimpleViewPageTitle.OnTitleItemClickListener() {
            @Override
            public void onTitleItemClick(View v, final int position) {
                pageTitle.updateItem("", position, true);

                // A tap on the menu backdrop closes the menu. The listener is set again on every
                // tab tap, and each new one replaces the last.
                menuLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeMenu();
                    }
                });

                // A second tap on the same open tab closes the menu. selectedPosition keeps its
                // value, so the next tap on that tab opens the menu again, because the menu is
                // then hidden.
                if (selectedPosition == position && ProductSearchView.this.menuLayout.getVisibility() == View.VISIBLE) {
                    closeMenu();
                    selectedPosition = position;
                    return;
                }

                menuLayout.setVisibility(View.VISIBLE);
                pageTitle.setPositionUnfolding(position);
                selectedPosition = position;

                // The indexes must follow the tab order given to setData below.
                if (position == 0) {
                    setupSortMenu(menuLayout, sortEntries);
                } else if (position == 1) {
                    setupBrandMenu(menuLayout, brandOptions);
                } else if (position == 2) {
                    setupCategoryMenu(menuLayout, categoryOptions);
                }
            }
        });
        // Tab order here fixes which position opens which menu in the click handler above.
        pageTitle.setData(new String[]{"智能排序", "品牌", "分类",});
        pageTitle.setViewPager(null);
    }

    /**
     * Order matters: resetMenuState first clears every tab highlight, then restoreTitleSelection
     * highlights again only the tabs with an applied choice.
     */
    private void closeMenu() {
        resetMenuState();
        restoreTitleSelection();
    }

    /**
     * Hides the menu and copies isSelected back into isChecked, so ticks made without pressing
     * confirm are dropped. It also clears the unfolded tab and the brand and category highlights.
     */
    private void resetMenuState() {
        menuLayout.setVisibility(View.GONE);
        for (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry : brandOptions) {
            entry.isChecked = entry.isSelected;
        }

        for (XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry : categoryOptions) {
            entry.isChecked = entry.isSelected;
        }

        // 标题初始化
        pageTitle.setPositionUnfolding(-1);
        pageTitle.updateItem("", 1, false);
        pageTitle.updateItem("", 2, false);
    }

    /**
     * The sort tab shows the name of the selected sort. The brand and category tabs are
     * highlighted if at least one option is applied, and each loop stops at the first match.
     */
    private void restoreTitleSelection() {
        for (SortEntry entry : sortEntries) {
            if (entry.selected) {
                pageTitle.updateItem(entry.name, 0, true);
                break;
            }
        }

        for (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry : brandOptions) {
            if (entry.isSelected) {
                pageTitle.updateItem("", 1, true);
                break;
            }
        }

        for (XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry : categoryOptions) {
            if (entry.isSelected) {
                pageTitle.updateItem("", 2, true);
                break;
            }
        }
    }

    /**
     * Used when a new search starts: it shows loading, hides the empty view and closes any open
     * menu. Applied filter flags are kept.
     */
    public void showResultList() {
        pageHolder.loadingView.setVisibility(VISIBLE);
        pageHolder.emptyView.setVisibility(GONE);
        resetMenuState();
    }

    /**
     * Single-column sort menu that applies at once. A tap makes that row the only selected entry,
     * closes the menu and reloads from page 1.
     */
    private void setupSortMenu(View menuLayout, List list) {
        final RecyclerView recyclerViewMenu = (RecyclerView) menuLayout.findViewById(R.id.recyclerview_menu);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerViewMenu.setLayoutManager(gridLayoutManager);
        recyclerViewMenu.removeItemDecoration(spaceDecoration);
        recyclerViewMenu.removeItemDecoration(dividerDecoration);
        recyclerViewMenu.addItemDecoration(spaceDecoration);

        final SimpleTextAdapter adapter = new SimpleTextAdapter(context, DensityUtils.dpToPx(41), list) {
            @Override
            public void bindItemView(final SimpleTextViewHolder holder, final int position) {
                final SortEntry entry = (SortEntry) items.get(position);
                holder.nameView.setText(entry.name);
                holder.tickView.setVisibility(entry.selected ? VISIBLE : INVISIBLE);
                holder.nameView.setTextColor(entry.selected ? Color.parseColor("#fe4070") : Color.parseColor("#999999"));

                holder.itemView.setPadding(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                holder.itemView.setMinimumHeight(DensityUtils.dpToPx(40));

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        for (Object object : items) {
                            SortEntry entry = (SortEntry) object;
                            entry.selected = false;
                        }

                        // Every flag was just cleared, so this always sets the tapped entry to
                        // selected, even when it was the current sort.
                        entry.selected = !entry.selected;

                        notifyDataSetChanged();
                        // closeMenu reads sortEntries to write the new sort name into the first
                        // tab, so the selection must be updated first.
                        closeMenu();
                        pageHolder.loadingView.setVisibility(View.VISIBLE);
                        pageHolder.page = 1;
                        reloadProducts();
                    }
                });
            }
        };
        recyclerViewMenu.setAdapter(adapter);
        // The sort menu needs no reset or confirm buttons because a choice applies as soon as it
        // is tapped.
        View menuBtnLayout = menuLayout.findViewById(R.id.layout_menu_btn);
        menuBtnLayout.setVisibility(GONE);

        // 计算实际长度和宽度
        final int w = MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), MeasureSpec.EXACTLY);
        final int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        recyclerViewMenu.measure(w, h);
        final int measuredHeight = recyclerViewMenu.getMeasuredHeight();
        final int measuredWidth = recyclerViewMenu.getMeasuredWidth();
        final int maxHeight = DensityUtils.dpToPx(300);

        JavLogger.info(tag, "initBrand()...w:" + w + " h:" + h + " measuredHeight:" + measuredHeight + " measuredWidth:" + measuredWidth);

        // The cast expects the menu list's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerViewMenu.getLayoutParams();
        if (measuredHeight > maxHeight) {
            lp.height = maxHeight;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        } else {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        }
    }

    /**
     * Two-column brand menu with pending choices. A row tap only toggles isChecked. Reset clears
     * both flags on every brand and reloads. Confirm copies isChecked into isSelected and reloads
     * from page 1.
     */
    private void setupBrandMenu(View menuLayout, List list) {
        final ObservableRecyclerView recyclerViewMenu = (ObservableRecyclerView) menuLayout.findViewById(R.id.recyclerview_menu);
        final SimpleTextAdapter adapter = new SimpleTextAdapter(context, DensityUtils.dpToPx(41), list) {
            @Override
            public void bindItemView(final SimpleTextViewHolder holder, final int position) {
                final XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry = (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean) items.get(position);
                holder.nameView.setText(entry.name);
                holder.tickView.setVisibility(entry.isChecked ? VISIBLE : INVISIBLE);
                holder.nameView.setTextColor(entry.isChecked ? Color.parseColor("#fe4070") : Color.parseColor("#999999"));
                holder.itemView.setPadding(DensityUtils.dpToPx(24), 0, DensityUtils.dpToPx(12), 0);
                holder.itemView.setMinimumHeight(DensityUtils.dpToPx(28));

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pending flag changes here; no request is sent until reset or
                        // confirm is pressed.
                        entry.isChecked = !entry.isChecked;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Header positions span both columns and each option takes one cell.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerViewMenu.setLayoutManager(gridLayoutManager);

        recyclerViewMenu.setAdapter(adapter);
        recyclerViewMenu.removeItemDecoration(spaceDecoration);
        recyclerViewMenu.removeItemDecoration(dividerDecoration);
        recyclerViewMenu.addItemDecoration(dividerDecoration);

        View menuBtnLayout = menuLayout.findViewById(R.id.layout_menu_btn);
        menuBtnLayout.setVisibility(View.VISIBLE);
        // Reset clears both flags, so the brand filter is removed at once and not left pending.
        menuBtnLayout.findViewById(R.id.textview_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brandOptions != null) {
                    int count = brandOptions.size();
                    for (int iLoop = 0; iLoop < count; iLoop++) {
                        final XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry = brandOptions.get(iLoop);
                        entry.isChecked = false;
                        entry.isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
                closeMenu();
                pageHolder.loadingView.setVisibility(View.VISIBLE);
                pageHolder.page = 1;
                reloadProducts();
            }
        });

        // Confirm applies the pending ticks. closeMenu then copies them back into isChecked, which
        // is now a no-op because the two flags match.
        menuBtnLayout.findViewById(R.id.textview_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry : brandOptions) {
                    entry.isSelected = entry.isChecked;
                }
                closeMenu();
                pageHolder.loadingView.setVisibility(View.VISIBLE);
                pageHolder.page = 1;
                reloadProducts();
            }
        });

        // 计算实际长度和宽度
        final int w = MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), MeasureSpec.EXACTLY);
        final int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        recyclerViewMenu.measure(w, h);
        final int measuredHeight = recyclerViewMenu.getMeasuredHeight();
        final int measuredWidth = recyclerViewMenu.getMeasuredWidth();
        final int maxHeight = DensityUtils.dpToPx(300);

        JavLogger.info(tag, "initBrand()...w:" + w + " h:" + h + " measuredHeight:" + measuredHeight + " measuredWidth:" + measuredWidth);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerViewMenu.getLayoutParams();
        if (measuredHeight > maxHeight) {
            lp.height = maxHeight;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        } else {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        }
    }

    /**
     * Builds the query from the current flags: the value of the first selected sort, and the
     * values of the applied brands and categories joined with commas. For example, applied brands
     * with values 12 and 40 build "12,40," and the trailing comma is then cut off, giving "12,40".
     */
    private void reloadProducts() {
        // Both strings are reset first because the loops below append with +=; without this, ids
        // from the last call would pile up.
        brandIds = "";
        categoryIds = "";
        if (sortEntries != null) {
            Iterator<SortEntry> iterator = sortEntries.iterator();
            while (iterator.hasNext()) {
                SortEntry entry = iterator.next();
                if (entry.selected) {
                    sortKey = entry.value;
                    break;
                }
            }
        }

        if (brandOptions != null) {
            for (XingDianSearchDataRsp.ItemFilterBean.BrandInfoBean.OptionsBean entry : brandOptions) {
                if (entry.isSelected) {
                    brandIds += entry.value + ",";
                }
            }

            if (brandIds.endsWith(",")) {
                brandIds = brandIds.substring(0, brandIds.length() - 1);
            }
        }

        if (categoryOptions != null) {
            for (XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry : categoryOptions) {
                if (entry.isSelected) {
                    categoryIds += entry.value + ",";
                }
            }

            if (categoryIds.endsWith(",")) {
                categoryIds = categoryIds.substring(0, categoryIds.length() - 1);
            }
        }

        // refreshMenu is false, so a filter change or a page load keeps the current brand and
        // category options, unless no brand options are loaded yet.
        searchProducts(keyword, sortKey, brandIds, categoryIds, pageHolder.page, false);
    }

    /**
     * @param search      关键字
     * @param sort        排序方式
     * @param brand_id    品牌
     * @param category_id 品类
     * @param page        页码
     */
    public void searchProducts(String search, String sort, String brand_id, String category_id, int page, boolean refreshMenu) {
        // With an empty keyword, only a toast is shown and the loading view hidden. No state
        // changes and no request is sent.
        if (TextUtils.isEmpty(search)) {
            Toast.makeText(context, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
            pageHolder.loadingView.setVisibility(GONE);
            return;
        }

        keyword = search;
        brandIds = brand_id;
        categoryIds = category_id;

        // A page of 1 or lower makes refreshable true again, so a new search can page onward even
        // after an earlier one reached its last page.
        pageHolder.page = page;
        if (page <= 1) {
            pageHolder.refreshable = true;
        }

        // The loading flag carries refreshMenu to the response. When it is true, a first-page
        // response replaces the brand and category options.
        pageHolder.loading = refreshMenu;

        JavLogger.info(tag, "gotoSearch()...search:" + search + " sort:" + sortKey + " brand_id:" + brand_id + " category_id:" + category_id + " page:" + page);
        SearchRequestListener listener = new SearchRequestListener(context, pageHolder);

        // The request reads the sortKey field set by reloadProducts, together with the static
        // searchSource and the page now stored in pageHolder.
        SocialLiveApi.searchProductsWithFilter(context, keyword, sortKey, brandIds, categoryIds, searchSource, listener, pageHolder.page);
    }

    /**
     * Category menu that works like the brand menu: taps toggle isChecked, reset clears both flags
     * and reloads, and confirm applies the ticks and reloads from page 1.
     */
    private void setupCategoryMenu(View menuLayout, List list) {
        final ObservableRecyclerView recyclerViewMenu = (ObservableRecyclerView) menuLayout.findViewById(R.id.recyclerview_menu);
        final SimpleTextAdapter adapter = new SimpleTextAdapter(context, DensityUtils.dpToPx(41), list) {
            @Override
            public void bindItemView(final SimpleTextViewHolder holder, final int position) {
                final XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry = (XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean) items.get(position);
                holder.nameView.setText(entry.name);
                holder.tickView.setVisibility(entry.isChecked ? VISIBLE : INVISIBLE);
                holder.nameView.setTextColor(entry.isChecked ? Color.parseColor("#fe4070") : Color.parseColor("#999999"));
                holder.itemView.setPadding(DensityUtils.dpToPx(24), 0, DensityUtils.dpToPx(12), 0);
                holder.itemView.setMinimumHeight(DensityUtils.dpToPx(28));
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pending flag changes; categoryOptions is not read until reset
                        // or confirm.
                        entry.isChecked = !entry.isChecked;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeaderPosition(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerViewMenu.setLayoutManager(gridLayoutManager);

        recyclerViewMenu.setAdapter(adapter);
        recyclerViewMenu.removeItemDecoration(spaceDecoration);
        recyclerViewMenu.removeItemDecoration(dividerDecoration);
        recyclerViewMenu.addItemDecoration(dividerDecoration);

        View menuBtnLayout = menuLayout.findViewById(R.id.layout_menu_btn);
        menuBtnLayout.setVisibility(View.VISIBLE);
        // Reset clears both flags on every category, refreshes the ticks, closes the menu and
        // reloads from page 1.
        menuBtnLayout.findViewById(R.id.textview_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryOptions != null) {
                    int count = categoryOptions.size();
                    for (int iLoop = 0; iLoop < count; iLoop++) {
                        final XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry = categoryOptions.get(iLoop);
                        entry.isSelected = false;
                        entry.isChecked = false;
                    }
                }
                adapter.notifyDataSetChanged();
                closeMenu();
                pageHolder.loadingView.setVisibility(View.VISIBLE);
                pageHolder.page = 1;
                reloadProducts();
            }
        });

        // Confirm copies each pending tick into the applied flag before closing, so reloadProducts
        // sends the new category ids.
        menuBtnLayout.findViewById(R.id.textview_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (XingDianSearchDataRsp.ItemFilterBean.CategoryInfoBean.OptionsBean entry : categoryOptions) {
                    entry.isSelected = entry.isChecked;
                }
                closeMenu();
                pageHolder.loadingView.setVisibility(View.VISIBLE);
                pageHolder.page = 1;
                reloadProducts();
            }
        });

        // 计算实际长度和宽度
        final int w = MeasureSpec.makeMeasureSpec(DensityUtils.getScreenWidth(), MeasureSpec.EXACTLY);
        final int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        recyclerViewMenu.measure(w, h);
        final int measuredHeight = recyclerViewMenu.getMeasuredHeight();
        final int measuredWidth = recyclerViewMenu.getMeasuredWidth();
        final int maxHeight = DensityUtils.dpToPx(300);

        JavLogger.info(tag, "initBrand()...w:" + w + " h:" + h + " measuredHeight:" + measuredHeight + " measuredWidth:" + measuredWidth);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerViewMenu.getLayoutParams();
        if (measuredHeight > maxHeight) {
            lp.height = maxHeight;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        } else {
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerViewMenu.setLayoutParams(lp);
        }
    }

    /**
     * Public entry point that marks shown products whose ids appear in addedList.
     */
    public void markAdded(List<String> addedList) {
        markAddedProducts(addedList, pageHolder);
    }

    /**
     * Each id is compared without regard to case, and the inner loop stops at the first match, so
     * one id marks at most one product. The whole list is then redrawn, so the adapter must
     * already be set by showSearch.
     */
    private void markAddedProducts(List<String> addedList, HostXingDianActivity.PageHolder pageHolder) {
        List<XingDianSearchDataRsp.ProductItem> targetList = pageHolder.products;
        for (String productId : addedList) {
            for (XingDianSearchDataRsp.ProductItem item : targetList) {
                if (productId.equalsIgnoreCase(item.product_id)) {
                    item.isAdded = true;
                    break;
                }
            }
        }

        pageHolder.recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnPruductItemClickListener(HostXingDianActivity.ProductItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Handles the reply to one search. On error or failure it undoes the page increment and stops
     * the indicators. On success it replaces or extends the products, may reload the filter
     * options, and takes paging state from the server.
     */
    private class SearchRequestListener extends RspRequestListener {

        Context context;
        private HostXingDianActivity.PageHolder pageHolder;

        SearchRequestListener(Context context, HostXingDianActivity.PageHolder pageHolder) {
            this.context = context;
            this.pageHolder = pageHolder;
        }

        @Override
        public void onError(JMNewError error) {
            super.onError(error);
            Toast.makeText(context, "获取星店商品错误", Toast.LENGTH_SHORT).show();
            JavLogger.info(tag, "onError()...获取星店商品错误" + error);
            // Only pages above 1 are rolled back, so the counter never drops below 1.
            if (pageHolder.page > 1) {
                pageHolder.page -= 1;
            }
            pageHolder.loadingView.setVisibility(GONE);
            // The empty view appears only when nothing is shown, so a failed load-more keeps the
            // earlier pages visible.
            if (pageHolder.products.size() <= 0) {
                pageHolder.emptyView.setVisibility(View.VISIBLE);
            }
            pageHolder.swipeRefreshLayout.setRefreshing(false);
            pageHolder.swipeRefreshLayout.setLoadMore(false);
        }

        @Override
        public void onFailed(RequestResult data) {
            super.onFailed(data);
            // No toast is shown here when the request's action equals FORCE_TOAST.
            if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                Toast.makeText(context, "获取星店商品失败", Toast.LENGTH_SHORT).show();
            }
            if (pageHolder.page > 1) {
                pageHolder.page -= 1;
            }
            pageHolder.loadingView.setVisibility(GONE);
            if (pageHolder.products.size() <= 0) {
                pageHolder.emptyView.setVisibility(View.VISIBLE);
            }
            pageHolder.swipeRefreshLayout.setRefreshing(false);
            pageHolder.swipeRefreshLayout.setLoadMore(false);
        }

        @Override
        public void onSuccess(RequestResult data) {
            super.onSuccess(data);
            pageHolder.loadingView.setVisibility(GONE);
            pageHolder.emptyView.setVisibility(GONE);
            pageHolder.swipeRefreshLayout.setRefreshing(false);
            pageHolder.swipeRefreshLayout.setLoadMore(false);

            // A null parsed response goes to the else branch, which shows the empty view.
            XingDianSearchDataRsp searchDataRsp = (XingDianSearchDataRsp) getRsp(data);
            if (searchDataRsp != null) {
                titleLayout.setVisibility(View.VISIBLE);

                // A first page replaces the old results: the list is cleared, the adapter is told,
                // and the grid scrolls back to the top.
                if (pageHolder.page <= 1) {
                    pageHolder.products.clear();
                    pageHolder.recyclerView.getAdapter().notifyDataSetChanged();
                    ProductSearchView.this.pageHolder.recyclerView.scrollToPosition(0);
                }

                // refreshable still holds its value from before this reply. searchProducts sets it
                // for page 1, so a first page is always added. After adding, markAddedProducts
                // flags the new items as well.
                if (pageHolder.refreshable && searchDataRsp.item_list != null && searchDataRsp.item_list.size() > 0) {
                    pageHolder.products.addAll(searchDataRsp.item_list);
                    markAddedProducts(HostXingDianActivity.getAddedProductIds(), pageHolder);
                }

                // Options are replaced only on page 1, when refreshMenu asked for it or when no
                // brand options are loaded yet. A plain filter reload keeps the same option
                // objects and their applied flags.
                if (pageHolder.loading || brandOptions.size() <= 0) {
                    if (pageHolder.page == 1) {
                        brandOptions.clear();
                        categoryOptions.clear();

                        // Brands are added only when their options list is non-empty. Categories
                        // need only a non-null category_info.
                        if (searchDataRsp.item_filter != null && searchDataRsp.item_filter.brand_info != null && searchDataRsp.item_filter.brand_info.options.size() > 0) {
                            brandOptions.addAll(searchDataRsp.item_filter.brand_info.options);
                        }

                        if (searchDataRsp.item_filter != null && searchDataRsp.item_filter.category_info != null) {
                            categoryOptions.addAll(searchDataRsp.item_filter.category_info.options);
                        }
                    }
                }

                // The hint shows the keyword followed by the total count in parentheses, for
                // example "shoes (25)".
                String keywordLabel = keyword + " (" + searchDataRsp.item_count + ")";
                HostXingDianActivity.setSearchHint(keywordLabel);

                // The server's page replaces the local counter. refreshable turns false once page
                // reaches page_count; for example, page 3 of 3 stops load-more.
                pageHolder.page = searchDataRsp.page; // 总是以服务器返回的为准
                pageHolder.refreshable = searchDataRsp.page >= searchDataRsp.page_count ? false : true;
                // Cleared so that later pages of this search do not rebuild the filter options.
                pageHolder.loading = false;

                if (pageHolder.products.size() <= 0) {
                    pageHolder.emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                pageHolder.emptyView.setVisibility(View.VISIBLE);
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    Toast.makeText(context, "获取星店商品失败...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * One sort choice: a label for the menu and the first tab, the value sent as sortKey, and
     * whether it is the current sort.
     */
    class SortEntry {
        String name;
        String value;
        boolean selected;

        SortEntry(String name, String value, boolean selected) {
            this.name = name;
            this.value = value;
            this.selected = selected;
        }
    }


}
