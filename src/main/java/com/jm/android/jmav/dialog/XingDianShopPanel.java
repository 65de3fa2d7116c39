/*
 * Drives the star-shop part of XingdianDialog, which has an on-sale section and a
 * recommended-products list; the on-sale section is a three-page pager of host, commission and
 * collection products. The constructor reads the star shop id, binds the views, builds the pages
 * and then requests the shop and product counts; ShopNumberCallback uses those counts to open one
 * of the two tabs. Each page keeps its paging state in a PageState stored as the tag of its
 * refresh layout. The load methods, the load-more listener and the result callbacks all read and
 * update that state.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jmav.activity.SuperSwipeRefreshLayoutBaoXian;
import com.jm.android.jmav.adapter.HostShopProductAdapter;
import com.jm.android.jmav.adapter.RecommendAdapter;
import com.jm.android.jmav.adapter.StarShopProductAdapter;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.ShopAndProductNumberRsp;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.event.AvEvent;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.widget.ListMenuDialog;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class XingDianShopPanel {


    public static final String TAG = XingDianShopPanel.class.getSimpleName();
    /**
     * COLLECTION_TYPE and COMMISSION_TYPE are the type argument that loadPageByType sends to the
     * star product search.
     */
    public final String COLLECTION_TYPE = "collection";
    public final String COMMISSION_TYPE = "commission";
    /**
     * Backs the first page's list adapter; loadProductPage clears it when loading page 1.
     */
    public List<HostShopProductRsp.ProductItem> productItems = new ArrayList<>();//主播在售商品清单数据
    public List<XingDianSearchDataRsp.ProductItem> collectionItems = new ArrayList<>();
    public List<XingDianSearchDataRsp.ProductItem> commissionItems = new ArrayList<>();
    /**
     * The RecommendAdapter set in initViews wraps this list, so onRecommendLoaded clears and
     * refills it in place.
     */
    public List<ListRecommendRsp.ListItem> recommendItems = new ArrayList<>();//主播自己的推荐商品数据
    public List<View> pageViews = new ArrayList<>();// host shop viewpager views
    public PagerAdapter pagerAdapter = new ProductPagerAdapter(this);
    /**
     * Filled in setupPagers in pager order (product, share, collect), so a tab's index equals its
     * page index in highlightTab.
     */
    public List<TextView> tabViews = new ArrayList<>();
    public SuperSwipeRefreshLayoutBaoXian refreshLayoutThird;
    public ViewPager hostShopViewPager;
    public TextView productTab;
    public TextView shareTab;
    public TextView collectTab;
    public View hostShopViewContainer;
    //--xingdian--//
    public View productTitleView;//主播在售商品
    public TextView recommendTab;//推荐商品
    public ListView recommendListView;
    public TextView recommendLineView, innerTab, innerLine, recommendTabLine;
    /**
     * Set by ShopNumberCallback and read by updateEmptyState; it is null until the count request
     * succeeds, and stays null when that request returns no data.
     */
    public ShopAndProductNumberRsp shopAndProductNumberRsp;
    public XingdianDialog host;
    public SuperSwipeRefreshLayoutBaoXian refreshLayoutFirst;
    public SuperSwipeRefreshLayoutBaoXian refreshLayoutSecond;
    ListMenuDialog menuDialog;
    /**
     * Holds the last recommend-list response, which may be null; updateEmptyState checks which
     * response type it is.
     */
    public BaseRsp baseRsp;
    public String anchorStarShop;


    /**
     * The order of calls matters: setupPagers uses the tab views found by initViews, and the count
     * request comes last so that its callback finds the pages already built.
     */
    public XingDianShopPanel(XingdianDialog host) {
        this.host = host;
//        先初始化view
        anchorStarShop = VideoMemberRegistry.peerMemberInfo.getAnchorStarShop();
        initViews();
//        创建页卡
        setupPagers();
        loadShopAndProductNumber();
    }

    /**
     * All view lookups are skipped when host is null, which leaves every view field null. The
     * recommend list adapter receives recommendItems itself, along with the room id and this panel
     * for its item actions.
     */
    public void initViews() {
        if (host != null) {
            productTitleView = host.findViewById(R.id.product_title);
            recommendLineView = (TextView) host.findViewById(R.id.recommend_line);
            innerLine = (TextView) host.findViewById(R.id.xingdian_inner_line);
            recommendTabLine = (TextView) (host.findViewById(R.id.xingdian_recommend_line));
            hostShopViewPager = (ViewPager) host.findViewById(R.id.xindian_host_shop_viewpager);
            hostShopViewContainer = host.findViewById(R.id.xindian_host_shop_viewcontainer);//主播在售商品容器
            //在售
            innerTab = (TextView) (host.findViewById(R.id.xingdian_inner));
            innerTab.setOnClickListener(new InnerTabClickListener(this));
            //推荐
            recommendTab = (TextView) host.findViewById(R.id.xingdian_recommend);
            recommendTab.setOnClickListener(new ToggleClickListener(this));
            recommendListView = (ListView) host.findViewById(R.id.xingdian_recommend_list_view);
            recommendListView.setAdapter(new RecommendAdapter(host.getHostContext(), recommendItems, host.roomId,this));
            productTab = (TextView) getHost().findViewById(R.id.tv_xindian_host_shop_producut);
            shareTab = (TextView) getHost().findViewById(R.id.tv_xindian_host_shop_share);
            collectTab = (TextView) getHost().findViewById(R.id.tv_xindian_host_shop_collect);
        }
    }


    /**
     * Marks the on-sale tab as selected, moves the underline to it, shows the shop container and
     * headers, and hides the recommend list. showRecommendTab does the reverse but leaves the
     * headers as they are.
     */
    final void showInnerTab() {
        innerLine.setVisibility(View.VISIBLE);
        recommendTabLine.setVisibility(View.INVISIBLE);
        innerTab.setSelected(true);
        recommendTab.setSelected(false);
        productTitleView.setVisibility(View.VISIBLE);
        recommendLineView.setVisibility(View.VISIBLE);
        recommendListView.setVisibility(View.GONE);
        hostShopViewContainer.setVisibility(View.VISIBLE);
    }

    final void showRecommendTab() {
        recommendTab.setSelected(true);
        innerTab.setSelected(false);
        recommendTabLine.setVisibility(View.VISIBLE);
        innerLine.setVisibility(View.INVISIBLE);
        hostShopViewContainer.setVisibility(View.GONE);
        recommendListView.setVisibility(View.VISIBLE);
    }


    /**
     * The first menu entry depends on whether the item is pinned (sticky equal to "1", in any
     * case): pinned items offer unpinning and other items offer pinning, followed by delete and
     * repush. The click listener receives the same flag and item, and the dialog is kept in
     * menuDialog.
     */
    public void showItemMenu(Context context, ListRecommendRsp.ListItem item) {
        boolean sticky = "1".equalsIgnoreCase(item.sticky);
        String[] items = sticky ?  new String[]{ "取消置顶", "删除", "重新推送" } : new String[]{ "置顶", "删除", "重新推送" };
        ListItemClickListener listener = new ListItemClickListener(this,sticky, item);
        menuDialog = new ListMenuDialog(context,items,null, listener);
        menuDialog.show();
    }

    /**
     * Asks for confirmation first. Only the positive button, handled by ItemActionClickListener,
     * goes on to act on the item; the negative button has no listener.
     */
    public void confirmDeleteItem(Context context, ListRecommendRsp.ListItem item) {
        final NetWeakDialog customerDialog = new NetWeakDialog(context);
        customerDialog.setContentText("确认删除推送商品?")
                .setPositiveButton("删除", new ItemActionClickListener(this,customerDialog,context,item))
                .setNegativeButton(null, null);
        customerDialog.show();
    }


    /**
     * Returns true while fewer than 100 items are recommended: 99 gives true and 100 gives false.
     */
    public boolean hasRoom() {
        if (recommendItems.size() < 100) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method and the two after it show the loading overlay, then send item.id to the AvApi
     * call on their following lines, with a callback bound to this panel and the given context.
     */
    final void toggleStickyItem(Context context, ListRecommendRsp.ListItem item) {
        host.showLoading();
        DeleteProductCallback callback = new DeleteProductCallback(this, context);
        AvApi.deleteRecommend(item.id, callback);
    }

    public void deleteItem(final Context context, ListRecommendRsp.ListItem item) {
        host.showLoading();
        TopProductCallback callback = new TopProductCallback(this, context);
        AvApi.stickRecommend(item.id, callback);

    }


    public void repushItem(Context context, ListRecommendRsp.ListItem item) {
        host.showLoading();
        CancelTopProductCallback callback = new CancelTopProductCallback(this, context);
        AvApi.unstickRecommend(item.id, callback);

    }

    /**
     * Unlike the three methods above, this one sends its request without showing the loading
     * overlay.
     */
    public void updateItemStatus(Context context, ListRecommendRsp.ListItem item) {
        ResendProductCallback callback = new ResendProductCallback(this, context);
        AvApi.repushRecommend(item.id, callback);

    }

    /**
     * 获取主播推荐商品
     *
     */
    final void loadRecommendList() {
        // The result reaches onRecommendLoaded through RecommendListCallback2; the request is
        // filtered by the host's user and room ids.
        host.showLoading();
        RecommendListCallback2 callback = new RecommendListCallback2(this);
        AvApi.listRecommend(callback,host.userId, host.roomId);
    }

    /**
     * baseRsp is replaced even by a null response. An empty result sets the tab count to 0, shows
     * the tip and hides the list, while the old rows stay in recommendItems.
     */
    public void onRecommendLoaded(ListRecommendRsp rsp) {
        baseRsp = rsp;
//        判空
        if (rsp == null || rsp.list == null || rsp.list.isEmpty()) {
            recommendTab.setText(String.format("已推送商品（%s）", 0));
            host.showNoRecommendTip();
            recommendListView.setVisibility(View.GONE);
            return;
        }
//        非空数据
        int count = 0;
        // The tab counts only items whose type is "product", but every item is listed. For
        // example, types product, product, other show 2 on the tab and 3 rows in the list.
        for (ListRecommendRsp.ListItem item : rsp.list) {
            count = "product".equals(item.type) ? count + 1 : count;
        }
        recommendTab.setText(String.format("已推送商品（%s）", count));
        recommendItems.clear();
        recommendItems.addAll(rsp.list);
        host.showRecommendList();
        // The adapter wraps recommendItems, so notifying it is enough to redraw the new rows.
        BaseAdapter baseAdapter = (BaseAdapter) recommendListView.getAdapter();
        baseAdapter.notifyDataSetChanged();
    }


    /**
     * Re-applies the empty state from the stored count response. With no response, the headers are
     * hidden and the tip is shown. With no star shop id, the recommend tab is tapped. Otherwise
     * the list is shown, and the tip and headers reappear if the stored list response, of either
     * type, is empty.
     */
    public void updateEmptyState() {
        if (shopAndProductNumberRsp==null){
            productTitleView.setVisibility(View.GONE);
            recommendLineView.setVisibility(View.GONE);
            host.showNoRecommendTip();
            return;
        }

        if (TextUtils.isEmpty(shopAndProductNumberRsp.anchorStarShop)) {
            productTitleView.setVisibility(View.GONE);
            recommendLineView.setVisibility(View.GONE);
            recommendTab.performClick();
        } else {
            host.showRecommendList();

            if (baseRsp instanceof HostShopProductRsp){
                HostShopProductRsp productRsp= (HostShopProductRsp) baseRsp;
                if ( productRsp.list== null || productRsp.list.isEmpty()) {
                    host.showNoRecommendTip();
                    productTitleView.setVisibility(View.VISIBLE);
                    recommendLineView.setVisibility(View.VISIBLE);
                }
            }

            if (baseRsp instanceof ListRecommendRsp){
                ListRecommendRsp listRsp= (ListRecommendRsp) baseRsp;
                if ( listRsp.list== null || listRsp.list.isEmpty()) {
                    host.showNoRecommendTip();
                    productTitleView.setVisibility(View.VISIBLE);
                    recommendLineView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Called from the constructor; ShopNumberCallback then picks the starting tab.
     */
    private void loadShopAndProductNumber() {
        host.showLoading();
        ShopNumberCallback callBack = new ShopNumberCallback(this);
        AvApi.getShopAndProductNumber(callBack);

    }

    /**
     * The refresh layout's tag must already hold the PageState set by createRefreshLayout. Page 1
     * shows the loading view and empties productItems, the list that the first page's adapter
     * wraps; later pages keep the rows already loaded.
     */
    void loadProductPage(final int page, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        final PageState pageState = (PageState) refreshLayout.getTag();
        if (page == 1) {
            pageState.showLoadingFooter();
            productItems.clear();
            pageState.notifyItemsChanged();
        }
        HostShopProductCallback hostShopProductCallback = new HostShopProductCallback(this, page, pageState);
        AvApi.getProductsInShop(hostShopProductCallback, page);
    }

    void loadCommissionPage(final int page, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        // Only a first-page load clears old rows; load-more requests arrive here with a page above
        // 1 and keep them.
        if (page == 1) {
            ((PageState) refreshLayout.getTag()).resetToFirstPage();
        }
        loadPageByType(page, COMMISSION_TYPE, refreshLayout);
    }

    void loadCollectionPage(final int page, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        if (page == 1) {
            ((PageState) refreshLayout.getTag()).resetToFirstPage();
        }
        loadPageByType(page, COLLECTION_TYPE, refreshLayout);
    }

    /**
     * Page 1 also shows the page's loading view and the dialog's loading overlay.
     * ShopProductCallback receives the page number so it can tell a first load from a load-more.
     */
    private void loadPageByType(final int page, final String type, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        final PageState pageState = (PageState) refreshLayout.getTag();
        if (page == 1) {
            pageState.showLoadingFooter();
            host.showLoading();
        }
        ShopProductCallback shopProductCallback = new ShopProductCallback(this, page, pageState);
        AvApi.searchStarProducts(getHost().getContext(), type, "starstore", page, shopProductCallback);
    }

    /**
     * A failed first page shows the empty view. A failed later page steps the number back, for
     * example from 3 to 2, so the next load-more asks for 3 again, and the rows already shown are
     * kept.
     */
    void resetPageAfterFailure(PageState pageState, int page) {
        host.hideLoading();
        if (page == 1) {
            pageState.showEmpty();
        } else {
            pageState.page -= 1;
            pageState.showContent();
        }
    }

    @Subscribe
    public void onEventMainThread(AvEvent event) {

    }

    /**
     * Chooses the list by the pager's current item, not by the PageState passed in, and uses only
     * that state's page number. Any item other than 0 or 1 loads the collection page.
     */
    void loadByCurrentTab(PageState pageState) {
        if (hostShopViewPager.getCurrentItem() == 0) {
            loadProductPage(pageState.page, refreshLayoutFirst);
        } else if (hostShopViewPager.getCurrentItem() == 1) {
            loadCommissionPage(pageState.page, refreshLayoutSecond);
        } else {
            loadCollectionPage(pageState.page, refreshLayoutThird);
        }
    }

    /**
     * Every tab is first reset to unselected grey, then the tab at index is selected and turned
     * white. The index must be within the three tabs, or get throws.
     */
    void highlightTab(int index) {
        for (TextView textView : tabViews) {
            textView.setSelected(false);
            textView.setTextColor(Color.parseColor("#666666"));
        }
        tabViews.get(index).setSelected(true);
        tabViews.get(index).setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * commit writes to storage before returning, and this happens on each page selection.
     */
    final void saveTabIndex(int index) {
        // The index persists, so the next panel opens on the tab that was last
        // selected.
        getHost().getContext().getSharedPreferences("xinDianShopRecoment", Context.MODE_PRIVATE).edit().putInt("tabIndex", index).commit();
    }

    /**
     * Reads the same file and key that saveTabIndex writes, and returns 0, the product page, when
     * nothing is stored.
     */
    private int getSavedTabIndex() {
        return getHost().getContext().getSharedPreferences("xinDianShopRecoment", Context.MODE_PRIVATE).getInt("tabIndex", 0);
    }

    /**
     * Attaches a PageState to the layout's tag only if none is there, so a repeated call reuses
     * the existing state. Each call inflates a new footer whose hint text and progress bar go to
     * the load-more listener. Both listeners share the one PageState.
     */
    private SuperSwipeRefreshLayoutBaoXian createRefreshLayout(View parent) {
        SuperSwipeRefreshLayoutBaoXian refreshLayout = (SuperSwipeRefreshLayoutBaoXian) parent.findViewById(R.id.layout_superswiperefresh);
        View emptyView = parent.findViewById(R.id.ly_empty_view);
        View loadingView = parent.findViewById(R.id.ly_loading_view);
        if (refreshLayout.getTag() == null) {
            refreshLayout.setTag(new PageState(refreshLayout, emptyView, loadingView));
        }
        PageState pageState = (PageState) refreshLayout.getTag();
        View footer = LayoutInflater.from(getHost().getContext())
                .inflate(R.layout.xrefreshview_footer, null);
        TextView hintView = (TextView) footer.findViewById(R.id.xrefreshview_footer_hint_textview);
        ProgressBar progressBar = (ProgressBar) footer.findViewById(R.id.xrefreshview_footer_progressbar);
        refreshLayout.setFooterView(footer);
        refreshLayout.setHeaderView(new TextView(getHost().getContext()));
        refreshLayout.setTargetScrollWithLayout(true);
        refreshLayout.setOnPullRefreshListener(new PageRefreshListener(this, pageState));
        refreshLayout.setOnPushLoadMoreListener(new PageLoadMoreListener(this,pageState,hintView,progressBar));
        return refreshLayout;
    }


    /**
     * All three pages inflate the same layout, so each view is looked up within its own page, and
     * the lookups return distinct views.
     */
    private void setupPagers() {
        pageViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getHost().getContext());
        View pager1 = inflater.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);
        View pager2 = inflater.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);
        View pager3 = inflater.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);

        refreshLayoutFirst = createRefreshLayout(pager1);
        refreshLayoutSecond = createRefreshLayout(pager2);
        refreshLayoutThird = createRefreshLayout(pager3);

        ListView listViewFirst = (ListView) refreshLayoutFirst.findViewById(R.id.pull_down_listview);
        ListView listViewSecond = (ListView) refreshLayoutSecond.findViewById(R.id.pull_down_listview);
        ListView listViewThird = (ListView) refreshLayoutThird.findViewById(R.id.pull_down_listview);
        // The first list shows productItems; the other two show their PageState items, which are
        // the lists that resetToFirstPage and ShopProductCallback change.
        listViewFirst.setAdapter(new HostShopProductAdapter(this, productItems));
        listViewSecond.setAdapter(new StarShopProductAdapter(this, ((PageState) refreshLayoutSecond.getTag()).items));
        listViewThird.setAdapter(new StarShopProductAdapter(this, ((PageState) refreshLayoutThird.getTag()).items));
        pageViews.add(pager1);
        pageViews.add(pager2);
        pageViews.add(pager3);
        tabViews.add(productTab);
        tabViews.add(shareTab);
        tabViews.add(collectTab);
        hostShopViewPager.setAdapter(pagerAdapter);
        hostShopViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
        productTab.setOnClickListener(new ProductTabClickListener(this));
        shareTab.setOnClickListener(new ShareTabClickListener(this));
        collectTab.setOnClickListener(new CollectTabClickListener(this));
        // The highlight is applied directly because setCurrentItem fires no page-selected event
        // when the saved index is already current, as with 0 on a new pager.
        highlightTab(getSavedTabIndex());
        hostShopViewPager.setCurrentItem(getSavedTabIndex());
    }

    public XingdianDialog getHost() {
        return host;
    }

    /**
     * 存储页卡的分页数据，滚动到底部时需要触发加载
     *
     */
    public static class PageState {

        public SuperSwipeRefreshLayoutBaoXian refreshLayout;//是刷新加载的视图容器
        /**
         * Set to false by ShopProductCallback once the loaded page reaches page_count; while it is
         * false, load-more only shows the no-more hint.
         */
        public boolean hasMore;
        /**
         * Backs the list adapter for the commission and collection pages; the product page keeps
         * its rows in the panel's productItems.
         */
        public List<XingDianSearchDataRsp.ProductItem> items;

        public ListView listView;
        public View loadingView, emptyView;
        /**
         * The 1-based number of the last requested page; load-more raises it before the request,
         * and a failed later page lowers it again.
         */
        public int page;
        public boolean loaded;

        /**
         * Paging starts at page 1 with more data assumed, and the list view is looked up inside
         * the refresh layout.
         */
        public PageState(SuperSwipeRefreshLayoutBaoXian refreshLayout, View emptyView, View loadingView) {
            this.refreshLayout = refreshLayout;
            this.listView = (ListView) refreshLayout.findViewById(R.id.pull_down_listview);
            this.emptyView = emptyView;
            this.loadingView = loadingView;
            this.hasMore = true;
            this.page = 1;
            this.items = new ArrayList<>();
            this.loaded = false;
        }

        /**
         * showEmpty, showContent and showLoadingFooter each show one of three views (the empty
         * view, the list layout or the loading view) and hide the other two. The first two also
         * stop both refresh indicators.
         */
        public void showEmpty() {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        public void showContent() {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Empties the items, refreshes the list and starts paging again from page 1 with more data
         * assumed.
         */
        public void resetToFirstPage() {
            items.clear();
            notifyItemsChanged();
            page = 1;
            hasMore = true;
        }

        /**
         * Needs the adapter that setupPagers attaches; with no adapter set, this call throws.
         */
        public void notifyItemsChanged() {
            BaseAdapter baseAdapter = (BaseAdapter) listView.getAdapter();
            baseAdapter.notifyDataSetChanged();
        }

        /**
         * Used for first-page loads by loadProductPage and loadPageByType; when loadingView is
         * null, nothing changes.
         */
        public void showLoadingFooter() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

}
