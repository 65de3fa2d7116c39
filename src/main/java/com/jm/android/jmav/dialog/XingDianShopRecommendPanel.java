/*
 * Runs the host's product console inside a SearchDialog. It has a shop tab with a three-page
 * ViewPager (shop products, commission items, collected items) and a recommend tab that lists
 * pushed items. The constructor binds views, builds the pager pages and requests the shop and
 * product counts; that response picks which tab to click, and each click starts SocialLiveApi
 * loads. Listener callbacks fill the lists that the adapters hold (shopProducts, each PageHolder's
 * items, recommendItems) in place, then notify. lastRsp keeps the latest shop-product or
 * recommend-list response for refreshEmptyState.
 */
package com.jm.android.jmav.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.activity.SuperSwipeRefreshLayoutBaoXian;
import com.jm.android.jmav.adapter.HostShopProductAdapter;
import com.jm.android.jmav.adapter.RecommendAdapter;
import com.jm.android.jmav.adapter.XingDianHostShopAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.HostShopProductRsp;
import com.jm.android.jmav.entity.ListRecommendReq;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.entity.ShopAndProductNumberRsp;
import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.jmav.model.ModelPlaceholder;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.request.model.RequextMessageActions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 星店 主播-商品控制台
 */
public class XingDianShopRecommendPanel {

    /**
     * Tag used for every JavLogger call in this class.
     */
    public static final String logTag = XingDianShopRecommendPanel.class.getSimpleName();
    /**
     * Tab type strings that loadCommissionPage and loadCollectionPage pass to
     * searchStarProductsByTab to choose which star-store list the server returns.
     */
    public final String collectionType = "collection";
    public final String commissionType = "commission";
    public SuperSwipeRefreshLayoutBaoXian collectLayout;
    public SuperSwipeRefreshLayoutBaoXian shopLayout;
    public SuperSwipeRefreshLayoutBaoXian shareLayout;
    public TextView recommendTabLine;
    public TextView shopTabLine;
    public View productTitleView;
    public TextView recommendLine;
    public String anchorStarShop;
    /**
     * Holds either a HostShopProductRsp (set by loadShopProducts) or a ListRecommendRsp (set by
     * updateRecommendList), whichever arrived last; refreshEmptyState branches on its runtime
     * type, and a null response also overwrites it.
     */
    public BaseRsp lastRsp;
    public View shopViewContainer;
    public ViewPager shopViewPager;
    /**
     * Pager pages in fixed order: shop products, commission, collection. The index matches both
     * the tabs list and the pager position used by loadCurrentPage.
     */
    public List<View> pages = new ArrayList<>();
    public TextView shopTab;
    public TextView recommendTab;
    public TextView productTab;
    public TextView shareTab;
    public TextView collectTab;
    /**
     * Page tabs in the same order as pages, so selectTab(position) highlights the tab for pager
     * position 0..2.
     */
    public List<TextView> tabs = new ArrayList<>();
    /**
     * Backing list of the shop page's HostShopProductAdapter; loadShopProducts clears it for page
     * 1 and appends later pages, so the reference must never be replaced.
     */
    public List<HostShopProductRsp.ProductItem> shopProducts = new ArrayList<>();
    /**
     * Cached count response from loadShopAndProductNumber; it stays null until that succeeds, or
     * if the server returned no parsable body, and refreshEmptyState reads it.
     */
    public ShopAndProductNumberRsp shopProductNumberRsp;
    /**
     * Most recent item-action popup, kept so a click can dismiss it before running the chosen
     * action.
     */
    private com.jm.android.selrelor.social.dialog.SocialListPopupDialog actionDialog;
    public List<XingDianSearchDataRsp.ProductItem> recommendProducts = new ArrayList<>();
    public List<XingDianSearchDataRsp.ProductItem> hostProducts = new ArrayList<>();
    public ListView recommendListView;
    /**
     * Backing list of RecommendAdapter; updateRecommendList refills it in place, and
     * canAddRecommend checks its size.
     */
    public List<ListRecommendRsp.ListItem> recommendItems = new ArrayList<>();
    public SearchDialog dialog;

