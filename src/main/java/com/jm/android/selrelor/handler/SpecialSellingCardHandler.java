/*
 * Turns a page's card JSON into a CardListResponse whose card list the page renders.
 * parse(JSONObject) reads the page title, source tag, license footer and new-UI flag from "data",
 * then passes "card_list" to parseJsonarr. parseJsonarr builds each Card with parseCardBasicInfo
 * and sends its "material" to one parser chosen by card type. It keeps second-floor, activity-list
 * and suspension cards out of the main list, and it builds the group and timeline bookkeeping.
 * timeCardIdSb, groupMap and cardidList are added to on every parse and nothing in this class
 * clears them. When isSaveCache is set and context is non-null, the raw response is written to
 * HomeCache on the handler's own single-thread executor.
 */
package com.jm.android.selrelor.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.XRefreshViewFooter;
import com.jm.android.selrelor.home.antifraud.HomeCache;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.SecondFloorBean;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.home.bean.ThreeStringBean;
import com.jm.android.selrelor.home.bean.AdverItem;
import com.jm.android.selrelor.home.bean.HomeItemData;
import com.jm.android.selrelor.home.handler.SecondFloorParser;
import com.jm.android.selrelor.home.view.CountdownStyle;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.response.CardListResponse;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.JsonParseEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseJsonData so that parse(JSONObject) first runs the base parsing and then fills this
 * handler's public result fields, which callers read after the parse returns.
 */
@NBSInstrumented
public class SpecialSellingCardHandler extends BaseJsonData {

    /**
     * Created eagerly. setInstanceForLastData swaps in another handler, so callers of
     * getInstanceForLastData see whichever handler was stored last, together with that handler's
     * accumulated state.
     */
    private static SpecialSellingCardHandler _instance = new SpecialSellingCardHandler();

    public static long currentServerTime = 0L;

    public Context context;

    private String mOnSaleTitle;

    /**
     * Log tag used by parseShoppe.
     */
    private final String TAG = "SpecialSellingParse";

    private CardListResponse responseCardData;

    boolean haseBanner = false;

    /**
     * After each parseJsonarr this is true exactly when timeCardIdSb is non-empty, which means at
     * least one call_hot_timeline card has ever been parsed by this handler.
     */
    public Boolean isHasTimeLine = false;

    public boolean isShowNewShangxin = false;

    private final ExecutorService mExecutor;

    /**
     * Ids of timeline cards, each followed by a comma, for example two cards 12 and 34 give
     * "12,34,".
     */
    public StringBuilder timeCardIdSb = new StringBuilder();
    /**
     * Card id to group name, filled only for cards whose group is non-empty.
     */
    public HashMap<String, String> groupMap = new HashMap<>();// 群卡的
    /**
     * Ids of grouped cards in parse order, with repeats if the same id is parsed again; the
     * grouping loop in parseJsonarr walks this list.
     */
    public List<String> cardidList = new ArrayList<>();

    /**
     * Holds the last activity-list card without "nopage=1" in its content; parseJsonarr appends it
     * after all other cards.
     */
    public Card mCallCard = new Card();// 页面list卡
    public boolean isHave_CallActivityList = false;// 是否有页面list卡
    /**
     * Group name to the ids in that group. It is rebuilt from groupMap and cardidList at the end
     * of every parseJsonarr.
     */
    public Map<String, ArrayList<String>> groupHashMaps = new HashMap<>();

    public static SpecialSellingCardHandler getInstanceForLastData() {
        return _instance;
    }

    public static SpecialSellingCardHandler setInstanceForLastData(SpecialSellingCardHandler handler) {
        _instance = handler;
        return _instance;
    }

