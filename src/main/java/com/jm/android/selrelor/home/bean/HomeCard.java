/*
 * Holds the row state shared by every home-feed card (the parent Card, its CARD_TYPE, an integer
 * view type, a position, layout flags, statistics and an item id), and its static converters turn
 * handler beans or entity lists into ordered lists of HomeCard subclasses. Each converter keeps
 * only the item types it knows, builds the matching subclass, and attaches the parent Card through
 * setCard(card, false), which skips type parsing. It then sets the CARD_TYPE, TYPE code, position
 * and flags itself. Positions are often offset by a running count so that later pages continue the
 * numbering. Title cards are placed first only on the first page or when rows were produced.
 */
package com.jm.android.selrelor.home.bean;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.handler.SpecialDealPageListHandler;
import com.jm.android.selrelor.home.handler.ActivityPageListDealBean;
import com.jm.android.selrelor.home.handler.ActivityPageListDealHandler;
import com.jm.android.selrelor.home.handler.CouTuanFreeActBean;
import com.jm.android.selrelor.home.handler.CouTuanFreeActHandler;
import com.jm.android.selrelor.home.handler.CouTuanListBean;
import com.jm.android.selrelor.home.handler.CouTuanListHandler;
import com.jm.android.selrelor.home.handler.QianRenQianMianHandler;
import com.jm.android.selrelor.home.handler.QianRenQianMianListBean;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.ModuleItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主卡的基础数据bean
 */
public class HomeCard {
    /**
     * Marker for a card whose position was never assigned; it is the initial value of position
     * below.
     */
    public static final int NO_POSITION = -1;
    /**
     * Along with type and typeInt, this is marked not to be deserialized by fastjson, so after
     * parsing it stays unset until setCard, setType or setTypeInt is called.
     */
    @JSONField(deserialize = false)
    protected Card card;
    @JSONField(deserialize = false)
    protected Card.CARD_TYPE type;
    @JSONField(deserialize = false)
    protected int typeInt = 0;
    /**
     * Header flag; of the converters here, only convertToHomePageListCardList sets it to true.
     */
    protected boolean mHeader = false;
    /**
     * Public and also reachable through setLast(). The converters below do not agree on its
     * meaning: some set it only on the final row, others on every row but the final one.
     */
    public boolean isLast = false;
    protected boolean isFirstInCardList = false;
    protected boolean isLastInCardList = false;
    protected boolean closeable = false;
    /**
     * Defaults to NO_POSITION (-1) until a converter or caller assigns an index.
     */
    protected int position = NO_POSITION;
    public boolean showDivider = false;
    /**
     * Starts as an empty string rather than null, so getDetailPos never returns null unless
     * setDetailPos is given null.
     */
    private String detailPos = "";

    public String getDetailPos() {
        return detailPos;
    }

    public void setDetailPos(String detailPos) {
        this.detailPos = detailPos;
    }

    @JSONField(deserialize = false)
    public Card getCard() {
        return card;
    }

    /**
     * @param card
     * @param init 为true时根据card的类型解析type和typeInt
     */
    @JSONField(deserialize = false)
    public void setCard(Card card, boolean init) {
        // The card is stored first because init() reads card.getType(). When init is true, card
        // must therefore be non-null.
        this.card = card;
        if (init) {
            // When init is false, the existing type and typeInt are kept. The converters rely on
            // this so they can set their own values right after.
            init();
        }
    }

    /**
     * 获取是否是最后一个
     * @return
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Finds the first CARD_TYPE whose type text equals the card's type string and records it in
     * type and typeInt. If nothing matches, both fields keep their earlier values.
     */
    private void init() {
        String typeStr = card.getType();
        for (Card.CARD_TYPE eachType : Card.CARD_TYPE.values()) {
            if (eachType.getTypeText().equals(typeStr)) {
                // A card whose type text is CALL_TIME_LIMIT_DEAL and whose show_type is "2" is
                // redirected to CALL_TIME_LIMIT_SHOP. Any other show_type keeps the matched
                // CALL_TIME_LIMIT_DEAL.
                if (Card.CARD_TYPE.CALL_TIME_LIMIT_DEAL.getTypeText().equals(eachType.getTypeText()) && "2".equals(card.getShow_type())) {
                    LogManager.getInstance().logInfo("HomeCardFragmentPresenter", "HomeCard init type = CALL_TIME_LIMIT_SHOP");
                    type = Card.CARD_TYPE.CALL_TIME_LIMIT_SHOP;
                    // typeInt takes the ordinal of the substituted CALL_TIME_LIMIT_SHOP, not of
                    // the matched CALL_TIME_LIMIT_DEAL, so type and typeInt always agree.
                    typeInt = type.ordinal();
                } else {
                    type = eachType;
                    typeInt = type.ordinal();
                }
                // Stops at the first match, so if two CARD_TYPE values shared a type text, the one
                // declared earlier would win.
                break;
            }
        }
    }

    @JSONField(deserialize = false)
    public Card.CARD_TYPE getType() {
        return type;
    }

    public int getTypeInt() {
        return typeInt;
    }

    /**
     * Converters call this after setType, so typeInt can end up holding a TYPE code that does not
     * match type's ordinal.
     */
    public void setTypeInt(int typeInt) {
        this.typeInt = typeInt;
    }

    @JSONField(deserialize = false)
    public void setType(Card.CARD_TYPE type) {
        this.type = type;
    }

    public void setHeader(boolean header) {
        mHeader = header;
    }