    /**
     * Order matters: bindViews finds productTab, shareTab and collectTab, which initPager then
     * puts into tabs and wires up. loadShopAndProductNumber comes last because its callback clicks
     * tabs that must already be bound.
     */
    public XingDianShopRecommendPanel(SearchDialog dialog) {
        this.dialog = dialog;
        // Copies the star-shop value known for the peer member at construction time.
        anchorStarShop = VideoMemberRegistry.peerMemberInfo.getAnchorStarShop();
        bindViews();
        initPager();
        loadShopAndProductNumber();
    }

    /**
     * Looks up all views from the dialog and attaches the two top-level tab handlers; every lookup
     * sits under the dialog null check.
     */
    public void bindViews() {
        if (dialog != null) {
            productTitleView = dialog.findViewById(R.id.product_title);
            recommendLine = (TextView) dialog.findViewById(R.id.recommend_line);
            shopTabLine = (TextView) dialog.findViewById(R.id.xingdian_inner_line);
            recommendTabLine = (TextView) dialog.findViewById(R.id.xingdian_recommend_line);
            shopViewPager = (ViewPager) dialog.findViewById(R.id.xindian_host_shop_viewpager);
            shopViewContainer = dialog.findViewById(R.id.xindian_host_shop_viewcontainer);

            shopTab = (TextView) dialog.findViewById(R.id.xingdian_inner);
            shopTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state is set by showShopTab, so clicking the tab that is
                    // already active does not reload anything.
                    if (v.isSelected()) {
                        return;
                    }
                    showShopTab();

                    // Switching to the shop tab reloads page 1 of all three pager pages, not only
                    // the visible one, so each page is fresh when swiped to.
                    loadShopProducts(1, shopLayout);
                    loadCommissionPage(1, shareLayout);
                    loadCollectionPage(1, collectLayout);
                }
            });

            recommendTab = (TextView) dialog.findViewById(R.id.xingdian_recommend);
            recommendTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the shop tab: a second click on the active recommend tab does
                    // nothing.
                    if (v.isSelected()) {
                        return;
                    }
                    showRecommendTab();

                    loadRecommendList();
                }
            });
            recommendListView = (ListView) dialog.findViewById(R.id.xingdian_recommend_list_view);
            // The adapter shares recommendItems, so the in-place refills in updateRecommendList
            // show up after notifyDataSetChanged.
            recommendListView.setAdapter(new RecommendAdapter(dialog.getHostContext(), recommendItems, dialog.roomId, this));

            productTab = (TextView) getDialog().findViewById(R.id.tv_xindian_host_shop_producut);
            shareTab = (TextView) getDialog().findViewById(R.id.tv_xindian_host_shop_share);
            collectTab = (TextView) getDialog().findViewById(R.id.tv_xindian_host_shop_collect);
        }
    }

    /**
     * Sets the selected flags that the click handlers test, and swaps the recommend list for the
     * pager container.
     */
    private void showShopTab() {
        shopTabLine.setVisibility(View.VISIBLE);
        recommendTabLine.setVisibility(View.INVISIBLE);
        shopTab.setSelected(true);
        recommendTab.setSelected(false);
        productTitleView.setVisibility(View.VISIBLE);
        recommendLine.setVisibility(View.VISIBLE);
        recommendListView.setVisibility(View.GONE);
        shopViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Does not touch productTitleView or recommendLine, so they keep whatever visibility was set
     * before.
     */
    private void showRecommendTab() {
        recommendTab.setSelected(true);
        shopTab.setSelected(false);
        recommendTabLine.setVisibility(View.VISIBLE);
        shopTabLine.setVisibility(View.INVISIBLE);
        shopViewContainer.setVisibility(View.GONE);
        recommendListView.setVisibility(View.VISIBLE);
    }

    /**
     * 推送商品item的菜单栏
     *
     * @param item
     */
    public void showItemMenu(Context context, final ListRecommendRsp.ListItem item) {
        // Only a sticky value of "1" (case-insensitive) counts as pinned; any other value, null
        // included, offers the pin action.
        final boolean isStrickyTop = "1".equalsIgnoreCase(item.sticky);
        String[] items;
        // The option order must match the switch below: position 0 pins or unpins, 1 deletes, 2
        // re-pushes.
        if (isStrickyTop) {
            items = new String[]{"取消置顶", "删除", "重新推送"};
        } else {
            items = new String[]{"置顶", "删除", "重新推送"};
        }

        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the clicked row's context for the follow-up dialogs and toasts.
                Context context = view.getContext();
                // Closes the menu before starting the action so it does not stay over the
                // confirmation or loading state.
                if (actionDialog != null && actionDialog.isShowing()) {
                    actionDialog.dismiss();
                }
                switch (position) {
                    case 0: // 置顶，取消置顶
                        if (isStrickyTop) {
                            unstickTop(context, item);
                        } else {
                            stickTop(context, item);
                        }
                        break;
                    case 1:
                        confirmDelete(context, item);
                        break;
                    case 2:
                        resendItem(context, item);
                        break;

                    default:
                        JavLogger.error(logTag, "onItemClick()...unknow touch");
                        break;
                }
            }
        };
        // Replaces the reference to any earlier popup; only this latest one is dismissed by later
        // clicks.
        actionDialog = new com.jm.android.selrelor.social.dialog.SocialListPopupDialog(context, items, null, clickListener);
        actionDialog.show();
    }

    /**
     * The local dialog shadows the panel's dialog field; deleteItem runs only from the positive
     * button, after this confirmation closes.
     */
    public void confirmDelete(final Context context, final ListRecommendRsp.ListItem item) {
        final HostNetWeakDialog dialog = new HostNetWeakDialog(context);
        dialog.showContent("确认删除推送商品?").setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteItem(context, item);
            }
        }).setNegativeButton(null, null);

        dialog.show();
    }

    /**
     * 是否可以添加推荐, 已推送数量少于 100 个时可以添加
     *
     * @return true 表示可以继续添加, false不能添加
     */
    public boolean canAddRecommend() {
        // Counts every pushed item, not just "product" entries as the tab label does. For example,
        // 99 items returns true and 100 returns false.
        return recommendItems.size() < 100;
    }

    /**
     * The server answers with the updated list, so a successful delete redraws the whole list
     * through updateRecommendList instead of removing tar locally. Both failure paths call
     * dialog.showRecommend to leave the loading state.
     */
    public void deleteItem(final Context context, ListRecommendRsp.ListItem tar) {
        dialog.showLoading();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                dialog.showRecommend();
                Toast.makeText(context, "删除商品失败" + error.getJMErrorCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                dialog.showRecommend();
                // When the response action is FORCE_TOAST this listener skips its own toast;
                // otherwise it appends the response code to the message.
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    int code = data.getRequestParams().getDefaultJsonData().getCode();
                    Toast.makeText(context, "删除商品失败" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ListRecommendRsp rsp = getRsp(data);
                if (rsp != null) {
                    Toast.makeText(context, "删除商品成功", Toast.LENGTH_SHORT).show();
                    updateRecommendList(rsp);
                }
            }
        };

        // The item is identified only by its id.
        SocialLiveApi.deleteRecommend(tar.id, listener);
    }

    /**
     * 置顶
     *
     * @param context
     * @param tar
     */
    public void stickTop(final Context context, ListRecommendRsp.ListItem tar) {
        dialog.showLoading();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                dialog.showRecommend();
                Toast.makeText(context, "置顶商品失败" + error.getJMErrorCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                dialog.showRecommend();
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    int code = data.getRequestParams().getDefaultJsonData().getCode();
                    Toast.makeText(context, "置顶商品失败" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ListRecommendRsp rsp = getRsp(data);
                if (rsp != null) {
                    Toast.makeText(context, "置顶商品成功", Toast.LENGTH_SHORT).show();
                    updateRecommendList(rsp);
                }
            }
        };

        SocialLiveApi.stickRecommend(tar.id, listener);

    }

    /**
     * 取消置顶
     *
     * @param context
     * @param tar
     */
    public void unstickTop(final Context context, ListRecommendRsp.ListItem tar) {
        dialog.showLoading();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                dialog.showRecommend();
                Toast.makeText(context, "取消置顶商品失败" + error.getJMErrorCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                dialog.showRecommend();
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    int code = data.getRequestParams().getDefaultJsonData().getCode();
                    Toast.makeText(context, "取消置顶商品失败" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ListRecommendRsp rsp = getRsp(data);
                if (rsp != null) {
                    Toast.makeText(context, "取消置顶商品成功", Toast.LENGTH_SHORT).show();
                    updateRecommendList(rsp);
                }
            }
        };

        SocialLiveApi.unstickRecommend(tar.id, listener);
    }

    /**
     * 重新推送
     *
     * @param context
     * @param tar
     */
    public void resendItem(final Context context, ListRecommendRsp.ListItem tar) {
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                dialog.showRecommend();
                Toast.makeText(context, "重新推送商品失败" + error.getJMErrorCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                dialog.showRecommend();
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    int code = data.getRequestParams().getDefaultJsonData().getCode();
                    Toast.makeText(context, "重新推送商品失败" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ListRecommendRsp rsp = getRsp(data);
                if (rsp != null) {
                    Toast.makeText(context, "推送商品成功", Toast.LENGTH_SHORT).show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    updateRecommendList(rsp);
                }
            }
        };

        SocialLiveApi.repushRecommend(tar.id, listener);
    }

    /**
     * i is the page number to fetch, and the PageHolder comes from the tag set in
     * createPageLayout. Rows go into shopProducts rather than the holder's items, because that is
     * the list the shop adapter holds.
     */
    private void loadShopProducts(final int i, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        final PageHolder pageHolder = (PageHolder) refreshLayout.getTag();
        // Page 1 is a fresh load: it shows the loading view and empties the list at once, so stale
        // rows never sit under new ones.
        if (i == 1) {
            pageHolder.showLoading();
            shopProducts.clear();
            pageHolder.notifyChanged();
        }
        SocialLiveApi.getProductsInShop(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug(logTag, "reqHostShopProduct onError");
                super.onError(error);
                resetPageAfterFailure(pageHolder, i);
            }

            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug(logTag, "reqHostShopProduct onFailed");
                super.onFailed(data);
                resetPageAfterFailure(pageHolder, i);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                dialog.hideLoading();
                JavLogger.debug(logTag, "reqHostShopProduct onSuccess");
                HostShopProductRsp hostShopProductRsp = getRsp(data);
                // Recorded even when null, so refreshEmptyState sees the latest shop result.
                lastRsp = hostShopProductRsp;
                // Only a non-empty page is appended. Paging state comes from the server's page
                // object here, unlike the star-store pages, which keep their own counter.
                if (hostShopProductRsp != null && hostShopProductRsp.list != null && !hostShopProductRsp.list.isEmpty()) {
                    shopProducts.addAll(hostShopProductRsp.list);
                    pageHolder.notifyChanged();
                    pageHolder.showContent();
                    pageHolder.hasMore = hostShopProductRsp.page.hasMore();
                    pageHolder.page = hostShopProductRsp.page.page;
                } else {
                    // An empty later page leaves the rows already shown.
                    if (i == 1) {
                        pageHolder.showEmpty();
                    }
                }
            }

        }, i);
    }

    /**
     * 请求佣金
     */
    private void loadCommissionPage(final int i, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        // page 1 resets the holder: its items (the same list the page's adapter displays), page
        // and hasMore.
        if (i == 1) {
            final PageHolder pageHolder = (PageHolder) refreshLayout.getTag();
            pageHolder.resetToFirstPage();
        }
        loadStarStoreProducts(i, commissionType, refreshLayout);
    }

    /**
     * 请求收藏
     */
    private void loadCollectionPage(final int i, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        // Same first-page reset as loadCommissionPage, for the collection page's holder.
        if (i == 1) {
            final PageHolder pageHolder = (PageHolder) refreshLayout.getTag();
            pageHolder.resetToFirstPage();
        }
        loadStarStoreProducts(i, collectionType, refreshLayout);
    }

    /**
     * Shared loader for the commission and collection pages. type picks the list, and results are
     * appended to the holder's own items, which that page's adapter displays.
     */
    private void loadStarStoreProducts(final int i, final String type, SuperSwipeRefreshLayoutBaoXian refreshLayout) {
        final PageHolder holder = (PageHolder) refreshLayout.getTag();
        // The dialog-level loading indicator is shown only for page 1; load-more uses the footer
        // instead.
        if (i == 1) {
            holder.showLoading();
            dialog.showLoading();
        }

        SocialLiveApi.searchStarProductsByTab(getDialog().getContext(), type, "starstore", i, new RspRequestListener() {

            // Captured when the listener is created, for the toasts in the callbacks.
            private Context context = getDialog().getContext();

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                resetPageAfterFailure(holder, i);
                Toast.makeText(context, "获取星店商品错误" + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                resetPageAfterFailure(holder, i);
                if (RequextMessageActions.FORCE_TOAST != data.getRequestParams().getDefaultJsonData().getAction()) {
                    Toast.makeText(context, "获取星店商品失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                dialog.hideLoading();
                XingDianSearchDataRsp rsp = getRsp(data);
                if (rsp != null && rsp.item_list != null && !rsp.item_list.isEmpty()) {
                    holder.items.addAll(rsp.item_list);
                    holder.notifyChanged();
                    holder.showContent();
                    // holder.page is the local counter that onLoadMore raised. hasMore means page
                    // < page_count: with page_count 3, page 2 gives true and page 3 gives false.
                    holder.hasMore = !(holder.page > (rsp.page_count - 1));
                } else {
                    // As with shop products, an empty later page keeps the rows already shown.
                    if (i == 1) {
                        holder.showEmpty();
                    }
                }
            }
        });
    }

    /**
     * Page 1 failure shows the empty view. On a later page it undoes the increment from
     * onLoadMore, so the next pull retries the same page: page 2 is raised to 3, fails, and goes
     * back to 2.
     */
    private void resetPageAfterFailure(PageHolder holder, int i) {
        dialog.hideLoading();
        if (i == 1) {
            holder.showEmpty();
        } else {
            holder.page -= 1;
            holder.showContent();
        }
    }

    /**
     * Builds the request from the dialog's room and host ids.
     */
    private void loadRecommendList() {
        ListRecommendReq listRecommendReq = new ListRecommendReq();
        listRecommendReq.roomId = dialog.roomId;
        listRecommendReq.anchorId = dialog.hostId;

        //直播间内附带售卖参数
        Context context = shopTabLine.getContext();
        // Sell parameters are attached only when the panel's views live in an AvActivity;
        // otherwise those request fields stay unset.
        if (context instanceof AvActivity) {
            AvActivity activity = (AvActivity) context;
            listRecommendReq.sellParams = activity.getSellParams();
            listRecommendReq.sellLabel = activity.getSellLabel();
            listRecommendReq.sellType = "live";
        }
        dialog.showLoading();
        SocialLiveApi.listRecommend(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug(logTag, "reqListRecommendData onError");
                // Error and failure both switch the dialog to its no-recommend state and show no
                // toast.
                dialog.showNoRecommend();
                super.onError(error);
            }

            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug(logTag, "reqListRecommendData onFailed");
                dialog.showNoRecommend();
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                JavLogger.debug(logTag, "reqListRecommendData onSuccess");
                super.onSuccess(data);
                ListRecommendRsp listRecommendRsp = getRsp(data);
                // A null parse result is passed on; updateRecommendList treats it like an empty
                // list.
                updateRecommendList(listRecommendRsp);
            }

        }, listRecommendReq);
    }

    /**
     * Redraws the recommend tab from a full server list: the tab label counts only items of type
     * "product", while the list shows every item. For example, 5 items with 3 products gives the
     * label count 3 and 5 rows.
     */
    public void updateRecommendList(ListRecommendRsp rsp) {
        lastRsp = rsp;
        if (rsp != null && rsp.list != null && !rsp.list.isEmpty()) {
            int count = 0;
            for (ListRecommendRsp.ListItem item : rsp.list) {
                if ("product".equals(item.type)) {
                    count++;
                }
            }
            recommendTab.setText(String.format("已推送商品（%s）", count));
            // Clear and addAll keep the same list object the adapter holds; assigning a new list
            // would leave the adapter showing old data.
            recommendItems.clear();
            recommendItems.addAll(rsp.list);
            dialog.showRecommend();
            ((BaseAdapter) recommendListView.getAdapter()).notifyDataSetChanged();
        } else {
            // Null or empty input sets the count to 0, switches to the no-recommend state and
            // hides the list view.
            recommendTab.setText(String.format("已推送商品（%s）", 0));
            dialog.showNoRecommend();
            recommendListView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the same three-way choice as the count response, using the cached
     * shopProductNumberRsp. If the shop exists but lastRsp is an empty list of either kind, it
     * shows the no-recommend state while keeping the product title and line visible.
     */
    public void refreshEmptyState() {
        if (shopProductNumberRsp == null) {
            productTitleView.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
            dialog.showNoRecommend();
        } else if (TextUtils.isEmpty(shopProductNumberRsp.anchorStarShop)) {
            productTitleView.setVisibility(View.GONE);
            recommendLine.setVisibility(View.GONE);
            // performClick goes through the recommend tab handler, so nothing reloads if that tab
            // is already selected.
            recommendTab.performClick();
        } else {
            dialog.showRecommend();
            if (lastRsp instanceof HostShopProductRsp) {
                HostShopProductRsp hostShopProductRsp = (HostShopProductRsp) lastRsp;
                if (hostShopProductRsp.list == null || hostShopProductRsp.list.isEmpty()) {
                    dialog.showNoRecommend();
                    productTitleView.setVisibility(View.VISIBLE);
                    recommendLine.setVisibility(View.VISIBLE);
                }
            }
            if (lastRsp instanceof ListRecommendRsp) {
                ListRecommendRsp listRecommendRsp = (ListRecommendRsp) lastRsp;
                if (listRecommendRsp.list == null || listRecommendRsp.list.isEmpty()) {
                    dialog.showNoRecommend();
                    productTitleView.setVisibility(View.VISIBLE);
                    recommendLine.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Runs once from the constructor and decides the starting tab. No response hides the product
     * header; a missing star shop opens the recommend tab; otherwise the pager is shown and the
     * shop product count picks the tab.
     */
    private void loadShopAndProductNumber() {
        dialog.showLoading();
        SocialLiveApi.getShopAndProductNumber(new RspRequestListener() {

            @Override
            public void onError(JMNewError error) {
                JavLogger.debug(logTag, "reqGetShopAndProductNumber onError");
                dialog.showNoRecommend();
                super.onError(error);
            }

            @Override
            public void onFailed(RequestResult data) {
                JavLogger.debug(logTag, "reqGetShopAndProductNumber onFailed");
                dialog.showNoRecommend();
                super.onFailed(data);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                JavLogger.debug(logTag, "reqGetShopAndProductNumber onSuccess");
                ShopAndProductNumberRsp rsp =
                        getRsp(data);
                // Cached even when null so refreshEmptyState can repeat this decision later.
                shopProductNumberRsp = rsp;
                if (rsp == null) {
                    productTitleView.setVisibility(View.GONE);
                    recommendLine.setVisibility(View.GONE);
                    dialog.showNoRecommend();
                } else if (TextUtils.isEmpty(rsp.anchorStarShop)) {
                    productTitleView.setVisibility(View.GONE);
                    recommendLine.setVisibility(View.GONE);
                    recommendTab.performClick();
                } else {
                    // Writes the server's star-shop value back to the shared member registry.
                    VideoMemberRegistry.peerMemberInfo.setAnchorStarShop(rsp.anchorStarShop);
                    shopViewContainer.setVisibility(View.VISIBLE);
                    shopViewPager.setVisibility(View.VISIBLE);
                    productTitleView.setVisibility(View.VISIBLE);
                    recommendLine.setVisibility(View.VISIBLE);
                    recommendTab.setText(String.format("已推送商品（%s）", rsp.recommendProductNumber));
                    // A plain string compare: only exactly "0" shop products opens the recommend
                    // tab; any other value, null included, opens the shop tab, which loads all
                    // three pages.
                    if ("0".equals(rsp.shopProductNumber)) {
                        recommendTab.performClick();
                    } else {
                        shopTab.performClick();
                    }
                }
            }

        });
    }

    /**
     * Builds the three pager pages from one layout. Each page gets a refresh layout with its own
     * PageHolder tag, an adapter and a tab, and the saved tab index is restored at the end.
     */
    private void initPager() {
        pages.clear();
        LayoutInflater inflator = LayoutInflater.from(getDialog().getContext());
        View hostShopView = inflator.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);
        View hostShareView = inflator.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);
        View hostCollectView = inflator.inflate(R.layout.include_social_xindian_recommen_viewpager_container, null);

        // createPageLayout must run before the adapters are set, because the share and collection
        // adapters are given their holder's items list.
        shopLayout = createPageLayout(hostShopView);
        shareLayout = createPageLayout(hostShareView);
        collectLayout = createPageLayout(hostCollectView);

        ListView mHostShopListView = (ListView) shopLayout.findViewById(R.id.pull_down_listview);
        ListView mHostShareListView = (ListView) shareLayout.findViewById(R.id.pull_down_listview);
        ListView mHostCollectListView = (ListView) collectLayout.findViewById(R.id.pull_down_listview);
        // The shop page's adapter holds shopProducts, not its holder's items; loadShopProducts
        // fills that list.
        mHostShopListView.setAdapter(new HostShopProductAdapter(this, shopProducts));
        mHostShareListView.setAdapter(new XingDianHostShopAdapter(this, ((PageHolder) shareLayout.getTag()).items));
        mHostCollectListView.setAdapter(new XingDianHostShopAdapter(this, ((PageHolder) collectLayout.getTag()).items));

        pages.add(hostShopView);
        pages.add(hostShareView);
        pages.add(hostCollectView);

        // Must be added in the same order as pages, since tab index and pager position are used
        // interchangeably.
        tabs.add(productTab);
        tabs.add(shareTab);
        tabs.add(collectTab);
        shopViewPager.setAdapter(pagerAdapter);

        shopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                saveTabIndex(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        productTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopViewPager.setCurrentItem(0);
            }
        });
        shareTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopViewPager.setCurrentItem(1);
            }
        });
        collectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopViewPager.setCurrentItem(2);
            }
        });

        //拿出shareprefrence里面的position
        selectTab(getSavedTabIndex());
        shopViewPager.setCurrentItem(getSavedTabIndex());
    }

    /**
     * Finds the refresh layout in an inflated page and attaches a PageHolder as its tag only if
     * none is set. It then adds a footer whose hint and progress bar follow the load-more state.
     */
    private SuperSwipeRefreshLayoutBaoXian createPageLayout(View rootView) {
        final SuperSwipeRefreshLayoutBaoXian ssrl = (SuperSwipeRefreshLayoutBaoXian) rootView.findViewById(R.id.layout_superswiperefresh);
        View empty = rootView.findViewById(R.id.ly_empty_view);
        View loadingView = rootView.findViewById(R.id.ly_loading_view);
        if (ssrl.getTag() == null) {
            ssrl.setTag(new PageHolder(ssrl, empty, loadingView));
        }
        final PageHolder holder = (PageHolder) ssrl.getTag();
        View foot_view = LayoutInflater.from(getDialog().getContext()).inflate(R.layout.xrefreshview_footer, null);
        final TextView footerHintText = (TextView) foot_view.findViewById(R.id.xrefreshview_footer_hint_textview);
        final ProgressBar footerProgress = (ProgressBar) foot_view.findViewById(R.id.xrefreshview_footer_progressbar);
        ssrl.setFooterView(foot_view);
        ssrl.setHeaderView(new TextView(getDialog().getContext()));
        ssrl.setTargetScrollWithLayout(true);
        ssrl.setOnPullRefreshListener(new SuperSwipeRefreshLayoutBaoXian.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-down refresh only stops the spinner at once; it does not reload data.
                holder.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int progress) {
            }

            @Override
            public void onPullEnable(boolean canRefresh) {
            }

        });

        ssrl.setOnPushLoadMoreListener(new SuperSwipeRefreshLayoutBaoXian.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more raises page before loading; resetPageAfterFailure lowers it again if
                // that request fails.
                if (holder.hasMore) {
                    footerHintText.setText("正在加载");
                    footerProgress.setVisibility(View.VISIBLE);
                    holder.page += 1;
                    loadCurrentPage(holder);
                } else {
                    footerHintText.setText("没有更多数据了");
                    footerProgress.setVisibility(View.GONE);
                    if (holder.refreshLayout != null) {
                        // When there is no more data the hint stays for 1000 ms before the footer
                        // is closed.
                        holder.refreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.refreshLayout != null) {
                                    holder.refreshLayout.setRefreshing(false);
                                    holder.refreshLayout.setLoadMore(false);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onPushDistance(int progress) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        return ssrl;
    }

    /**
     * Chooses the loader by the pager's visible item and passes that item's refresh layout, along
     * with the page number from the holder that triggered load-more.
     */
    private void loadCurrentPage(PageHolder holder) {
        if (shopViewPager.getCurrentItem() == 0) {
            loadShopProducts(holder.page, shopLayout);
        } else if (shopViewPager.getCurrentItem() == 1) {
            loadCommissionPage(holder.page, shareLayout);
        } else {
            loadCollectionPage(holder.page, collectLayout);
        }
    }

    /**
     * Serves the three fixed pre-inflated views: instantiateItem adds the stored view and returns
     * it as the key, destroyItem removes it, and isViewFromObject compares by identity.
     */
    public android.support.v4.view.PagerAdapter pagerAdapter = new android.support.v4.view.PagerAdapter() {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    };

    /**
     * Resets every tab to grey and unselected, then highlights one; position must be 0..2 or
     * tabs.get throws.
     */
    private void selectTab(int position) {
        for (TextView tv : tabs) {
            tv.setSelected(false);
            tv.setTextColor(Color.parseColor("#666666"));
        }
        tabs.get(position).setSelected(true);
        tabs.get(position).setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * 保存到预置文件里，
     *
     * @param position
     */
    private void saveTabIndex(int position) {
        // commit writes synchronously, so the index is
        // stored before the call returns.
        getDialog().getContext().getSharedPreferences("xinDianShopRecoment", Context.MODE_PRIVATE).edit().putInt("tabIndex", position).commit();
    }

    /**
     * Reads the same preference file and key that saveTabIndex writes, defaulting to 0 (the shop
     * products page) when nothing is stored.
     */
    private int getSavedTabIndex() {
        return getDialog().getContext().getSharedPreferences("xinDianShopRecoment", Context.MODE_PRIVATE).getInt("tabIndex", 0);
    }

    @Subscribe
    public void onEventMainThread(ModelPlaceholder event) {

    }

    public SearchDialog getDialog() {
        return dialog;
    }

    /**
     * Per-page paging state and view switching for one pager page, stored as its refresh layout's
     * tag; paging starts at page 1 with more data assumed.
     */
    public static class PageHolder {

        public SuperSwipeRefreshLayoutBaoXian refreshLayout;
        public ListView listView;
        public View emptyView;
        public View loadingView;
        public boolean hasMore;
        public int page;
        public List<XingDianSearchDataRsp.ProductItem> items;
        public boolean loading;

        public PageHolder(SuperSwipeRefreshLayoutBaoXian ssrl, View emptyView, View loadingView) {
            this.refreshLayout = ssrl;
            // The list is found inside the refresh layout; notifyChanged relies on it already
            // having a BaseAdapter, which initPager sets before any load.
            this.listView = (ListView) ssrl.findViewById(R.id.pull_down_listview);
            this.emptyView = emptyView;
            this.loadingView = loadingView;
            hasMore = true;
            page = 1;
            items = new ArrayList<XingDianSearchDataRsp.ProductItem>();
            loading = false;
        }

        public void showEmpty() {
            // 在空数据时显示空视图
            refreshLayout.setRefreshing(false);
            // Stops both the pull spinner and the load-more footer before swapping in the empty
            // view.
            refreshLayout.setLoadMore(false);
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }

        public void showContent() {
            //在带数据时显示content
            refreshLayout.setRefreshing(false);
            // Also ends any load-more in progress, so the footer closes once a page arrives.
            refreshLayout.setLoadMore(false);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Empties the items (the list the page's adapter displays) and starts paging again from
         * page 1 with more data assumed.
         */
        public void resetToFirstPage() {
            items.clear();
            // Notifies at once so the list does not keep drawing rows that were just removed.
            notifyChanged();
            page = 1;
            hasMore = true;
        }

        public void notifyChanged() {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }

        public void showLoading() {
            // Does nothing without a loading view, leaving the current visibility unchanged.
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        }

    }
}