    /**
     * Each handler owns one single-threaded executor, used only for cache writes, so saves run off
     * the caller's thread and in the order they were submitted.
     */
    public SpecialSellingCardHandler() {
        this.responseCardData = new CardListResponse();
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public CardListResponse getResponseCardData() {
        return responseCardData;
    }

    public void setResponseCardData(CardListResponse responseCardData) {
        this.responseCardData = responseCardData;
    }

    /**
     * Parses a bare card array. The page-level fields and the cache write that parse(JSONObject)
     * performs are skipped on this path.
     */
    public void parse(JSONArray jsonArray) {
        parseJsonarr(jsonArray);
    }

    @Override
    public void parse(final JSONObject jsonobj) {
        // A null jsonobj leaves every field untouched.
        Log.i("cxtestreb", "spe card parse");
        if (jsonobj != null) {
            // Base parsing runs before the data block is read.
            super.parse(jsonobj);
            JSONObject data = jsonobj.optJSONObject("data");
            if (null != data) {
                this.responseCardData.setPageTitle(data.optString("page_title"));

                this.responseCardData.setSourceTag(data.optString("onsale_title"));

                //                license相关
                if (data.has("image_for_license")) {
                    JSONObject image_for_license = data.optJSONObject("image_for_license");
                    // A fresh footer info object is built per response. The else branch resets it
                    // to null, so a response without image_for_license clears a footer left by an
                    // earlier parse.
                    clickViewInfo = new XRefreshViewFooter.ClickViewInfo();

                    clickViewInfo.title = image_for_license.optString("title");
                    clickViewInfo.url = image_for_license.optString("image_url");
                } else {
                    clickViewInfo = null;
                }
//                是否显示新时修
                isShowNewShangxin = "1".equals(data.optString("show_home_jinrishangxin_new_ui"));

                JSONArray json_array = data.optJSONArray("card_list");
                if (json_array != null) {
                    parseJsonarr(json_array);
                }
            }

            // Runs after parsing, so the cache gets the full raw response even when "data" or
            // "card_list" was absent.
            if (isSaveCache && context != null) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The application context is used so the queued task does not keep a
                        // reference to the caller's context. The object is serialized through the
                        // NBS instrumentation's toString.
                        HomeCache.save(context.getApplicationContext()
                                , HomeCardApi.HomeApiType.TYPE_NAV_PAGE.getPath()
                                , jsonobj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonobj) : jsonobj.toString()
                        );
                    }
                });
            }
        }
    }

    /**
     * Footer title and image for the license area. It is null when the last response had no
     * image_for_license.
     */
    public XRefreshViewFooter.ClickViewInfo clickViewInfo = null;

    /**
     * parsing list
     *
     * @param jsonArray
     */
    private void parseJsonarr(final JSONArray jsonArray) {
        // jsonArray must not be null, since its length is read directly.
        int count = jsonArray.length();
        List<Card> cards = new ArrayList<>();
        // Reset for each array; it becomes true only if some card's type contains the
        // call_page_list type text, which marks the page as paged.
        responseCardData.loading = false;
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // Call_2f elements are handled by parseSecondFloor and never become cards. The field
            // is overwritten on every element, so after the loop it only describes the last
            // element of the array.
            isOpenSecondFloor = parseSecondFloor(jsonObject);
            if (!isOpenSecondFloor) {
                Card card = new Card();
                parseCardBasicInfo(card, jsonObject);
                // 活动页分组时间轴

                if (card.getType().equals("call_hot_timeline")) {
                    timeCardIdSb.append(card.getId()).append(",");
                }
                // 分页组件
                if (card.getType().contains(Card.CARD_TYPE.CALL_PAGE_LIST.getTypeText())) {
                    responseCardData.loading = true;
                }
                JSONArray dataTypeArr = jsonObject.optJSONArray("data_type");
                // dataType is set only when data_type is a non-empty array; otherwise the Card
                // keeps its default.
                if (null != dataTypeArr && dataTypeArr.length() > 0) {
                    List<String> dataTypeList = new ArrayList<>();
                    for (int j = 0; j < dataTypeArr.length(); j++) {
                        dataTypeList.add(dataTypeArr.optString(j));
                    }
                    card.dataType = dataTypeList;
                }
//                倒计时相关数据
                String textColor = jsonObject.optString("text_color");
                // Countdown colors are stored only when text_color is present. time_color and
                // time_bg_color may still be "" when their keys are missing.
                if (!TextUtils.isEmpty(textColor)) {
                    String timeColor = jsonObject.optString("time_color");
                    String timeBgColor = jsonObject.optString("time_bg_color");

                    ThreeStringBean teMaiCountdown = new ThreeStringBean();
                    teMaiCountdown.primary = textColor;
                    teMaiCountdown.secondary = timeColor;
                    teMaiCountdown.tertiary = timeBgColor;
                    card.teMaiCountdown = teMaiCountdown;
                }

                JSONObject limitBuyObj = jsonObject.optJSONObject("limit_buy");
                // An empty limit_buy object is ignored. Each key is stored in the HomeItemData
                // field assigned below, for example title_color in imageUrl, sec_color in jumpUrl,
                // width in count and height in status, and readers of homeLimitBuy must use this
                // mapping. Numeric strings are converted with ToolsDefault.toFloat.
                if (null != limitBuyObj && limitBuyObj.length() > 0) {
                    HomeItemData homeLimitBuy = new HomeItemData();
                    homeLimitBuy.title = limitBuyObj.optString("title");
                    homeLimitBuy.imageUrl = limitBuyObj.optString("title_color");
                    homeLimitBuy.score = ToolsDefault.toFloat(limitBuyObj.optString("font_size"));
                    homeLimitBuy.type = limitBuyObj.optInt("sec");
                    homeLimitBuy.jumpUrl = limitBuyObj.optString("sec_color");
                    homeLimitBuy.price = ToolsDefault.toFloat(limitBuyObj.optString("top"));
                    homeLimitBuy.originalPrice = ToolsDefault.toFloat(limitBuyObj.optString("right"));
                    homeLimitBuy.count = limitBuyObj.optInt("width");
                    homeLimitBuy.status = limitBuyObj.optInt("height");
                    homeLimitBuy.rating = ToolsDefault.toFloat(limitBuyObj.optString("distance"));

                    card.homeLimitBuy = homeLimitBuy;
                }

                JSONArray array2 = jsonObject.optJSONArray("material");
                // Material that is an array goes to exactly one parser chosen by exact type match,
                // and any other type is read as metro images. For set_shoppe the material is an
                // object, so optJSONArray returns null here and the block below handles it
                // instead.
                if (array2 != null) {
                    if (card.getType().equals(Card.CARD_TYPE.INPUT_DEAL.getTypeText())) {
                        //特卖card
                        parseInputDealArray(array2, card);
                    } else if (card.getType().equals(Card.CARD_TYPE.SET_ROLLNOTICE.getTypeText())) {
                        parseRollNoticeArray(array2, card);
                    } else if (card.getType().equals(Card.CARD_TYPE.SET_GROUP.getTypeText())) {
                        parseSetGroupArray(array2, card);
                    } else if (card.getType().equals(Card.CARD_TYPE.SET_RECOMMEND.getTypeText())) {
                        parseSetRecommendArray(array2, card);
                    } else {
                        parseMetroArray(array2, card);
                    }
                }
                if (card.getType().equals(Card.CARD_TYPE.SET_SHOPPE.getTypeText())) {
                    JSONObject array3 = jsonObject.optJSONObject("material");
                    if (null != array3) {
                        parseShoppe(array3, card);
                    }
                }
                // The guess card stays in the normal card list and is also published to
                // RecommendHandler's shared instance; a later guess card replaces an earlier one
                // there.
                card.itemPerPage = jsonObject.optString("item_per_page");

                if (card.getContent().equalsIgnoreCase("guess") || card.getType().contains("guess")) {
                    RecommendHandler.getInstanceForLastData().card = card;
                    RecommendHandler.getInstanceForLastData().id = card.getId();
                }

                // 分组使用的map
                if (card.getGroup() != null && !"".equals(card.getGroup())) {
                    groupMap.put(card.getId(), card.getGroup());
                    cardidList.add(card.getId());
                }
                // 单独拿出页面list卡
                if (card != null && card.getType().equals(Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText())
                        && isHave_CallActivityList == false
                        && !card.getContent().contains("nopage=1")) {
                    isHave_CallActivityList = true;
                }
                //过滤掉nopage条件的列表卡

                if (card != null && card.getType().equals(Card.CARD_TYPE.CALL_ACTIVITY_LIST.getTypeText())
                        && !card.getContent().contains("nopage=1")) {
                    mCallCard = card;
                } else if (card.getType().equals(Card.CARD_TYPE.SUSPENSION_BABY.getTypeText())) {
                    suspensionBaby = card;
                } else {
                    cards.add(card);
                }
            }
        }

        // 列表页添加到最后
        if (isHave_CallActivityList) {
            cards.add(mCallCard);
        }
        // Pairs every grouped id with every other one. Example: ids A, B, C with groups g1, g1,
        // g2. When i=A and j=B the groups match and the ids differ, so the list [A, B] is stored
        // under g1. C has no partner, so g2 never gets an entry, and groups with a single member
        // are absent from groupHashMaps. The work grows with the square of cardidList's size.
        groupHashMaps.clear();
        List<String> idsList = new ArrayList<>();
        for (int i = 0; i < cardidList.size(); i++) {
            String groupi = groupMap.get(cardidList.get(i));
            for (int j = 0; j < cardidList.size(); j++) {
                String groupj = groupMap.get(cardidList.get(j));
                ArrayList<String> gridList = groupHashMaps.get(groupi);
                if (gridList == null) {
                    gridList = new ArrayList<>();
                }
                // Null or empty group names on either side are skipped.
                if (groupi != null && !groupi.equals("")
                        && groupj != null && !groupj.equals("")) {
                    if (groupi.equals(groupj)
                            && !(cardidList.get(j)).equals((cardidList.get(i)))) {
                        if (!gridList.contains(cardidList.get(i))) {
                            gridList.add(cardidList.get(i));
                        }
                        if (!gridList.contains(cardidList.get(j))) {
                            gridList.add(cardidList.get(j));
                            // The list is stored when a new partner id is added; later passes
                            // fetch the same list from the map and only append to it.
                            groupHashMaps.put(groupi, gridList);
                        }
                    }
                }
            }
        }

        // 活动页分组时间轴

        if (timeCardIdSb != null && timeCardIdSb.toString().length() > 0) {
            isHasTimeLine = Boolean.valueOf(true);
        } else {
            isHasTimeLine = Boolean.valueOf(false);
        }
        // Replaces the response's card list with the cards from this array; cards from earlier
        // arrays are not kept.
        responseCardData.setCards(cards);
    }

    /**
     * Act-icon map from the card parsed most recently by parseCardBasicInfo. parseInputDealArray
     * reads it right after the same card's basic info has set it.
     */
    private Map<String, String> actIconMap = new HashMap<>();

    /**
     * Maps the whole material object onto ShoppeImage with fastjson, by field name.
     */
    private void parseShoppe(JSONObject jsonObject, Card card) {
        if (null != jsonObject) {
            String jsonString = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            ShoppeImage shoppeImage = JSON.parseObject(jsonString, ShoppeImage.class);
            card.shoppeImage = shoppeImage;
            LogManager.getInstance().logDebug(TAG, "parseShoppe success");
        }
    }

    /**
     * Last call_2f card parsed; it is kept until another one is found.
     */
    public SecondFloorBean secondFloorBean = null;
    public boolean isOpenSecondFloor = false;

    // 二楼卡片（call_2f）单独解析，返回是否为二楼卡片
    private boolean parseSecondFloor(JSONObject jsonObject) {
        // The type comparison ignores case, so "CALL_2F" also counts as a second-floor card.
        boolean isSecondFloor = false;
        if (jsonObject != null) {
            String type = jsonObject.optString("type");
            if ("call_2f".equalsIgnoreCase(type)) {
                isSecondFloor = true;
                secondFloorBean = SecondFloorParser.parse(jsonObject);
            }
        }
        return isSecondFloor;
    }

    /**
     * A null jsonObject leaves the card untouched. Missing string keys become "" through
     * optString, and each has* flag is set only when its value is non-empty.
     */
    private void parseCardBasicInfo(Card card, JSONObject jsonObject) {
        if (jsonObject != null) {
            card.setId(jsonObject.optString("id"));
            card.setAb(jsonObject.optString("ab"));

            JSONObject iconObj = jsonObject.optJSONObject("icon");
            if (iconObj != null) {
                // The icon object holds one URL per image size, and the value is read under the
                // key that findClosestSize returns for the screen width.
                String icon = iconObj.optString(String.valueOf(BitmapUtils.findClosestSize
                        (iconObj, DensityUtils.getScreenWidth())));
                if (icon != null && !icon.equals("")) {
                    card.setIcon(icon);
                    card.setHasIcon(true);
                } else {
                    card.setHasIcon(false);
                }
            } else {
                card.setHasIcon(false);
            }

            // show_type, item_count, page_count and show_time are set only when the key exists, so
            // absent keys keep the Card's defaults instead of becoming "".
            if (jsonObject.has("show_type")) {
                LogManager.getInstance().logInfo("HomeCardFragmentPresenter", "setShow_type运行了");

                card.setShow_type(jsonObject.optString("show_type"));
            }
            if (jsonObject.has("item_count")) {
                card.setItem_count(jsonObject.optString("item_count"));
            }
            if (jsonObject.has("page_count")) {
                card.setPage_count(jsonObject.optString("page_count"));
            }
            if (jsonObject.has("show_time")) {
                card.setShow_time(jsonObject.optString("show_time"));
            }
            // title
            String title = jsonObject.optString("title");
            if (title != null && !title.equals("")) {
                card.setTitle(title);
                card.setHasTitle(true);
            } else {
                card.setHasTitle(false);
            }
            card.name = jsonObject.optString("name");

            String currentColor = jsonObject.optString("bg_color");
            // A '#' is added when missing, so "ff0000" becomes "#ff0000"; an empty color stays "".
            // The same rule applies to card_bg_color and title_color.
            if (currentColor != null && !currentColor.equals("") && !currentColor.startsWith("#")) {
                currentColor = "#" + currentColor;
            }
            card.setBg_color(currentColor);

            String cardbgcolor = jsonObject.optString("card_bg_color");
            if (cardbgcolor != null && !cardbgcolor.equals("") && !cardbgcolor.startsWith("#")) {
                cardbgcolor = "#" + cardbgcolor;
            }
            card.setCard_bg_color(cardbgcolor);

            JSONObject card_bg_img = jsonObject.optJSONObject("card_bg_img");
            if (card_bg_img != null) {
                String bgicon = card_bg_img.optString(String.valueOf(BitmapUtils.findClosestSize
                        (card_bg_img, DensityUtils.getScreenWidth())));
                if (bgicon != null && !bgicon.equals("")) {
                    card.setCard_bg_img(bgicon);
                }
            }
            String banner_height = jsonObject.optString("banner_height");
            card.setBanner_height(banner_height);

            JSONObject icon_Map = jsonObject.optJSONObject("act_icon_map");
            // Overwritten for every card, including sub-cards of a set_group. The product parser
            // therefore uses the icon map of the card whose material it is parsing.
            actIconMap = JsonParseEngine.parseIconMap(icon_Map);

            String sellParams = jsonObject.optString("sellparams");
            card.sellparams = sellParams;

            // Defaults to "4" when columns is absent.
            String columns = jsonObject.optString("columns", "4");
            card.setColumns(columns);

            String more = jsonObject.optString("more");
            if (more != null && !more.equals("")) {
                card.setMore(more);
                card.setHasMore(true);
            } else {
                card.setHasMore(false);
            }

            card.setSort(jsonObject.optString("sort"));

            // title color
            String titleColor = jsonObject.optString("title_color");
            if (titleColor != null && !titleColor.equals("") && !titleColor.startsWith("#")) {
                titleColor = "#" + titleColor;
            }
            card.setTitle_color(titleColor);

            String group = jsonObject.optString("group");
            // group is set only when non-empty; parseJsonarr relies on getGroup() being null or ""
            // for ungrouped cards.
            if (group != null && !group.equals("")) {
                card.setGroup(group);
            }

            // type and content are read here, and parseJsonarr's type checks depend on them being
            // set.
            card.setType(jsonObject.optString("type"));
            card.setContent(jsonObject.optString("content"));

//          是否分页
            card.isPaging = jsonObject.optString("is_paging");
            card.group_time = jsonObject.optString("group_time");

        }
    }

    /**
     * Each non-null element becomes a sub-card with basic info and metro images only; sub-cards
     * get no type-based material dispatch. Non-object elements are skipped.
     */
    private void parseSetGroupArray(JSONArray array, Card currentCard) {
        if (array != null) {
            int metroLen = array.length();
            List<Card> cardArray = new ArrayList<>();
            for (int i = 0; i < metroLen; i++) {
                JSONObject jsonObjectMetro = array.optJSONObject(i);
                if (null != jsonObjectMetro) {
                    Card card = new Card();
                    parseCardBasicInfo(card, jsonObjectMetro);
                    JSONArray array2 = jsonObjectMetro.optJSONArray("material");
                    if (null != array2) {
                        parseMetroArray(array2, card);
                    }
                    cardArray.add(card);
                }
            }
            currentCard.setSubCardList(cardArray);

        }

    }

    /**
     * Each non-null element is turned into an AdverItem by its own JSON constructor, in array
     * order.
     */
    private void parseSetRecommendArray(JSONArray array, Card currentCard) {
        if (array != null) {
            int metroLen = array.length();
            List<AdverItem> adverCardBeans = new ArrayList<>();
            for (int i = 0; i < metroLen; i++) {
                JSONObject jsonObjectMetro = array.optJSONObject(i);
                if (null != jsonObjectMetro) {
                    AdverItem bean = new AdverItem(jsonObjectMetro);
                    adverCardBeans.add(bean);
                }
            }
            currentCard.setFixedAdverCardBeanList(adverCardBeans);
        }

    }

    /**
     * Only the first material element is used and mapped onto RollNoticeData with fastjson; an
     * empty array or a non-object first element leaves the notice unset.
     */
    private void parseRollNoticeArray(JSONArray array, Card currentCard) {
        if (array != null && currentCard != null && array.length() > 0) {
            JSONObject rolljsonObject = array.optJSONObject(0);
            if (rolljsonObject != null) {
                String jsonString = rolljsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(rolljsonObject) : rolljsonObject.toString();
                RollNoticeViewHolder.RollNoticeData rollNotice = JSON.parseObject(jsonString, RollNoticeViewHolder.RollNoticeData.class);
                currentCard.setRollNotice(rollNotice);
            }
        }
    }

    /**
     * One parser is shared by all input-deal cards; its act-icon map is set again before each
     * product.
     */
    private CommonProductParser productParser = new CommonProductParser();

    /**
     * A product whose parsing throws JSONException is still added, holding whatever fields were
     * filled before the exception, so the list size always equals the number of object elements.
     */
    private void parseInputDealArray(JSONArray array2, Card currentCard) {
        int goodsLen = array2.length();
        List<ActiveDealsEntity> dealGoodsList = new ArrayList<ActiveDealsEntity>();
        for (int j = 0; j < goodsLen; j++) {
            JSONObject jsonObjectInput = array2.optJSONObject(j);
            if (null != jsonObjectInput) {
                ActiveDealsEntity goods = new ActiveDealsEntity();
                try {
                    productParser.setActIconMap(actIconMap);
                    productParser.parseGoods(jsonObjectInput, goods);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dealGoodsList.add(goods);
            }
        }
        currentCard.setInputDealList(dealGoodsList);
    }

    /**
     * Static because it uses only its arguments. Every non-null element becomes a JumpableImage,
     * with missing keys stored as "" or 0.
     */
    private static void parseMetroArray(JSONArray array2, Card currentCard) {
        int metroLen = array2.length();
        List<JumpableImage> dealMetroList = new ArrayList<>();
        for (int j = 0; j < metroLen; j++) {
            JSONObject jsonObjectMetro = array2.optJSONObject(j);
            if (null != jsonObjectMetro) {
                JumpableImage dealMetro = new JumpableImage();

                // id
                dealMetro.materialId = jsonObjectMetro.optString("id");

                dealMetro.name_fontcolor = jsonObjectMetro.optString("name_fontcolor");
                // type
                dealMetro.setType(jsonObjectMetro.optString("type"));

                // content
                dealMetro.content = jsonObjectMetro.optString("content");

                dealMetro.description = jsonObjectMetro.optString("description");

                // ---------- img ----------
                JSONObject imgObj = jsonObjectMetro.optJSONObject("img");
                // img is set only when the size chosen for the screen width has a non-empty URL.
                if (null != imgObj) {
                    String img = imgObj.optString(String.valueOf(BitmapUtils.findClosestSize
                            (imgObj, DensityUtils.getScreenWidth())));
                    if (img != null && !img.equals("")) {
                        dealMetro.img = img;
                    }
                }

                dealMetro.words = jsonObjectMetro.optString("words");

                dealMetro.activity = jsonObjectMetro.optString("activity");

                dealMetro.category = jsonObjectMetro.optString("category");

                dealMetro.label = jsonObjectMetro.optString("label");

                dealMetro.link = jsonObjectMetro.optString("link");

                dealMetro.category_id = jsonObjectMetro.optString("category_id");

                dealMetro.metro = jsonObjectMetro.optString("metro");

                dealMetro.name = jsonObjectMetro.optString("name");

                dealMetro.store_domain = jsonObjectMetro.optString("store_domain");

                dealMetro.product_id = jsonObjectMetro.optString("product_id");

                dealMetro.function_id = jsonObjectMetro.optString("function_id");

                dealMetro.brand_id = jsonObjectMetro.optString("brand_id");

                dealMetro.search = jsonObjectMetro.optString("search");

                dealMetro.hash_id = jsonObjectMetro.optString("hash_id");

                dealMetro.partner_id = jsonObjectMetro.optString("partner_id");

                dealMetro.webview = jsonObjectMetro.optString("webview");

                // url
                dealMetro.url = jsonObjectMetro.optString("content");

                dealMetro.materialId = jsonObjectMetro.optString("id");

                dealMetro.biTag = jsonObjectMetro.optString("bi_tag");

                dealMetro.materialDescription = jsonObjectMetro.optString("name");

                dealMetro.floatcardLocation = jsonObjectMetro.optInt("floatcard_location");


                dealMetro.sort = jsonObjectMetro.optString("sort");
//                material_style 为1时解析倒计时样式
                if (jsonObjectMetro.has("material_style")) {
                    dealMetro.materialStyle = jsonObjectMetro.optInt("material_style");
                    if (dealMetro.materialStyle == 1) {
                        int styleInt = jsonObjectMetro.optInt("style");
                        dealMetro.countdownStyle = CountdownStyle.vauleOf(styleInt);
                        dealMetro.styleSub = jsonObjectMetro.optInt("style_sub");

                        int formatInt = jsonObjectMetro.optInt("time_format");
                        dealMetro.format = CountdownStyle.Format.valueOf(formatInt);
                        dealMetro.setCountTime(jsonObjectMetro.optInt("count_time"));
                    }
                }

                dealMetro.statistic_info = JsonParseEngine.parseStatisticInfo(jsonObjectMetro.optJSONObject("statistic_info"));

                dealMetroList.add(dealMetro);
            }
        }
        currentCard.setImages(dealMetroList);
        // hasMetro is true exactly when at least one material element was an object.
        if (dealMetroList.size() > 0) {
            currentCard.setHasMetro(true);
        } else {
            currentCard.setHasMetro(false);
        }
    }

    /**
     * Last suspension_baby card parsed by this handler; it is not cleared when a later response
     * has none.
     */
    public Card suspensionBaby = null;
    /**
     * Defaults to false, so no cache is written unless a caller sets it before parse.
     */
    public boolean isSaveCache;
}