    public boolean isHeader() {
        return mHeader;
    }

    public boolean isFirstInCardList() {
        return isFirstInCardList;
    }

    public void setFirstInCardList(boolean firstInCardList) {
        isFirstInCardList = firstInCardList;
    }

    public boolean isLastInCardList() {
        return isLastInCardList;
    }

    public void setLastInCardList(boolean lastInCardList) {
        isLastInCardList = lastInCardList;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Per-card statistics parameters. convertToHomeCardList4Page copies a "pre_param" entry into
     * them.
     */
    protected Map<String, String> statisticMap = new HashMap<>();

    public Map<String, String> getStatisticMap() {
        // Recreates the map if a subclass or deserializer has set it to null, so callers can
        // always putAll into the result.
        if (statisticMap == null) {
            statisticMap = new HashMap<String, String>();
        }
        return statisticMap;
    }

    public boolean isPaging() {
        // Paging holds only when a card is attached and its isPaging value is exactly the string
        // "1". A null card or any other value means not paging.
        return card != null && "1".equals(card.isPaging);
    }

    @JSONField(deserialize = false)
    public String item_id;

    /***************************************convertTo区域***********************************************/

    public static List<HomeCard> convertToInputDealList(HomeCard homeCard) {
        Log.i("#SSL", "convertToInputDealList: ");
        List<HomeCard> homeCards = new ArrayList<>();
        if (homeCard != null && homeCard.getCard() != null) {
            Card card = homeCard.getCard();
            List<ActiveDealsEntity> dealCards = card.getInputDealList();
            int size = dealCards.size();
            for (int i = 0; i < size; i++) {
                ActiveDealsEntity entity = dealCards.get(i);
                // Entries whose type is not PRODUCT are skipped, but i still counts them. Position
                // therefore stays the index in the source list: with entries [PRODUCT, other,
                // PRODUCT], the cards get positions 0 and 2.
                if (ActivityPageListDealBean.ItemType.PRODUCT.content.equalsIgnoreCase(entity.type)) {
                    ModuleItemCard singleItemCard = new ModuleItemCard();
                    singleItemCard.setItem(entity.getModuleItemData());
                    if (homeCard != null && homeCard.getCard() != null) {
                        singleItemCard.setCard(homeCard.getCard(), false);
                    }
                    singleItemCard.setType(Card.CARD_TYPE.INPUT_DEAL);
                    singleItemCard.setPosition(i);
                    singleItemCard.showDivider = true;
                    // The test uses the source size, so a card is marked last only when the final
                    // source entry is itself a product.
                    singleItemCard.isLast = (i == size - 1);
                    singleItemCard.setTypeInt(TYPE.SINGLE_ITEM.getTypeInt());
                    homeCards.add(singleItemCard);
                }
            }
            // The title is inserted at index 0 only after the loop, and only if products exist.
            // For example, 3 entries with 2 products give a list of 3 with the title first.
            if (homeCards.size() > 0) {
                EmptyCard titleCardBean = new EmptyCard();
                titleCardBean.setCard(homeCard.getCard(), false);
                titleCardBean.setType(Card.CARD_TYPE.INPUT_DEAL);
                // The title's view type is CALL_COU_TUAN_TITLE (108), the same title code used by
                // convertToCallDealListCardList and convertToHomeQRQMCardBeanList.
                titleCardBean.setTypeInt(TYPE.CALL_COU_TUAN_TITLE.getTypeInt());
                homeCards.add(0, titleCardBean);
            }
        }
        return homeCards;
    }

    /**
     * Converts one page of page-list entities into header-flagged product rows. On the first page,
     * and only when the load did not come from a sort change, a sortable title carrying the sorter
     * items and the selected index is placed in front. Entries are read without a null check, so
     * the list must not contain null elements.
     */
    public static final List<HomeCard> convertToHomePageListCardList(List<ActiveDealsEntity> activeDealsEntityList, HomeCard parentCard, int page, boolean isFromSort, List<SpecialDealPageListHandler.CardSorterItem> cardSorterItems, int sortIndex, int totalCount4CallPageList) {
        Log.i("#SSL", "convertToHomePageListCardList: ");
        List<HomeCard> results = new ArrayList<>();
        if (activeDealsEntityList != null && parentCard != null) {

            for (int i = 0; i < activeDealsEntityList.size(); i++) {
                ActiveDealsEntity entity = activeDealsEntityList.get(i);
                if (ActivityPageListDealBean.ItemType.PRODUCT.content.equalsIgnoreCase(entity.type)) {
                    ModuleItemCard singleItemCard = new ModuleItemCard();
                    singleItemCard.setItem(entity.getModuleItemData());
                    if (parentCard != null && parentCard.getCard() != null) {
                        singleItemCard.setCard(parentCard.getCard(), false);
                    }
                    singleItemCard.setType(Card.CARD_TYPE.CALL_PAGE_LIST);
                    // The offset keeps numbering continuous across pages. If 20 rows were already
                    // shown, the first row of this page gets position 20.
                    singleItemCard.setPosition(i + totalCount4CallPageList);
                    singleItemCard.setHeader(true);
                    singleItemCard.setTypeInt(TYPE.SINGLE_ITEM.getTypeInt());
                    results.add(singleItemCard);
                }
            }
            if (results != null && results.size() > 0) {
                // Sort-triggered reloads skip the title, presumably so that the already displayed
                // sorter bar is kept. On page 2 or later no title is produced either.
                if (page == 1 && !isFromSort) {
                    SortableCard titleCardBean = new SortableCard();
                    titleCardBean.setCard(parentCard.getCard(), false);
                    titleCardBean.setType(Card.CARD_TYPE.CALL_PAGE_LIST);
                    titleCardBean.setTypeInt(TYPE.CALL_PAGE_LIST_TITLE.getTypeInt());
                    // Inside this branch isFromSort is always false, because of the guard above.
                    titleCardBean.setFromSort(isFromSort);
                    titleCardBean.setSorterItems(cardSorterItems);
                    titleCardBean.setSortIndex(sortIndex);
                    results.add(0, titleCardBean);
                }
            }
        }

        return results;
    }

    /**
     * Same shape as convertToInputDealList, but taken from a passed list: null entries are skipped
     * as well as non-products, and the title is added only on page 1. Positions restart at 0 on
     * every page because no running offset is applied.
     */
    public static final List<HomeCard> convertToCallDealListCardList(List<ActiveDealsEntity> activeDealsEntityList, HomeCard parentCard, int page) {
        Log.i("#SSL", "convertToCallDealListCardList: ");
        List<HomeCard> results = new ArrayList<>();
        if (activeDealsEntityList != null && parentCard != null) {
            int size = activeDealsEntityList.size();
            for (int i = 0; i < size; i++) {
                ActiveDealsEntity entity = activeDealsEntityList.get(i);
                if (entity != null && ActivityPageListDealBean.ItemType.PRODUCT.content.equalsIgnoreCase(entity.type)) {
                    ModuleItemCard singleItemCard = new ModuleItemCard();
                    singleItemCard.setItem(entity.getModuleItemData());
                    if (parentCard != null && parentCard.getCard() != null) {
                        singleItemCard.setCard(parentCard.getCard(), false);
                    }
                    singleItemCard.setType(Card.CARD_TYPE.CALL_DEAL);
                    singleItemCard.setPosition(i);
                    singleItemCard.setHeader(false);
                    singleItemCard.setTypeInt(TYPE.SINGLE_ITEM.getTypeInt());
                    singleItemCard.showDivider = true;
                    // Compared against the source list size, so a trailing non-product or null
                    // entry means no card is flagged last.
                    singleItemCard.isLast = (i == size - 1);
                    results.add(singleItemCard);
                }
            }
            if (results != null && results.size() > 0) {
                if (page == 1) {
                    EmptyCard titleCardBean = new EmptyCard();
                    titleCardBean.setCard(parentCard.getCard(), false);
                    titleCardBean.setType(Card.CARD_TYPE.CALL_DEAL);
                    titleCardBean.setTypeInt(TYPE.CALL_COU_TUAN_TITLE.getTypeInt());
                    results.add(0, titleCardBean);
                }
            }
        }
        return results;
    }

    /**
     * Wraps each group-buy bean from the handler into a CouTuanCard. The card type is derived from
     * the handler's home card through init(), so getHomeCard() and its Card must be non-null when
     * items exist.
     */
    public static final List<HomeCard> convertToHomeCouTuanCardBeanList(CouTuanListHandler couTuanListHandler, String adCommonPosition, int totalCount) {
        Log.i("#SSL", "convertToHomeCouTuanCardBeanList: ");
        List<HomeCard> results = new ArrayList<>();
        if (couTuanListHandler != null && couTuanListHandler.getBean() != null && couTuanListHandler.getBean().getItem_list() != null) {
            List<CouTuanListBean.CouTuanBean> couTuanListBeanList = couTuanListHandler.getBean().getItem_list();
            int currentPage = couTuanListHandler.getCurrentPage();
            // The time is read once before the loop, so every bean in a single call gets the same
            // creation time.
            long currentTimeMills = System.currentTimeMillis();
            for (int i = 0; i < couTuanListBeanList.size(); i++) {
                CouTuanCard homeCouTuanCardBean = new CouTuanCard();
                CouTuanListBean.CouTuanBean couTuanBean = couTuanListBeanList.get(i);
                couTuanBean.setCreateTime(currentTimeMills);
                homeCouTuanCardBean.setCouTuan(couTuanBean);
                // init=true here, so type and typeInt come from the card's type text rather than
                // from a TYPE code. This differs from the other converters.
                homeCouTuanCardBean.setCard(couTuanListHandler.getHomeCard().getCard(), true);
                // totalCount is the number of rows already loaded; for example, 10 earlier items
                // make the second item here position 11.
                homeCouTuanCardBean.setPosition(totalCount + i);
                homeCouTuanCardBean.setAdPosition(adCommonPosition);
                // Only the very first item of page 1 is flagged first. The first item of later
                // pages is not, since those rows continue an existing list.
                if (currentPage == 1 && i == 0) {
                    homeCouTuanCardBean.setFirst(true);
                } else {
                    homeCouTuanCardBean.setFirst(false);
                }
                results.add(homeCouTuanCardBean);
            }
        }
        return results;
    }

    /**
     * Activity page-list variant; it tags every produced row with CALL_ACTIVITY_PAGE_LIST_DEAL.
     */
    public static List<HomeCard> convertToHomeActivityPageListDealCardBeanList(ActivityPageListDealHandler handler, int totalCount) {
        return convertToHomeCardList4Page(handler, totalCount, Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL);
    }

    /**
     * Same conversion as the activity page-list variant, but rows are tagged
     * CALL_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST.
     */
    public static List<HomeCard> convertToList4QrqmDealAct(ActivityPageListDealHandler handler, int totalCount) {
        return convertToHomeCardList4Page(handler, totalCount, Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST);
    }

    /**
     * Shared builder for paged activity lists. It may add a title, then maps each non-null item to
     * a card by item type (ad group, activity list, image, product or post) and tags each with
     * cardType. Items of other types are dropped. handler.getHomeCard() must be non-null, because
     * its card is read before any checks.
     */
    private static List<HomeCard> convertToHomeCardList4Page(ActivityPageListDealHandler handler, int totalCount, Card.CARD_TYPE cardType) {
        Log.i("#SSL", "convertToHomeCardList4Page: ");
        List<HomeCard> results = new ArrayList<>();
        if (handler != null) {
            int currentPage = handler.getCurrentPage();
            HomeCard homeCard = handler.getHomeCard();
            ActivityPageListDealBean bean = handler.getBean();
            boolean isUserClick = handler.isUserClick();
            Map<String, String> statisticMap = null;
            ActivityPageListDealBean.Status status = handler.getStatus();
            // When the handler has a status, its content is carried as "pre_param" into the
            // statistic map of each activity, image and product card below. Ad groups and posts do
            // not receive it.
            if (status != null) {
                statisticMap = new HashMap<>();
                statisticMap.put("pre_param", status.getContent());
            }

            Card card = homeCard.getCard();
            boolean hasMixedRow = false;
            // A card with any dataType entries counts as a mixed-row card, and such cards never
            // get the tab title below.
            if (card != null && card.dataType != null && card.dataType.size() > 0) {
                hasMixedRow = true;
            }
            // The title appears only on the first page, only for a load the user did not trigger
            // by a click, and only for non-mixed cards. For example, a page-1 load after a user
            // click has no title.
            if (currentPage == 1 && !isUserClick && !hasMixedRow) {
                TabInvalidCard titleBean = new TabInvalidCard();
                titleBean.setCard(homeCard.getCard(), false);
                titleBean.setType(Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL);
                // Unlike the other rows, the title's typeInt is a CARD_TYPE ordinal, not a TYPE
                // code, and it is always CALL_ACTIVITY_PAGE_LIST_DEAL whatever cardType was
                // passed.
                titleBean.setTypeInt(Card.CARD_TYPE.CALL_ACTIVITY_PAGE_LIST_DEAL.ordinal());
                titleBean.setFirstInCardList(homeCard.isFirstInCardList());
                if (bean != null) {
                    titleBean.setPreShowObject(bean.getNav());
                }
                results.add(titleBean);
            }

            if (bean != null) {
                List<ActivityPageListDealBean.Item> items = bean.getItems();
                if (items != null) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        ActivityPageListDealBean.Item item = items.get(i);
                        if (item != null) {
                            // Item types are compared with ==, which works because ItemType is an
                            // enum used as identity.
                            if (ActivityPageListDealBean.ItemType.AD_GROUP == item.getItemType()) {
                                AdGroupCard homeAdGroupBean = new AdGroupCard();
                                homeAdGroupBean.setBackground(item.getBg());
                                homeAdGroupBean.setAdGroups(item.getList());
                                homeAdGroupBean.setType(cardType);
                                homeAdGroupBean.setTypeInt(TYPE.AD_GROUP.getTypeInt());
                                homeAdGroupBean.setPosition(i + totalCount);
                                // The id is the millisecond time string followed by the position.
                                // For example, time 1000 and position 5 give "10005".
                                homeAdGroupBean.item_id = String.valueOf(System.currentTimeMillis()) + homeAdGroupBean.getPosition();
                                results.add(homeAdGroupBean);
                            } else if (ActivityPageListDealBean.ItemType.ACTIVITY_LIST == item.getItemType()) {
                                MixItemListCard dCardBean = new MixItemListCard();
                                if (homeCard != null && homeCard.getCard() != null) {
                                    dCardBean.setCard(homeCard.getCard(), false);
                                }
                                dCardBean.setType(cardType);
                                dCardBean.setTypeInt(TYPE.CALL_ACTIVITY_LIST_D.getTypeInt());
                                dCardBean.setPosition(i + totalCount);
                                dCardBean.showDivider = true;
                                // In this method isLast is true for every row except the final
                                // one. With size 3, the flags are true, true, false.
                                dCardBean.isLast = (i != size - 1);
                                if (item.getActivityPageListItem() != null) {
                                    // The bean-level item type is passed into the mix item
                                    // conversion. The QRQM converter passes null here instead.
                                    dCardBean.setMixItem(item.getActivityPageListItem().convertToMixItem(bean.getItem_type()));
                                }
                                // The first flag follows the raw index, so it is set on the first
                                // item of every page, not only page 1.
                                if (i == 0) {
                                    dCardBean.setFirst(true);
                                } else {
                                    dCardBean.setFirst(false);
                                }
                                if (statisticMap != null) {
                                    dCardBean.getStatisticMap().putAll(statisticMap);
                                }
                                // An id that is empty or the literal text "null" (in any letter
                                // case) is treated as missing and replaced by the current time.
                                if (item.getActivityPageListItem() != null && !TextUtils.isEmpty(item.getActivityPageListItem().getItemid()) && !"null".equalsIgnoreCase(item.getActivityPageListItem().getItemid())) {
                                    dCardBean.item_id = item.getActivityPageListItem().getItemid();
                                } else {
                                    dCardBean.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                results.add(dCardBean);
                            } else if (ActivityPageListDealBean.ItemType.IMAGE_LIST == item.getItemType()) {
                                AdImageCard adCardBean = new AdImageCard();
                                adCardBean.setImage(item.getImageItem());
                                adCardBean.setRatio(0.347f);
                                if (homeCard != null && homeCard.getCard() != null) {
                                    adCardBean.setCard(homeCard.getCard(), false);
                                }
                                adCardBean.setType(cardType);
                                adCardBean.setTypeInt(TYPE.AD.getTypeInt());
                                adCardBean.showDivider = true;
                                adCardBean.isLast = (i != size - 1);
                                adCardBean.setPosition(i + totalCount);
                                if (statisticMap != null) {
                                    adCardBean.getStatisticMap().putAll(statisticMap);
                                }
                                if (item.getImageItem() != null) {
                                    adCardBean.item_id = item.getImageItem().getItem_id();
                                }
                                // The fallback applies both when the image item was null and when
                                // its id is empty or "null".
                                if (TextUtils.isEmpty(adCardBean.item_id) || "null".equalsIgnoreCase(adCardBean.item_id)) {
                                    adCardBean.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                results.add(adCardBean);
                            } else if (ActivityPageListDealBean.ItemType.PRODUCT == item.getItemType()) {
                                ModuleItemCard singleItemCard = new ModuleItemCard();
                                ModuleItemData moduleItemData = item.getModuleItemData();
                                singleItemCard.setItem(moduleItemData);
                                if (homeCard != null && homeCard.getCard() != null) {
                                    singleItemCard.setCard(homeCard.getCard(), false);
                                }
                                singleItemCard.setType(cardType);
                                singleItemCard.setPosition(i + totalCount);
                                singleItemCard.showDivider = true;
                                singleItemCard.isLast = (i != size - 1);
                                // Products whose module data style is exactly "v1" use the
                                // SINGLE_ITEM_1 layout (118). Any other style, or null data, uses
                                // SINGLE_ITEM (112).
                                if (moduleItemData != null && TextUtils.equals(moduleItemData.style, "v1")) {
                                    singleItemCard.setTypeInt(TYPE.SINGLE_ITEM_1.getTypeInt());
                                } else {
                                    singleItemCard.setTypeInt(TYPE.SINGLE_ITEM.getTypeInt());
                                }
                                // Product rows also record the bean-level item type, which the
                                // other row kinds here do not.
                                singleItemCard.setItemType(bean.getItem_type());
                                if (statisticMap != null) {
                                    singleItemCard.getStatisticMap().putAll(statisticMap);
                                }
                                if (moduleItemData != null && moduleItemData.info != null && !TextUtils.isEmpty(moduleItemData.info.itemId) && !"null".equalsIgnoreCase(moduleItemData.info.itemId)) {
                                    singleItemCard.item_id = moduleItemData.info.itemId;
                                } else {
                                    singleItemCard.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                results.add(singleItemCard);
                            } else if (ActivityPageListDealBean.ItemType.TIEZI == item.getItemType()) {
                                // The log line reads getPostCard() before any check, so a TIEZI
                                // item must carry a post card.
                                Log.i("#SSL", "convertToHomeCardList4Page: 帖子类型" + item.getPostCard().userName);
                                PostCard postCard = item.getPostCard();
                                if (homeCard != null && homeCard.getCard() != null) {
                                    // The PostCard comes from the item itself and is changed in
                                    // place rather than copied. It gets no position, so it keeps
                                    // whatever value it already had.
                                    postCard.setCard(homeCard.getCard(), false);
                                }
                                postCard.setType(cardType);
                                postCard.showDivider = true;
                                postCard.isLast = (i != size - 1);
                                postCard.setTypeInt(TYPE.CALL_TIEZI.getTypeInt());
                                if (homeCard != null && homeCard.getCard() != null) {
                                    postCard.setCard(homeCard.getCard(), false);
                                }
                                results.add(postCard);
                            }
                        }
                    }
                }
            }

        }
        return results;
    }

    /**
     * Builds mixed deal/activity rows from the handler's bean, tagging all of them
     * CALL_DEALACT_MIXED. Unlike convertToHomeCardList4Page, it never adds a title and ignores
     * page and click state. Only PRODUCT_MULTI, JMSTORE_MULTI, IMAGE_MULTI and TIEZI items become
     * rows.
     */
    public static List<HomeCard> convertToHomeCardList4NewPage(ActivityPageListDealHandler handler, int totalCount, boolean paging) {
        Log.i("#SSL", "convertToHomeCardList4NewPage: ");
        List<HomeCard> results = new ArrayList<>();
        if (handler != null) {
            HomeCard homeCard = handler.getHomeCard();
            ActivityPageListDealBean bean = handler.getBean();

            if (bean != null) {
                List<ActivityPageListDealBean.Item> items = bean.getItems();
                if (items != null) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        ActivityPageListDealBean.Item item = items.get(i);
                        if (item != null) {
                            if (ActivityPageListDealBean.ItemType.PRODUCT_MULTI == item.getItemType()) {
                                ModuleItemCardBean multiItemCard = new ModuleItemCardBean();
                                multiItemCard.setModuleItem(item.getModuleItemData());
                                if (homeCard != null && homeCard.getCard() != null) {
                                    multiItemCard.setCard(homeCard.getCard(), false);
                                }
                                multiItemCard.setType(Card.CARD_TYPE.CALL_DEALACT_MIXED);
                                multiItemCard.setPosition(i + totalCount);
                                multiItemCard.showDivider = true;
                                // Without paging, every row is flagged last. With paging, every
                                // row but the final one is. For example, paging with size 2 gives
                                // true, false.
                                if (!paging) {
                                    multiItemCard.isLast = true;
                                } else {
                                    multiItemCard.isLast = (i != size - 1);
                                }
                                // The same missing-id rule as the other converters applies: an
                                // empty id or the literal text "null" falls back to the current
                                // time string.
                                if (item.getModuleItemData() != null && item.getModuleItemData().info != null && !TextUtils.isEmpty(item.getModuleItemData().info.itemId) && !"null".equalsIgnoreCase(item.getModuleItemData().info.itemId)) {
                                    multiItemCard.item_id = item.getModuleItemData().info.itemId;
                                } else {
                                    multiItemCard.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                // Multi-item product rows use MULTI_ITEM (113); store rows below
                                // use STORE_MULTI_ITEM (114).
                                multiItemCard.setTypeInt(TYPE.MULTI_ITEM.getTypeInt());
                                results.add(multiItemCard);
                            } else if (ActivityPageListDealBean.ItemType.JMSTORE_MULTI == item.getItemType()) {
                                MultiItemCard storeMultiItemCard = new MultiItemCard();
                                storeMultiItemCard.setMultiItem(item.getJmStoreMultiItem());
                                if (homeCard != null && homeCard.getCard() != null) {
                                    storeMultiItemCard.setCard(homeCard.getCard(), false);
                                }
                                storeMultiItemCard.setType(Card.CARD_TYPE.CALL_DEALACT_MIXED);
                                storeMultiItemCard.setPosition(i + totalCount);
                                storeMultiItemCard.showDivider = true;
                                if (!paging) {
                                    storeMultiItemCard.isLast = true;
                                } else {
                                    storeMultiItemCard.isLast = (i != size - 1);
                                }
                                if (item.getJmStoreMultiItem() != null) {
                                    // The store item id is read from the public itemid field. A
                                    // null store item leaves item_id as it was before the empty
                                    // check.
                                    storeMultiItemCard.item_id = item.getJmStoreMultiItem().itemid;
                                }
                                if (TextUtils.isEmpty(storeMultiItemCard.item_id) || "null".equalsIgnoreCase(storeMultiItemCard.item_id)) {
                                    storeMultiItemCard.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                storeMultiItemCard.setTypeInt(TYPE.STORE_MULTI_ITEM.getTypeInt());
                                results.add(storeMultiItemCard);
                            } else if (ActivityPageListDealBean.ItemType.IMAGE_MULTI == item.getItemType()) {
                                AdImageCard adCardBean = new AdImageCard();
                                adCardBean.setImage(item.getImageItem());
                                adCardBean.setRatio(0.587f);
                                if (homeCard != null && homeCard.getCard() != null) {
                                    adCardBean.setCard(homeCard.getCard(), false);
                                }
                                adCardBean.setType(Card.CARD_TYPE.CALL_DEALACT_MIXED);
                                adCardBean.setTypeInt(TYPE.AD.getTypeInt());
                                adCardBean.showDivider = true;
                                if (!paging) {
                                    adCardBean.isLast = true;
                                } else {
                                    adCardBean.isLast = (i != size - 1);
                                }
                                // getImageItem() is dereferenced without a null check, so
                                // IMAGE_MULTI items must carry an image item.
                                adCardBean.item_id = item.getImageItem().getItem_id();
                                if (TextUtils.isEmpty(adCardBean.item_id) || "null".equalsIgnoreCase(adCardBean.item_id)) {
                                    adCardBean.item_id = String.valueOf(System.currentTimeMillis());
                                }
                                adCardBean.setPosition(i + totalCount);
                                results.add(adCardBean);
                            } else if (ActivityPageListDealBean.ItemType.TIEZI == item.getItemType()) {
                                Log.i("#SSL", "convertToHomeCardList4Page: 帖子类型" + item.getPostCard().userName);
                                PostCard postCard = item.getPostCard();
                                if (homeCard != null && homeCard.getCard() != null) {
                                    postCard.setCard(homeCard.getCard(), false);
                                }
                                postCard.setType(Card.CARD_TYPE.CALL_DEALACT_MIXED);
                                postCard.showDivider = true;
                                // Post rows ignore the paging flag and always use the all-but-last
                                // rule.
                                postCard.isLast = (i != size - 1);
                                postCard.setTypeInt(TYPE.CALL_TIEZI.getTypeInt());
                                if (homeCard != null && homeCard.getCard() != null) {
                                    postCard.setCard(homeCard.getCard(), false);
                                }
                                results.add(postCard);
                            }
                        }
                    }
                }
            }

        }
        return results;
    }

    /**
     * Builds the rows for the QRQM section: a title first, then one card per supported item. Every
     * row is flagged last and made not closeable, and positions are plain indexes with no running
     * offset. It returns an empty list when the bean has no items.
     */
    public static List<HomeCard> convertToHomeQRQMCardBeanList(QianRenQianMianHandler handler) {
        Log.i("#SSL", "convertToHomeQRQMCardBeanList: ");
        List<HomeCard> results = new ArrayList<>();
        if (handler != null) {
            QianRenQianMianListBean bean = handler.getBean();
            HomeCard homeCard = handler.getHomeCard();
            if (bean != null && bean.getItems() != null && !bean.getItems().isEmpty()) {
                List<ActivityPageListDealBean.Item> items = bean.getItems();
                int size = items.size();
                // The title needs a non-null home card, but its Card may still be null, since
                // setCard with init=false only stores the value.
                if (size > 0 && homeCard != null) {
                    EmptyCard titleCardBean = new EmptyCard();
                    titleCardBean.setCard(homeCard.getCard(), false);
                    titleCardBean.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                    titleCardBean.setTypeInt(TYPE.CALL_COU_TUAN_TITLE.getTypeInt());
                    results.add(titleCardBean);
                }

                for (int i = 0; i < size; i++) {
                    ActivityPageListDealBean.Item item = items.get(i);
                    if (item != null) {
                        if (ActivityPageListDealBean.ItemType.ACTIVITY_LIST == item.getItemType()) {
                            MixItemListCard dCardBean = new MixItemListCard();
                            if (homeCard != null && homeCard.getCard() != null) {
                                dCardBean.setCard(homeCard.getCard(), false);
                            }
                            dCardBean.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                            dCardBean.setTypeInt(TYPE.CALL_ACTIVITY_LIST_D.getTypeInt());
                            dCardBean.showDivider = true;
                            // setLast(true) on every row here, unlike the paged converters, so
                            // each QRQM row is laid out as a closing row.
                            dCardBean.setLast(true);
                            dCardBean.setPosition(i);
                            dCardBean.setCloseable(false);
                            if (item.getActivityPageListItem() != null) {
                                // Converted with a null item type, unlike
                                // convertToHomeCardList4Page, which passes the bean's item type.
                                dCardBean.setMixItem(item.getActivityPageListItem().convertToMixItem(null));
                            }
                            if (i == 0) {
                                dCardBean.setFirst(true);
                            } else {
                                dCardBean.setFirst(false);
                            }
                            if (item.getActivityPageListItem() != null && !TextUtils.isEmpty(item.getActivityPageListItem().getItemid()) && !"null".equalsIgnoreCase(item.getActivityPageListItem().getItemid())) {
                                dCardBean.item_id = item.getActivityPageListItem().getItemid();
                            } else {
                                dCardBean.item_id = String.valueOf(System.currentTimeMillis());
                            }
                            results.add(dCardBean);
                        } else if (ActivityPageListDealBean.ItemType.PAGE_LIST == item.getItemType()) {
                            // PAGE_LIST items are handled only in this converter; they become
                            // label cards that hold the page-list entity and use the
                            // CALL_PAGE_LIST_MIX view type (106).
                            LabelCard pageListCardBean = new LabelCard();
                            pageListCardBean.setActiveDeals(item.getPageListEntity());
                            if (homeCard != null && homeCard.getCard() != null) {
                                pageListCardBean.setCard(homeCard.getCard(), false);
                            }
                            pageListCardBean.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                            pageListCardBean.setPosition(i);
                            pageListCardBean.setHeader(false);
                            pageListCardBean.setCloseable(false);
                            pageListCardBean.showDivider = true;
                            pageListCardBean.setLast(true);
                            pageListCardBean.setTypeInt(TYPE.CALL_PAGE_LIST_MIX.getTypeInt());
                            results.add(pageListCardBean);

                        } else if (ActivityPageListDealBean.ItemType.IMAGE_LIST == item.getItemType()) {
                            AdImageCard adCardBean = new AdImageCard();
                            adCardBean.setImage(item.getImageItem());
                            adCardBean.setRatio(0.347f);
                            if (homeCard != null && homeCard.getCard() != null) {
                                adCardBean.setCard(homeCard.getCard(), false);
                            }
                            adCardBean.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                            adCardBean.setTypeInt(TYPE.AD.getTypeInt());
                            adCardBean.showDivider = true;
                            adCardBean.setLast(true);
                            adCardBean.setPosition(i);
                            adCardBean.setCloseable(false);
                            if (item.getImageItem() != null) {
                                adCardBean.item_id = item.getImageItem().getItem_id();
                            }
                            // Here "null" is compared case-sensitively through TextUtils.equals,
                            // so only the exact lowercase text counts as missing, while the other
                            // converters ignore case.
                            if (TextUtils.isEmpty(adCardBean.item_id) || TextUtils.equals("null", adCardBean.item_id)) {
                                adCardBean.item_id = String.valueOf(System.currentTimeMillis());
                            }

                            results.add(adCardBean);
                        } else if (ActivityPageListDealBean.ItemType.PRODUCT == item.getItemType()) {
                            ModuleItemCard singleItemCard = new ModuleItemCard();
                            ModuleItemData moduleItemData = item.getModuleItemData();
                            singleItemCard.setItem(moduleItemData);
                            if (homeCard != null && homeCard.getCard() != null) {
                                singleItemCard.setCard(homeCard.getCard(), false);
                            }
                            singleItemCard.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                            singleItemCard.setPosition(i);
                            singleItemCard.showDivider = true;
                            singleItemCard.setLast(true);
                            singleItemCard.setCloseable(false);
                            // The same "v1" style rule as in the paged converter chooses between
                            // SINGLE_ITEM_1 and SINGLE_ITEM.
                            if (moduleItemData != null && TextUtils.equals(moduleItemData.style, "v1")) {
                                singleItemCard.setTypeInt(TYPE.SINGLE_ITEM_1.getTypeInt());
                            } else {
                                singleItemCard.setTypeInt(TYPE.SINGLE_ITEM.getTypeInt());
                            }
                            if (moduleItemData != null && moduleItemData.info != null && !TextUtils.isEmpty(moduleItemData.info.itemId) && !"null".equalsIgnoreCase(moduleItemData.info.itemId)) {
                                singleItemCard.item_id = moduleItemData.info.itemId;
                            } else {
                                singleItemCard.item_id = String.valueOf(System.currentTimeMillis());
                            }
                            results.add(singleItemCard);
                        } else if (ActivityPageListDealBean.ItemType.TIEZI == item.getItemType()) {
                            Log.i("#SSL", "convertToHomeQRQMCardBeanList: 帖子类型" + item.getPostCard().userName);
                            // The item's own post card is changed in place and added, so that
                            // item must carry one.
                            PostCard postCard = item.getPostCard();
                            if (homeCard != null && homeCard.getCard() != null) {
                                postCard.setCard(homeCard.getCard(), false);
                            }
                            postCard.setType(Card.CARD_TYPE.CALL_QIAN_REN_QIAN_MIAN);
                            postCard.setTypeInt(HomeCard.TYPE.CALL_TIEZI.getTypeInt());
                            postCard.showDivider = true;
                            postCard.setLast(true);
                            if (homeCard != null && homeCard.getCard() != null) {
                                postCard.setCard(homeCard.getCard(), false);
                            }
                            results.add(postCard);
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Produces at most two rows for the free-activity card: a pre-show title when the home card
     * has a Card, then the activity card itself. Nothing is produced when the bean is null or its
     * image is empty.
     */
    public static List<HomeCard> convertToHomeFreeActBeanList(CouTuanFreeActHandler handler) {
        Log.i("#SSL", "convertToHomeFreeActBeanList: ");
        List<HomeCard> results = new ArrayList<>();
        if (handler != null) {
            CouTuanFreeActBean freeActBean = handler.getBean();
            HomeCard homeCard = handler.getHomeCard();
            if (freeActBean != null && !TextUtils.isEmpty(freeActBean.getImg())) {
                if (homeCard != null && homeCard.getCard() != null) {
                    PreShowCard homeTitleCardBean = new PreShowCard();
                    homeTitleCardBean.setCard(homeCard.getCard(), false);
                    homeTitleCardBean.setType(Card.CARD_TYPE.CALL_COU_TUAN_FREE_ACT);
                    homeTitleCardBean.setTypeInt(HomeCard.TYPE.CALL_ACTIVITY_LIST_TITLE.getTypeInt());
                    results.add(homeTitleCardBean);
                }

                CouTuanFreeActCard freeActCardBean = new CouTuanFreeActCard();
                if (homeCard != null && homeCard.getCard() != null) {
                    // init=true, so the activity card's type comes from the home card's type text.
                    // Without a home Card, the card's type stays unset.
                    freeActCardBean.setCard(homeCard.getCard(), true);
                }
                // The activity card always takes position 0, because this section holds a single
                // item.
                freeActCardBean.setPosition(0);
                freeActCardBean.setFreeAct(freeActBean);
                results.add(freeActCardBean);
            }
        }
        return results;
    }

    /**
     * Only ScheduleCardBean instances can answer true; for every other subclass the result is
     * false.
     */
    public boolean isSingleTypeMetro() {
        boolean result = false;
        if (this instanceof ScheduleCardBean) {
            ScheduleCardBean scheduleCardBean = (ScheduleCardBean) this;
            boolean isSingleType = scheduleCardBean.isTypeFromCardId();
            result = isSingleType;
        }

        return result;
    }

    /**
     * Returns true only when the card's banner height is exactly "1". A null card, a null Card or
     * any other value gives false.
     */
    public static boolean showBottomDivider(HomeCard homeCard) {
        boolean result = false;
        if (homeCard != null && homeCard.getCard() != null) {
            Card card = homeCard.getCard();

            String bannerHeight = card.getBanner_height();
            if ("1".equals(bannerHeight)) {
                result = true;
            }

        }
        return result;
    }

    /**
     * View-type codes that start at 100. getTypeInt returns this code, not the ordinal: AD gives
     * 111, while AD.ordinal() is 11.
     */
    public enum TYPE {
        PLACE_HOLDER(100),
        CALL_ACTIVITY_LIST_TITLE(101),
        CALL_ACTIVITY_LIST_A(102),
        CALL_ACTIVITY_LIST_B(103),
        CALL_ACTIVITY_LIST_CLASSIC(104),
        CALL_ACTIVITY_LIST_D(105),
        CALL_PAGE_LIST_MIX(106),
        CALL_PAGE_LIST_TITLE(107),
        CALL_COU_TUAN_TITLE(108),
        NO_CONTENT(109),
        LOAD(110),
        AD(111),
        SINGLE_ITEM(112),
        MULTI_ITEM(113),
        STORE_MULTI_ITEM(114),
        CUSTOM_FOOTER(115),
        FLLOW_VIDEO(116),
        CALL_TIEZI(117),
        SINGLE_ITEM_1(118),
        MIXED_ROW(119),
        AD_GROUP(120);


        private int typeInt;

        TYPE(int typeInt) {
            this.typeInt = typeInt;
        }

        public int getTypeInt() {
            return typeInt;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("typeInt=").append(typeInt);
        if (type != null) {
            builder.append(",type=").append(type.getTypeText());
        }
        if (card != null) {
            builder.append(",card=").append(card.toString());
        }
        builder.append(",position=").append(position)
                .append(",mHeader=").append(mHeader);
        return builder.toString();
    }
}
