package com.jm.android.selrelor;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jm.android.selrelor.buy.SelreLorBuyListBaseActivity;
import com.jm.android.selrelor.card.CardData;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.fragment.SearchFilter;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.selrelor.home.view.CallActivityListView;
import com.jm.android.selrelor.adapter.DealListAdapter;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SpecialTimePopItem;
import com.jm.android.selrelor.pojo.SpecialTimeSalePagelistInfo;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.views.ItemView;
import com.jm.android.selrelor.views.ListItemListener;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.selrelor.views.TimerGallery;
import com.jm.android.selrelor.widget.Cardlayout;
import com.jm.android.selrelor.widget.MetroLayout;
import com.jm.android.selrelor.widget.UrlImageView;
import com.jm.android.jumeisdk.LoginStateHelper;
import com.jm.android.jumeisdk.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page assembled from server cards, such as metros, banners, deal lists and activity lists, held
 * in cardLayout with a deal list below it.
 */
public class SpecialTimeSaleActivity extends SelreLorBuyListBaseActivity implements View.OnClickListener,
        SearchFilter.FilterListener {
    /**
     * These statics are shared by every instance of this activity.
     */
    protected static long lastClickTime = 0L;
    protected static long lastResumeTime = 0L;
    private static String beforeLoadingKey = "before_loading";
    protected List<ActiveDealsEntity> dealList;
    protected ScroolListView dealListView;
    protected DealListAdapter dealAdapter;
    protected Cardlayout cardLayout;
    RelativeLayout pageListHeader;
    PullDownView pullDownView;
    protected View rootView;
    protected String cityCode;
    protected List<List<ActiveDealsEntity>> dealGroups;
    protected TextView countTitle;
    StringBuilder activityIds;
    Card.ExtraContent extraContent;
    protected TextView sortButton;
    protected LayoutInflater inflater;
    protected LinearLayout webContainer;
    SpecialTimeSalePagelistInfo currentPageInfo;
    private Card currentCard;
    protected Context context;
    protected SpecialTimePopItem popItem;
    protected String currentPage = "";
    protected StringBuilder contentBuilder = new StringBuilder();
    protected ArrayList<SpecialTimePopItem> popItems2 = new ArrayList<SpecialTimePopItem>();
    protected ArrayList<SpecialTimePopItem> selectedPopItems = new ArrayList<SpecialTimePopItem>();
    RelativeLayout groupContainer = null;
    protected boolean initialized = false;
    protected boolean firstLoad = false;
    public String currentPageId;
    protected String category;
    protected String hotIds;
    protected int curPage;
    protected int pageSize2;
    protected List<TimerGallery> galleries;
    protected String cardIds;
    protected boolean fetchingMore;
    protected boolean fetchingMain;
    protected Boolean needCardIds;
    protected Boolean hasGroupCards;
    private List<ListItemListener> cardViews;
    boolean fromPush;
    List<CallActivityListView> callActivityViews;
    private boolean hoverTitleShown;
    private List<ItemView> liveListViews;
    String activityIdList;
    boolean sortInited;
    protected Map<String, RelativeLayout> sectionLayouts;
    private Map<String, SpecialTimeSalePagelistInfo> pageInfoMap;
    String nextPageKey;
    private String callDealCardId;

    /**
     * Adds one card section. The metro area stays hidden, and the title row is shown only when the
     * card has an icon, title, more link or metro. The deal adapter is created and attached once,
     * then refreshed.
     */
    protected void addCardView(Card card) {
        MetroLayout cardContainer = (MetroLayout) inflater.inflate(R.layout.specaltime_card_metro_layout, null, false);
        RelativeLayout sectionTitle = (RelativeLayout) cardContainer.findViewById(R.id.title_layout);
        sectionTitle.setBackgroundColor(Color.parseColor("#ffffff"));
        UrlImageView icon_left = (UrlImageView) cardContainer.findViewById(R.id.icon_left);
        TextView title = (TextView) cardContainer.findViewById(R.id.title);
        ImageView icon_right = (ImageView) cardContainer.findViewById(R.id.icon_right);
        TextView moreButton = (TextView) cardContainer.findViewById(R.id.more);
        RelativeLayout metroLayout = (RelativeLayout) cardContainer.findViewById(R.id.metro);
        metroLayout.setVisibility(View.GONE);
        sectionTitle.setVisibility(View.GONE);

        bindCardTitle(card, title);
        bindCardIcon(card, icon_left);
        bindCardMore(card, icon_right, moreButton);

        if (!card.isHasIcon() && !card.isHasTitle() && !card.isHasMore() && !card.isHasMetro()) {
            moreButton.setVisibility(View.GONE);
            icon_right.setVisibility(View.GONE);
            icon_left.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            sectionTitle.setVisibility(View.GONE);
        } else {
            sectionTitle.setVisibility(View.VISIBLE);
        }
        if (cardContainer != null) {
            cardLayout.addView(cardContainer);
        }

        if (dealAdapter == null) {
            dealAdapter = new DealListAdapter(
                    SpecialTimeSaleActivity.this, dealList);
            dealListView.setAdapter(dealAdapter);
        }
        dealListView.invalidate();
        dealAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole page from the card data cached in SpecialSellingCardHandler. It clears
     * old views, builds each card, fills group placeholders, and then starts the deal,
     * hot-timeline, page-list and activity requests.
     */
    protected void reloadCards() {

        // Clears state from the previous build so that views and the hover header are not carried
        // into this one.
        callActivityViews.clear();
        hoverTitleShown = false;
        if (CallActivityListView.badgeView != null) {
            CallActivityListView.badgeView.loadData();
        }

        findViewById(R.id.group_title_layout_hover).setVisibility(View.GONE);

        sortButton.setBackgroundResource(R.drawable.jm_new_sort_icon);
        dealGroups = null;
        webContainer.setVisibility(View.GONE);
        pullDownView.setVisibility(View.VISIBLE);

        // The count is taken before the loop because each removal shrinks it. Removing index 0
        // that many times empties the layout.
        int childCount = cardLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            cardLayout.removeViewAt(0);
        }
        for(int i=0;i<galleries.size();i++){
            galleries.remove(i);
        }
        cardViews.clear();
        SpecialSellingCardHandler cardHandler = SpecialSellingCardHandler.getInstance();
        CardData cardData = cardHandler.getCardData();
        // Local to one reload: it is filled by the first pass over the cards and consumed by the
        // group pass.
        Map<String, List<Card>> cardGroupMap = new HashMap<String, List<Card>>();
        // becomes non-zero once a call_deal card with an id was found
        int hasCallDeal = 0;
        if (cardData != null) {
            if(fromPush == true){
                String page_name = cardData.getPageName();
                countTitle.setBackgroundDrawable(null);

                if (TextUtils.isEmpty(page_name)) {
                    countTitle.setText("示例商城");
                } else {
                    countTitle.setText(page_name);
                }

                FrameLayout.LayoutParams ps_count_title = (FrameLayout.LayoutParams) countTitle.getLayoutParams();
                ps_count_title.setMargins(DensityUtils.dp2px(52.0F), 0, DensityUtils.dp2px(35.0F), 0);
                ps_count_title.gravity = Gravity.CENTER;
                countTitle.setLayoutParams(ps_count_title);
                View backButton = findViewById(R.id.prdback2);
                backButton.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams ps_back = (FrameLayout.LayoutParams) backButton.getLayoutParams();
                ps_back.gravity = Gravity.CENTER | Gravity.LEFT;
                ps_back.setMargins(DensityUtils.dp2px(13.3f), 0, 0, 0);
                backButton.setLayoutParams(ps_back);
                backButton.setOnClickListener(new PageBackClickListener(this));
            }

            StringBuilder cardIdBuilder = new StringBuilder();

            // Both the flag and the id builder come from the handler singleton. The local builder
            // created above is replaced and never used.
            this.needCardIds = cardHandler.needCardIds;
            cardIdBuilder = cardHandler.cardIdBuilder;
            List<Card> cardList = cardData.getCards();

            // Maps a group key to the card ids of that group, in order. The first id is the
            // placeholder key, and the first two ids are the tabs.
            Map<String, ArrayList<String>> pairCardsMap = cardHandler.groupCardIds;

            if (cardList != null && cardList.size() > 0) {
                StringBuilder hotIdBuilder = new StringBuilder();
                activityIds = new StringBuilder();
                hasCallDeal = 0;

                for (int i = 0; i < cardList.size(); i++) {
                    Card card = cardList.get(i);
                    Card nextCard = null;
                    // nextCard holds the card before this one (index i - 1). It is null for the
                    // first card.
                    if (i - 1 >= 0) {
                        nextCard = cardList.get(i - 1);
                    }
                    if (card == null) {
                        continue;
                    }

                    RelativeLayout cardContainer = null;
                    if (inflater != null) {
                        cardContainer = (RelativeLayout) inflater.inflate(R.layout.specaltime_card_metro_layout, null, false);
                        // Only the topmost card, added while the layout is still empty, loses its
                        // top padding.
                        if(cardLayout.getChildCount() == 0){
                            cardContainer.setPadding(cardContainer.getPaddingLeft(), 0, cardContainer.getPaddingRight(), cardContainer.getPaddingBottom());
                        }
                    }
                    RelativeLayout sectionTitleLayout = (RelativeLayout) cardContainer.findViewById(R.id.title_layout);
                    sectionTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    UrlImageView icon_left = (UrlImageView) cardContainer.findViewById(R.id.icon_left);
                    TextView title = (TextView) cardContainer.findViewById(R.id.title);
                    TextView divideLine = (TextView) cardContainer.findViewById(R.id.divide_line);
                    TextView bottom_Line = (TextView) cardContainer.findViewById(R.id.bottom_line);
                    ImageView icon_right = (ImageView) cardContainer.findViewById(R.id.icon_right);
                    TextView moreButton = (TextView) cardContainer.findViewById(R.id.more);
                    MetroLayout metroLayout = (MetroLayout) cardContainer.findViewById(R.id.metro);
                    ScroolListView gridView = (ScroolListView) cardContainer.findViewById(R.id.inputdeal_listview);
                    try {

                        boolean hasSectionTitle = false;
                        // Call-deal types keep the default title row visibility.
                        if(!card.getType().contains(Card.CARD_TYPE.CALL_DEAL.getTypeText())) {
                            hasSectionTitle = updateCardViewVisibility(card, sectionTitleLayout, icon_left, title, divideLine, icon_right, moreButton);
                        }

                        bindCardTitle(card, title);
                        bindCardIcon(card, icon_left);
                        bindCardMore(card, icon_right, moreButton);
                        applyCardBackgroundColor(card, sectionTitleLayout);

                        List<JumpableImage> objs = card.getImages();
                        String id = "";
                        String groups = "";
                        if(card.getType().equals(Card.CARD_TYPE.CALL_USER_BEHAVIOR.getTypeText())) {

                        }
                        if (card.getType().equals(Card.CARD_TYPE.SET_METRO.getTypeText())) {

                            id = card.getId();
                            groups = card.getGroup();
                            Log.i("wgl", "卡片id---" +id);

                            // A metro or banner card with no images adds nothing to the layout.
                            if (objs == null || objs.size() <= 0) {
                                continue;
                            }


                            // This is a grouped metro card. Its own title, lines and padding are
                            // hidden. It is not bound here: it is collected into cardGroupMap
                            // under its group key and rendered later as one half of a two-tab
                            // group.
                            if(groups != null && !groups.equals("") && pairCardsMap.size()>0)
                            {//组合卡片
                                sectionTitleLayout.setVisibility(View.GONE);
                                bottom_Line.setVisibility(View.GONE);
                                divideLine.setVisibility(View.GONE);
                                cardContainer.setPadding(0, 0, 0, 0);
                                cardContainer.invalidate();
                                for (String groupKey : pairCardsMap.keySet())
                                {
                                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                                    List<Card> cardGroups = cardGroupMap.get(groupKey);
                                    for (int j = 0; j < idLists.size(); j++) {

                                        String cardId = idLists.get(j);
                                        if(cardGroups == null)
                                            cardGroups = new ArrayList<Card>();

                                        if(id.equals(cardId) && groups.equals(groupKey))
                                        {//判断id是否属于同一分组
                                            cardGroups.add(card); //将同一分组的两个卡片放到map中
                                            Log.i("wgl", "cardGroupList.add.group:"+groups +" id:"+cardId);
                                        }


                                    }
                                    // Every group key gets an entry here, even an empty list, once
                                    // any grouped card has been seen in this reload.
                                    cardGroupMap.put(groupKey, cardGroups);
                                }

                            } else
                            {
                                updateCardViewVisibility(card, sectionTitleLayout, icon_left, title, divideLine, icon_right, moreButton);
                                bindMetroCard(cardContainer, card, nextCard, objs, metroLayout, hasSectionTitle, card.name);
                                cardContainer.invalidate();
                            }

                        } else if (card.getType().equals(Card.CARD_TYPE.SET_BANNER.getTypeText())) {
                            id = card.getId();
                            if (objs == null || objs.size() <= 0) {
                                continue;
                            }
                            bindJumpableGallery(objs, metroLayout, card.name);
                        } else if (card.getType().equals(Card.CARD_TYPE.SET_NAV.getTypeText())) {
                            // Navigation, deal and call-metro cards add no view here.
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.SET_DEAL.getTypeText())) {
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.CALL_METRO.getTypeText())) {
                            continue;

                        } else if (card.getType().equals(Card.CARD_TYPE.INPUT_DEAL.getTypeText())) {
                            List<ActiveDealsEntity> activeDeals = card.getInputDealList();
                            if (activeDeals == null || activeDeals.size() <= 0) {
                                continue;
                            }
                            // dealGroups is reset to null at the start of each reload, so it holds
                            // only this build's input deal lists.
                            if (dealGroups == null) {
                                dealGroups = new ArrayList<List<ActiveDealsEntity>>();
                            }
                            dealGroups.add(activeDeals);
                            metroLayout.setVisibility(View.GONE);
                            bindActiveDeals(activeDeals, gridView, card.name, card.getId());
                        } else if (card.getType().contains(Card.CARD_TYPE.CALL_DEAL.getTypeText())) {
                            id = card.getId();
                            if (id != null) {
                                hasCallDeal = 1;
                                hotIdBuilder.append(id).append(",");
                            }
                            // Only the exact call-deal type records its id as callDealCardId and
                            // cityCode. A later page-list card also writes cityCode, so the last
                            // one in list order wins.
                            if(card.getType().equals(Card.CARD_TYPE.CALL_DEAL.getTypeText()))
                            {
                                callDealCardId = card.getId();
                                this.cityCode = callDealCardId;
                            }
                            // When call-deal is disabled, the exact call-deal card is dropped. Its
                            // variants are still added, hidden, and registered by card id in
                            // sectionLayouts. Recommendations for "guess" cards load only for a
                            // logged-in user.
                            if(!cardData.callDealEnabled){
                                if(card.getType().equals(Card.CARD_TYPE.CALL_DEAL.getTypeText()))
                                {
                                    continue;
                                }
                                cardContainer.setVisibility(View.GONE);
                                sectionLayouts.put(card.getId(), cardContainer);
                                if (card.getContent().equalsIgnoreCase("guess")
                                        || card.getType().contains("guess")) {
                                    if (isLogin(this)) {
                                        loadRecommend(category, false);
                                    }
                                }

                            }else{
                                cardContainer.setVisibility(View.GONE);
                                sectionLayouts.put(card.getId(), cardContainer);
                                if (card.getContent().equalsIgnoreCase("guess")
                                        || card.getType().contains("guess")) {
                                    if (isLogin(this)) {
                                        loadRecommend(category, false);
                                    }
                                }
                            }
                        } else if (card.getType().equals(Card.CARD_TYPE.CALL_USER_BEHAVIOR.getTypeText())) {
                            Logger.getInstance().log("SpecialTimeSaleActivity", "Card WishCarView");
                            cardContainer.setVisibility(View.GONE);
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText())){
                            // Activity lists whose content carries "nopage=1" are built inline.
                            // For other activity-list cards, only the first card id is kept, for
                            // the paged request after the loop. Their container is added with an
                            // empty key.
                            if(card.getContent().contains("nopage=1")){
                                Map params = LoginStateHelper.parseUrlParams(card.getContent());
                                id = card.getId();
                                icon_left.setVisibility(View.VISIBLE);
                                Logger.getInstance().log("SpecialTimeSaleActivity", "Card CallActivityListView");
                                CallActivityListView callActivityListView = new CallActivityListView(this, cardContainer,  card, "b".equals(card.getAb()), currentPageId);
                                callActivityViews.add(callActivityListView);
                                // Only the first inline activity list without "ActType=" takes the
                                // hover header. hoverTitleShown is reset at the start of each
                                // reload.
                                if(!card.getContent().contains("ActType=") && !hoverTitleShown){
                                    callActivityListView.setHeaderView(findViewById(R.id.group_title_layout_hover));
                                    hoverTitleShown = true;
                                }
                                // The list type comes from the card content's URL parameters, and
                                // the page size is fixed at "30".
                                callActivityListView.setParams("", "30", "", (String) params.get("type"), true, card.getContent());
                                metroLayout.addView(callActivityListView);

                                callActivityListView.loadData();
                                cardContainer.setVisibility(View.GONE);
                            }else{
                                String activityCardId = card.getId();
                                if(activityCardId != null && TextUtils.isEmpty(activityIds))
                                    activityIds.append(activityCardId);
                                id = "";
                            }

                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_HOT_TIMELINE.getTypeText())){
                            id = card.getId();
                            // The inflated layout is replaced by an empty container, which is
                            // registered under this card's id.
                            cardContainer = new RelativeLayout(getApplicationContext());

                        }else if(card.getType().contains(Card.CARD_TYPE.SET_SEARCH_BAR.getTypeText())){
                            id = card.getId();
                            if(id != null){
                                cardContainer = new RelativeLayout(this.context);
                                buildSearchHeader(cardContainer, card.name, card.getContent());
                            }
                        }else if(card.getType().contains(Card.CARD_TYPE.SHOW_CUSTOM_LAYER.getTypeText())){

                            // The card's extra content is stored first, because it is handled
                            // under the "before_loading" key. The container is added with an empty
                            // key.
                            extraContent = card.getExtraContent();
                            handleEventCard(beforeLoadingKey);
                            id = "";
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_LIVE_LIST.getTypeText())){
                            ItemView liveList = new ItemView(SpecialTimeSaleActivity.this, cardContainer,  card, currentPageId);
                            liveList.setPageId(currentPageId);
                            metroLayout.addView(liveList);
                            if(null == liveListViews){
                                liveListViews = new ArrayList<>();
                            }
                            liveListViews.add(liveList);
                            liveList.loadData();
                            cardContainer.setVisibility(View.GONE);
                        }else if(card.getType().contains(Card.CARD_TYPE.CALL_PAGE_LIST.getTypeText())){
                            // A page-list card creates fresh paging info for the current page id,
                            // replacing any earlier one. Its container becomes the list header.
                            if(!TextUtils.isEmpty(card.getTitle())){
                                sectionTitleLayout.setVisibility(View.VISIBLE);
                            }
                            id = card.getId();
                            this.cityCode = id;
                            SpecialTimeSalePagelistInfo info = new SpecialTimeSalePagelistInfo();
                            pageInfoMap.put(this.currentPageId, info);
                            info.isHasPageList = true;
                            info.dealListCardId = id;
                            this.currentPageInfo = info;
                            this.pageListHeader = cardContainer;
                            this.currentCard = card;

                        }else{
                            // Card types not listed above add no view.
                            continue;
                        }
                        // A grouped card is added only when its id equals the second id of a pair,
                        // and it is keyed under the first id. With a pair ["10","11"], card 11's
                        // container is registered as "10", and card 10 adds no view of its own.
                        // That slot is the placeholder the group pass fills below.
                        if (cardContainer != null) {

                            if(groups != null && !groups.equals("") && pairCardsMap.size()>0)
                            {//组合卡片
                                for (String groupKey : pairCardsMap.keySet())
                                {
                                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                                    for (int j = 0; j < idLists.size(); j++) {
                                        if(idLists == null)
                                            continue;
                                        if(idLists.size()>=2)
                                        {
                                            String s1 = idLists.get(0);
                                            String s2 = idLists.get(1);
                                            this.hasGroupCards = true;
                                            if(id.equals(s2))
                                            {
                                                cardLayout.addCardView(cardContainer,s1);
                                                Log.i("wgl", "占坑---"+s2);
                                            }

                                        }
                                    }
                                }
                            }else
                            {
                                cardLayout.addCardView(cardContainer,id);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                hideSortPanel();
                // Drops one trailing comma from the handler's id list before the hot-timeline
                // request, so "3,5," becomes "3,5". Without needCardIds, cardIds is reset to
                // empty.
                if(this.needCardIds)
                {
                    String cardString = cardIdBuilder.toString();
                    String ends = cardString.substring(cardString.length()-1 , cardString.length());
                    if(ends.equals(","))
                    {
                        CharSequence ss = cardIdBuilder.deleteCharAt(cardIdBuilder.length() - 1);
                        cardIds = ss.toString();
                    } else
                    {
                        cardIds = cardIdBuilder.toString();
                    }

                    loadHotTimeLine(category, cardIds, false);
                }else
                {
                    cardIds = "";
                }

                if (dealAdapter == null) {
                    dealAdapter = new DealListAdapter(this, dealList);
                }
                // hasCallDeal is set only after an id was appended, so the builder ends with a
                // comma here. For example, "7,9," becomes "7,9".
                if (hasCallDeal != 0) {
                    CharSequence cs = hotIdBuilder.deleteCharAt(hotIdBuilder.length() - 1);
                    hotIds = cs.toString();
                    requestDefaultPage(hotIds);
                } else {
                    hotIds = "";
                }

                // Starts the list empty, so no deals from the previous load stay visible.
                this.dealList.clear();
                dealListView.setAdapter(this.dealAdapter);
                dealAdapter.notifyDataSetChanged();
                dealListView.invalidate();
                // This reads the page-list info stored for the current page id. If a page-list
                // card appeared in this reload, it is the info just created. Paging restarts at
                // page "1" with an empty key. nextPageKey is used once after the sort is set up,
                // and then the flag is cleared.
                currentPageInfo =  this.pageInfoMap.get(this.currentPageId);
                if(currentPageInfo!= null){
                    if(currentPageInfo.isHasPageList == true){
                        currentPageInfo.dealListPage = "1";
                        currentPageInfo.dealListPageKey = "";
                        if(sortInited){
                            loadPageList(nextPageKey, false);
                            sortInited = false;
                        }else{
                            loadPageList("", false);
                        }
                    }
                }


                // Second pass: each group's first two ids pick tab 1 and tab 2. Groups with no
                // collected cards from the first pass are skipped.
                String id1 = null, id2 = null;
                for (String groupKey : pairCardsMap.keySet())
                {
                    ArrayList<String> idLists = pairCardsMap.get(groupKey);
                    List<Card> cardGroups = cardGroupMap.get(groupKey);
                    for (int j = 0; j < idLists.size(); j++) {

                        String cardId = idLists.get(j);

                        if(idLists == null)
                            continue;
                        if(idLists.size()>=2)
                        {
                            id1 = idLists.get(0);
                            id2 = idLists.get(1);
                            this.hasGroupCards = true;
                        }
                        if (!hasGroupCards || cardGroups == null ){
                            continue;
                        }

                        RelativeLayout cardContainer = (RelativeLayout) inflater.inflate(R.layout.specaltime_group_metro_layout, null, false);
                        LinearLayout sectionTitleLayout = (LinearLayout) cardContainer.findViewById(R.id.group_title_layout);
                        sectionTitleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        TextView metro1Tv = (TextView) cardContainer.findViewById(R.id.group_metro_1);
                        TextView metro2Tv = (TextView) cardContainer.findViewById(R.id.group_metro_2);
                        RelativeLayout metro1Layout = (RelativeLayout) cardContainer.findViewById(R.id.group_metro_one_layout);
                        RelativeLayout metro2Layout = (RelativeLayout) cardContainer.findViewById(R.id.group_metro_two_layout);
                        MetroLayout metroLayout = (MetroLayout) cardContainer.findViewById(R.id.metro);


                        for(int i = 0; i < cardGroups.size(); i++){
                            Card card = cardGroups.get(i);
                            if(cardLayout.getChildCount() == 0){
                                cardContainer.setPadding(cardContainer.getPaddingLeft(), 0, cardContainer.getPaddingRight(), cardContainer.getPaddingBottom());
                            }
                            // The card's title goes to the tab whose id it matches. A card
                            // matching neither id keeps both tab titles unchanged.
                            if (card.getId().equals(id1)) {
                                bindCardTitle(card, metro1Tv);
                            } else if (card.getId().equals(id2)) {
                                bindCardTitle(card, metro2Tv);
                            }

                            // A background color from any card in the group overrides white, and a
                            // later card overrides an earlier one. An unparsable color string is
                            // ignored and the previous color stays.
                            String groupsColor = card.getBg_color();
                            if(groupsColor != null && !groupsColor.equals(""))
                            {
                                try {
                                    sectionTitleLayout.setBackgroundColor(Color.parseColor(groupsColor));
                                } catch (Exception e ) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        // Looks up the placeholder registered under the first id of the pair at
                        // the addCardView call above. Its old children are removed, and the
                        // combined two-tab layout replaces them.
                        groupContainer = (RelativeLayout) cardLayout.findCardView(id1);
                        Log.i("wgl", "埋坑---"+id1);
                        if(groupContainer!=null){
                            groupContainer.removeAllViews();
                        }
                        if (cardContainer != null && groupContainer != null) {
                            groupContainer.addView(cardContainer);
                        }

                        // Images are marked as group metro before binding the first card.
                        if(cardGroups != null && cardGroups.size()>0)
                        {//第一次进入时，直接显示第一个组合卡片的内容

                            List<JumpableImage> images = cardGroups.get(0).getImages();
                            for(int p = 0; p < images.size(); p++){
                                JumpableImage image = images.get(p);
                                image.isGroupMetro = true;
                            }
                            bindGroupMetro(cardGroups.get(0), metroLayout, true, cardGroups.get(0).name);
                        }
                        // Both tab listeners share the same metroLayout and card list, so
                        // switching tabs rebinds one area.
                        metro1Layout.setOnClickListener(new GroupMetroOneClickListener(this, metro1Tv, metro2Tv, cardGroups, metroLayout));
                        metro2Layout.setOnClickListener(new GroupMetroTwoClickListener(this, metro1Tv, metro2Tv, cardGroups, metroLayout));
                        Log.i("wgl", "gruop刷新");
                        cardLayout.invalidate();
                    }

                }

            }
            // Activity paging starts at page 1. Both fetching flags are set before the request is
            // sent.
            if (!TextUtils.isEmpty(activityIds)) {
                curPage = 1;
                fetchingMore = true;
                fetchingMain = true;
                activityIdList = activityIds.toString();
                requestPopHomeByCardId2(this.currentPageId, activityIdList, Boolean.valueOf(false), "" + curPage, "" + pageSize2);
            }

        }
        // Without a call-deal card, the sort button is hidden and firstLoad is set to true.
        if (hasCallDeal != 0) {
            checkAppPackage();
            firstLoad = false;
        }else{
            sortButton.setVisibility(View.GONE);
            firstLoad = true;
        }

        // The pull-down refresh ends here even when there is no card data.
        pullDownView.notifyRefreshComplete();
    }

}
