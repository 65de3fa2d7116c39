package com.jm.android.selrelor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jm.android.selrelor.adapter.CardTypeAdapter;
import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.HotTimeLineHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.handler.SpecialSellingDealHandler;
import com.jm.android.selrelor.handler.SpecialSellingNavHandler;
import com.jm.android.selrelor.model.CardData;
import com.jm.android.selrelor.model.DealResponse;
import com.jm.android.selrelor.net.DataLoader;
import com.jm.android.selrelor.net.SimpleRequestManager;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.Deal;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialGoodsPageInfo;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.SpecialTimeSalePagelistInfo;
import com.jm.android.selrelor.tools.AdStatistics;
import com.jm.android.selrelor.views.DealListLayout;
import com.jm.android.selrelor.views.HomeFullView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 特卖首页
 */
public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
        SearchFilter.FilterListener {

    /**
     * This is static, so every instance of this activity and its subclasses shares it.
     */
    protected static long lastResumeTime = 0L;
    protected List<ActiveDealsEntity> dealList;
    protected RelativeLayout bottomAdLayout;
    protected View footerView;
    protected View rootView;

    protected List<List<ActiveDealsEntity>> dealGroups;

    private HomeFullView homeFullView;
    protected CardTypeAdapter cardTypeAdapter;

    protected LinearLayout webContainer;
    protected DealListAdapter dealAdapter;

    protected String currentPage = "";

    protected ScroolListView dealListView;

    SpecialTimeSalePagelistInfo currentPageInfo;
    private SpecialDealPageListHandler pageListHandler;
    protected SpecialTimePopItem popItem;
    protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();
    protected ArrayList<SpecialTimePopItem> selectedPopItems = new ArrayList<SpecialTimePopItem>();

    protected ArrayList<JumpableImage> jumpableImages = new ArrayList<JumpableImage>();

    /**
     * Both fields start as "1" and are overwritten from the page info of each deal response.
     */
    protected String dealListPage = "1";
    protected String dealSortOrder = "1";

    protected boolean appendMode = false;

    protected boolean hasMore = true;

    protected boolean hasHeader = false;

    public String currentPageId;

    private String callDealCardId;
    private Map<String, SpecialTimeSalePagelistInfo> pageInfoMap;
    protected Context context;

    protected Map<String, RelativeLayout> sectionLayouts;

    protected boolean dataReady;
    
    protected Handler handler;

    protected String navId;

    protected JMAdHandler adHandler;

    int scrollOffset;

    PullDownView pullDownView;

    HashMap<String, Boolean> closedAdKeys;

    List<JumpableImage> imageList;

    boolean requesting;

    /**
     * 初始化内容列表.
     **/
    protected void loadSpecialSellingCards(final String pageId, final String cardId, final String countryCode,
                                           final String categoryId, final String sort, final boolean append, boolean refresh) {
        // Only a notice is shown when the network is down; the request below still goes out either
        // way.
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        // While this is true, loadPageList sends no page-list request, so a card load blocks
        // page-list loads started after it.
        requesting = true;
        // The cached page info for the current page is taken out of pageInfoMap. A later
        // loadPageList for the same id then finds nothing and sends no request.
        currentPageInfo = pageInfoMap.get(currentPageId);
        if (currentPageInfo != null)
            pageInfoMap.remove(currentPageId);
        // Drops any pending 7777 message before the page state is reset, so a queued message
        // cannot act on the state that is being cleared.
        handler.removeMessages(7777);
        this.resetPageState();
        showProgressDialog("正在加载，请稍候...");

        CardCallback l = new CardCallback(this, this, pageId, countryCode, categoryId);
        // Only categoryId goes into the request itself. pageId and countryCode reach the result
        // only through the callback.
        DataLoader.requestData((Activity) this, new SpecialSellingCardHandler(), refresh, false, categoryId, l);
    }

    /**
     * 获取导航内容.
     **/
    protected void loadNavigation(String pageId, boolean refresh, int param) {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        NavCallback l = new NavCallback(this, this, param);
        DataLoader.requestData((Activity) this, new SpecialSellingNavHandler(), refresh, false, navId, l);
    }

    /**
     * 请求返回的是商品列表信息
     */
    protected void loadSellingDeals(String cardlistCardId, String currentDealCardId, String cardPageId,
                                    String countryCode, String sortId, boolean append, boolean refresh) {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkUnavailable(this);
        }

        // Swaps the end-of-list footerView for the loading footer before new deals arrive. Any
        // failure here is only logged, and the request is still sent.
        try {
            pullDownView.mRemoveFootView();
            pullDownView.setFooterView(R.layout.footer_item);
            pullDownView.showFooterView(true);
            pullDownView.getListView().removeFooterView(footerView);
        } catch (Exception e) {
            Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
        }

        DealCallback callback = new DealCallback(this, this, cardlistCardId, cardPageId);
        DataLoader.requestData(this, SpecialSellingDealHandler.getInstance(), refresh, false, countryCode, callback);
    }

    private void loadPageList(String pageId, boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(this))
            NetworkUtils.showNetworkUnavailable(this);
        showProgressDialog("加载pagelist");
        pageListHandler = new SpecialDealPageListHandler();

        try {
            pullDownView.mRemoveFootView();
            pullDownView.setFooterView(R.layout.footer_item);
            pullDownView.showFooterView(true);
            pullDownView.getListView().removeFooterView(footerView);
        } catch (Exception e) {
            Logger.getInstance().log("SpecialTimeSaleActivity", e.toString());
        }

        PageCallback l = new PageCallback(this, this, pageId);
        SpecialTimeSalePagelistInfo pageinfo = pageInfoMap.get(currentPageId);
        // A request goes out only when page info is cached for currentPageId and no card load is
        // in flight. Otherwise this call only shows the dialog and swaps the footer.
        if (pageinfo != null && !requesting) {
            DataLoader.requestPageList(this, pageListHandler, refresh, false, pageinfo.dealListCardId,
                    pageinfo.dealListPage, pageinfo.dealListPageKey, pageId, l);
        }
    }

    protected void loadHotTimeLine(String pageId, String categoryId, boolean refresh) {
        DataLoader.requestHotTimeLine(this, HotTimeLineHandler.getInstance(), categoryId, new HotTimeLineCallback(
                this, this));
    }

    protected void loadRecommend(String pageId, boolean refresh) {
        SimpleRequestManager.requestRecommend(this, RecommendHandler.getInstance(),
                new RecommendCallback(this, this));
    }

    /**
     * Sizes a list to hold every row without scrolling. Each non-null row counts as a fixed 180dp;
     * its measured height is not used. For example, 3 rows at density 2.0 with a 1px divider and
     * no padding give 3×360 + 2×1 = 1082px. With an empty adapter the divider term becomes
     * -dividerHeight.
     */
    public static void setListViewHeight(Activity act, ListView listView, DealListAdapter adapter) {
        if (adapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);

            if (null != listItem) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                listItem.measure(0, 0);
                totalHeight += NetworkUtils.dipToPx(act, 180.0F);
            }

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) +
                listView.getPaddingTop() + listView.getPaddingBottom();
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        listView.setLayoutParams(params);
    }

    protected void onDealsLoaded(DealResponse response, String position) {
        CardData cardData = SpecialSellingCardHandler.getInstance().getCardData();
        if (response != null) {
            try {
                // Only position "1" rebuilds the card sections. A non-numeric position is logged
                // and skipped, and the deal page is still handled below.
                int parseInt = Integer.parseInt(position);
                if (parseInt == 1) showCardSections(response);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

            }
            pullDownView.mRemoveFootView();
            // When the card list is shown as cards, the deals appear only through the sections,
            // not through the paged list.
            if (!cardData.showAsCard) {
                handleDealPage(response, position);
            }
        }
    }

    protected void showAds() {
        if (adHandler != null) {
            // second bottom ad
            if (adHandler.secondBottomAd != null) {
                // Only the first ad in the list is checked against AdStatistics show limits, and
                // only it is bound.
                final List<JumpableImage> adbertisments = adHandler.secondBottomAd.getAdbertisments();
                if (adbertisments != null && adbertisments.size() > 0 && adbertisments.get(0) != null) {
                    AdStatistics.init(this);
                    if (AdStatistics.canShow(adbertisments.get(0).ad_id, adbertisments.get(0).show_times)) {
                        bindAdvertisement(adHandler.secondBottomAd, (ViewGroup) findViewById(R.id.bottm_ad_layout_2),
                                (ImageView) findViewById(R.id.bottom_ad_2));
                        // This hides the first bottom ad in favour of the second. The bottomAd
                        // block below runs later and can make bottomAdLayout visible again.
                        if (bottomAdLayout.getVisibility() == View.VISIBLE) {
                            bottomAdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // bottomAds
            if (adHandler.bottomAd != null) {
                SharedPreferences pf = getSharedPreferences("user", Context.MODE_PRIVATE);
                // Once the "hasClickBottomAd" flag is true in the "user" preferences, the bottom
                // ad is no longer bound for this view.
                boolean boo = pf.getBoolean("hasClickBottomAd", false);
                if (!boo) {
                    bindAdvertisement(adHandler.bottomAd, bottomAdLayout, (ImageView) findViewById(R.id.bottom_ad));
                }
            }

            if (homeFullView == null) {
                homeFullView = (HomeFullView) findViewById(R.id.home_full_view);
            }
            // The full-view ad appears only on the first tab (selected position 0 and within the
            // adapter count) and only while currentPage is empty. In every other case it is
            // hidden.
            if (cardTypeAdapter != null && cardTypeAdapter.getCount() > cardTypeAdapter.getSelectedPosition()
                    && cardTypeAdapter.getSelectedPosition() == 0) {
                if (adHandler.fullViewAd != null && TextUtils.isEmpty(currentPage)) {
                    homeFullView.setOnClickListener(this);
                    homeFullView.setVisibility(View.VISIBLE);
                    homeFullView.setAdvertisement(adHandler.fullViewAd, this);
                } else {
                    homeFullView.setVisibility(View.GONE);
                }
            } else {
                homeFullView.setVisibility(View.GONE);
            }

        }
    }

    protected void bindAdvertisement(final AdvertisementsObject advertisementsObject, ViewGroup adRootView, ImageView bottomAdImage) {
        if (advertisementsObject != null) {
            bindAdvertisementImage(advertisementsObject, adRootView, bottomAdImage);
        } else {
            adRootView.setVisibility(View.GONE);
        }
    }

    protected void showCardSections(DealResponse response) {

        // Sections are driven by sectionLayouts keys. A card with no entry in the deal map stays
        // as it was, because showSection is not called for it.
        Iterator<String> iterator = sectionLayouts.keySet().iterator();
        Map<String, Deal> dealMap = response.getDealMap();
        String cardId = RecommendHandler.getInstance().cardId;
        CardData cardlistData = SpecialSellingCardHandler.getInstance().getCardData();
        while (iterator.hasNext()) {
            String myCardId = iterator.next();
            // The recommend card is filled from RecommendHandler data, and no duplicate removal is
            // done for it.
            if (cardId != null && cardId.equalsIgnoreCase(myCardId)) {
                showSection(myCardId, RecommendHandler.getInstance().deals, RecommendHandler.getInstance().card, false);
                continue;
            }
            Deal deals = dealMap.get(myCardId);

            // The card whose id equals callDealCardId gets a section only when the card list is
            // shown as cards. Otherwise its deals go through handleDealPage.
            if (myCardId.equals(callDealCardId)) {
                if (cardlistData.showAsCard) {
                    if (deals != null) showSection(myCardId, deals.getActiveDealsEntity(), deals.getCard(), true);
                }
            } else {
                if (deals != null)
                    showSection(myCardId, deals.getActiveDealsEntity(), deals.getCard(), true);
            }

        }
    }

    /**
     * With removeDuplicates set, deals is changed in place through its iterator. The caller's list
     * loses every item whose item_id matches a recommend deal, compared case-insensitively.
     */
    protected void showSection(String cardId, List<ActiveDealsEntity> deals, Card card, boolean removeDuplicates) {

        RelativeLayout section = sectionLayouts.get(cardId);
        if (deals != null && deals.size() > 0) {
            if (removeDuplicates) {
                List<ActiveDealsEntity> e = RecommendHandler.getInstance().deals;
                Iterator<ActiveDealsEntity> iterator = deals.iterator();

                // A null or empty recommend list leaves the deals untouched.
                if (e != null && e.size() > 0) {
                    while (iterator.hasNext()) {
                        String myItemId = iterator.next().item_id;
                        for (ActiveDealsEntity activeDealsEntity : e) {
                            String itemId = activeDealsEntity.item_id;
                            if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                iterator.remove();
                            }
                        }
                    }

                }
                if (dealGroups != null && dealGroups.size() > 0) {
                    for (int m = 0; m < dealGroups.size(); m++) {
                        List<ActiveDealsEntity> dealsEntities = dealGroups.get(m);
                        if (dealsEntities != null && dealsEntities.size() > 0) {
                            // the same iterator is reused across groups
                            while (iterator.hasNext()) {
                                String myItemId = iterator.next().item_id;
                                for (ActiveDealsEntity activeDealsEntity : dealsEntities) {
                                    String itemId = activeDealsEntity.item_id;
                                    if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This requires a layout registered in sectionLayouts for cardId; section is used
            // without a null check.
            RelativeLayout title_bg_layout = (RelativeLayout) section.findViewById(R.id.title_layout);

            title_bg_layout.setBackgroundColor(Color.parseColor("#ffffff"));

            UrlImageView iconLeft = (UrlImageView) section.findViewById(R.id.icon_left);

            TextView title = (TextView) section.findViewById(R.id.title);

            ImageView iconRight = (ImageView) section.findViewById(R.id.icon_right);

            TextView moreText = (TextView) section.findViewById(R.id.more);
            MetroLayout metroLayout = (MetroLayout) section.findViewById(R.id.metro);
            // set icon color
            if (card != null) {
                applyCardBackgroundColor(card, title_bg_layout);
                // set title color
                bindCardTitle(card, title);
                // set icon
                bindCardIcon(card, iconLeft);
                // set more
                bindCardMore(card, iconRight, moreText);
            }

            // The title bar stays visible when there is no card. With a card, it is hidden along
            // with its children only if the card has no icon, no title and no more-link.
            if (card == null || (card.isHasIcon() || card.isHasTitle()
                    || card.isHasMore())) {
                title_bg_layout.setVisibility(View.VISIBLE);
            } else {
                moreText.setVisibility(View.GONE);
                iconRight.setVisibility(View.GONE);
                iconLeft.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                title_bg_layout.setVisibility(View.GONE);
            }

            // set Data
            DealListLayout dealListLayout = new DealListLayout(context);
            DealListAdapter dealgroupAdapter = new DealListAdapter(this, deals);
            dealgroupAdapter.setGroupMode(true);
            dealgroupAdapter.setItemCount(deals.size());
            String pageId = currentPageId;
            String cardId2 = card.getId();
            dealListLayout.setData(this, dealgroupAdapter, "home", cardId2, pageId);
            section.setVisibility(View.VISIBLE);
            // This adds a new DealListLayout rather than replacing one, so each call for the same
            // section adds another block to the metro layout.
            metroLayout.addView(dealListLayout);
        } else {
            section.setVisibility(View.GONE);
        }
    }

    protected void handleDealPage(DealResponse response, String position) {
        SpecialGoodsPageInfo pageInfo = response.getPageInfo();

        List<ActiveDealsEntity> dataList = response.getDeals();
        List<ActiveDealsEntity> e = RecommendHandler.getInstance().deals;
        // dataList is filtered in place against the recommend deals, so nothing shown in the
        // recommend section repeats in the paged list.
        Iterator<ActiveDealsEntity> iterator = dataList.iterator();

        if (e != null && e.size() > 0) {
            while (iterator.hasNext()) {
                String myItemId = iterator.next().item_id;
                for (ActiveDealsEntity activeDealsEntity : e) {
                    String itemId = activeDealsEntity.item_id;
                    if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                        iterator.remove();
                    }
                }
            }
        }
        if (dealGroups != null && dealGroups.size() > 0) {
            for (int m = 0; m < dealGroups.size(); m++) {
                List<ActiveDealsEntity> deals = dealGroups.get(m);
                if (deals != null && deals.size() > 0) {
                    // the same iterator is reused across groups
                    while (iterator.hasNext()) {
                        String myItemId = iterator.next().item_id;
                        for (ActiveDealsEntity activeDealsEntity : deals) {
                            String itemId = activeDealsEntity.item_id;
                            if (myItemId != null && itemId != null && myItemId.equalsIgnoreCase(itemId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }

        // An empty result clears the list on screen instead of keeping the previous deals.
        if (dataList == null || dataList.size() == 0) {
            dealList.clear();
            dealAdapter.notifyDataSetChanged();
            pullDownView.mRemoveFootView();
            return;
        }

        Card card = response.getCard();

        // A null position always adds the card view. A numeric position adds it only when it is 1
        // and a card is present.
        if (position == null) {
            addCardView(card);
        } else {
            try {
                int parseInt = Integer.parseInt(position);
                if (card != null && parseInt == 1) addCardView(card);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();

            }
        }

        // From here on, dealSortOrder holds the current page number and dealListPage holds the
        // page count. The append branch compares the two.
        dealSortOrder = pageInfo.getPageNumber();
        dealListPage = pageInfo.getPageCount();

        Logger.getInstance().log("SpecialTimeSaleActivity", "特卖商品数量 ： " + dataList.size() + "条");

        if (appendMode) {
            Logger.getInstance().log("TAG", "是加载更多。。");

            dealList.addAll(dealList.size(), dataList);
            try {
                int currentPage = Integer.parseInt(dealSortOrder);
                int totalPage = Integer.parseInt(dealListPage);
                // On the last page, the end-of-list footer is added and the loading footer is
                // hidden. On any other page, the loading footer is restored. A non-numeric page
                // value is only logged and leaves the footers as they were.
                if (currentPage == totalPage) {
                    pullDownView.getListView().addFooterView(footerView);
                    hasHeader = true;
                    pullDownView.showFooterView(false);
                } else {
                    pullDownView.mRemoveFootView();
                    pullDownView.setFooterView(R.layout.footer_item);
                    pullDownView.showFooterView(true);
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } catch (Exception ex) {
                Logger.getInstance().log("SpecialTimeSaleActivity", ex.toString());
            }
            dealAdapter.notifyDataSetChanged();
            // Scrolls back to the position saved in scrollOffset, because the appended rows
            // otherwise leave the view where notifyDataSetChanged puts it.
            dealListView.setSelection(scrollOffset);
        } else {

            // A fresh load replaces dealList with dataList. The adapter is kept when it exists, so
            // it must be built on the same dealList instance.
            prepareDealList(dealListView);
            dealList.clear();
            Logger.getInstance().log("TAG", "是点击请求。。");
            dealList.addAll(dataList);
            // A missing or non-numeric page count falls back to 1, which sets hasHeader to true.
            int dealListPageInt = 1;
            try {
                dealListPageInt = Integer.parseInt(dealListPage);
            } catch (Exception ex) {
                Logger.getInstance().log("SpecialTimeSaleActivity", ex.toString());
                dealListPageInt = 1;
            }

            hasHeader = (dealListPageInt == 1);
            if (dealAdapter == null) {
                dealAdapter = new DealListAdapter(SpecialTimeSaleActivity.this, dealList);
            }
            dealListView.setAdapter(dealAdapter);
            // dataReady is one-shot. It moves the list past its header views to the first deal
            // once, then clears itself.
            if (dataReady) {
                int pos = dealListView.getHeaderViewsCount();

                dealListView.setSelection(pos);
                dataReady = false;
            }

        }

        if (hasHeader) {
        }
        if (pageInfo != null) {
            dealSortOrder = pageInfo.getPageNumber();
            dealListPage = pageInfo.getPageCount();
            Logger.getInstance().log("TAG",
                    "pageInfo.getPageNumber() == " + pageInfo.getPageNumber() + " =========  " + pageInfo.getPageCount());

            // Whenever page info comes back, hasMore is reset to true, even on the last page.
            hasMore = true;
        }

        // The web content is hidden whenever a deal page is shown.
        webContainer.setVisibility(View.GONE);
        pullDownView.setVisibility(View.VISIBLE);

    }

    protected void bindAdvertisementImage(final AdvertisementsObject imagesObject, ViewGroup chldViewGroup, ImageView adImageView) {
        List<JumpableImage> adbertisments = imagesObject.getAdbertisments();
        if (adbertisments == null || adbertisments.size() == 0) {
            chldViewGroup.setVisibility(View.GONE);
            return;
        } else {
            // Only the first image is used. The tag is set before the null check, so a null first
            // image still clears the previous tag.
            final JumpableImage image = adbertisments.get(0);
            chldViewGroup.setTag(image);
            if (image != null) {
                if (image.img == null || "".equals(image.img)) {
                    chldViewGroup.setVisibility(View.GONE);
                    return;

                } else {
                    // The key is built from content, img, link and type. A null field joins in as
                    // "null", so ads that differ only in null fields share one key.
                    String key = image.content + image.img + image.link + image.getType();
                    // A true entry marks an ad that stays hidden. Recording false on show never
                    // overrides a true entry, since a true entry returns before this point.
                    if (closedAdKeys.containsKey(key) && closedAdKeys.get(key)) {
                        chldViewGroup.setVisibility(View.GONE);
                        return;
                    } else {
                        closedAdKeys.put(key, false);
                        chldViewGroup.setVisibility(View.VISIBLE);
                        inflateImageBackgroundDrawbleExt(image.img, adImageView, true, adImageView, false, null, true, false);
                        AdStatistics.init(this);
                        // A show is counted on every bind, including re-binds of the same ad.
                        AdStatistics.onShow(image.ad_id);
                        chldViewGroup.setOnClickListener(new AdClickListener(this, image, chldViewGroup));
                    }
                }
            } else {
                chldViewGroup.setVisibility(View.GONE);
                return;
            }

        }
    }

}
