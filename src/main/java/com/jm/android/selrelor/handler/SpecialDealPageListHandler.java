/*
 * Parses one page of a special-deal list: the page keys, a card with its display settings and
 * goods, and the sort options shown with it. parse() reads the data object, fills card and
 * goodsList through parseNewDeal, then cardSorters and defaultSortItemIndex through
 * parseCardSorter, and finally calls SpecialSellingDealHandler.setCurrentServerTime(). A handler
 * can parse more than once: goodsList and cardSorters are cleared and refilled, and
 * defaultSortItemIndex carries over when a response marks no default. Each parsed goods item whose
 * id is in the shared RecommendHandler guess id list is also added to that handler's
 * guessGoodsList.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.Deal;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.Logger;
import com.selrelor.list.model.JsonParseEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDealPageListHandler extends BaseJsonData {
    /**
     * One sort option; is_default is read from the "isDefault" key, not "is_default".
     */
    public static class CardSorterItem implements Serializable {
        public String field;
        public String title;
        public String order;
        public String is_default;
    }

    public List<CardSorterItem> cardSorters;
    public String page_count;
    public Card card;
    public String page_key;
    public List<ActiveDealsEntity> goodsList;
    /**
     * endTime and serverTime are read as longs and are 0 when absent, while startTime keeps the
     * raw tab_start_time text.
     */
    public long serverTime;
    public long endTime;
    public String startTime;
    public int isSecondShelf;
    /**
     * Shared by every goods item parsed through this handler; it receives actIconMap before any
     * goods are parsed.
     */
    private CommonProductParser productParser = new CommonProductParser();

    // 默认被选中的列表索引
    public int defaultSortItemIndex = 0;
    private Map<String, String> actIconMap = new HashMap<String, String>();


    public SpecialDealPageListHandler() {
        super();
    }

    @Override
    public void parse(JSONObject jsonData) {
        super.parse(jsonData);
        // Without a data object only super.parse runs, and the fields here keep their earlier
        // values.
        if (jsonData != null && (jsonData.optJSONObject("data") != null)) {
            page_key = jsonData.optJSONObject("data").optString("page_key");
            page_count = jsonData.optJSONObject("data").optString("page_count");
            JSONObject cardJson = jsonData.optJSONObject("data").optJSONObject("card");
            JSONArray cardSorterJson = jsonData.optJSONObject("data").optJSONArray("card_sorter");

            parseNewDeal(cardJson);
            parseCardSorter(cardSorterJson);
            SpecialSellingDealHandler.setCurrentServerTime();
        }

    }

    private void parseCardSorter(JSONArray cardSorterJson) {

        if (cardSorterJson != null) {
            // The list is reused and cleared, so a response without card_sorter keeps the previous
            // sorters.
            if (null == cardSorters) {
                cardSorters = new ArrayList<CardSorterItem>();
            } else {
                cardSorters.clear();
            }
            for (int i = 0; i < cardSorterJson.length(); i++) {
                // Each element must be an object; there is no catch here, so a null one throws out
                // of parse() before setCurrentServerTime runs.
                JSONObject jsonObject = cardSorterJson.optJSONObject(i);
                CardSorterItem item = new CardSorterItem();
                item.field = jsonObject.optString("field");
                item.title = jsonObject.optString("title");
                item.order = jsonObject.optString("order");
                item.is_default = jsonObject.optString("isDefault");
                // The last entry marked "1" wins: isDefault values "0","1","1" give index 2. With
                // none marked, the index from the previous parse stays.
                if (!TextUtils.isEmpty(item.is_default) && "1".equals(item.is_default)) {
                    defaultSortItemIndex = i;
                }
                cardSorters.add(item);
            }
        }
    }

    private void parseNewDeal(JSONObject dealJson) {
        if (dealJson != null) {
            try {
                Deal deal = new Deal();
                // card is replaced as soon as a card object arrives, even if parsing fails further
                // down.
                card = new Card();
                card.setId(dealJson.optString("id"));
                JSONObject iconObj = dealJson.optJSONObject("icon");
                if (null != iconObj) {
                    // The key looked up is the value findClosestSize returns for this icon object
                    // and the screen width, turned into a string; an empty result counts as no
                    // icon.
                    String icon = iconObj.optString(String.valueOf
                            (BitmapUtils.findClosestSize(iconObj, DensityUtils.getScreenWidth())));
                    if (icon == null || icon.equals("")) {
                        card.setHasIcon(false);
                    } else {
                        card.setIcon(icon);
                        card.setHasIcon(true);
                    }
                } else {
                    card.setHasIcon(false);
                }

                if (dealJson.has("show_type")) {
                    Logger.getInstance().log("HomeCardFragmentPresenter", "setShow_type运行了");
                    card.setShow_type(dealJson.getString("show_type"));
                }
                if (dealJson.has("item_count")) {
                    card.setItem_count(dealJson.getString("item_count"));
                }
                if (dealJson.has("page_count")) {
                    card.setPage_count(dealJson.getString("page_count"));
                }
                if (dealJson.has("show_time")) {
                    card.setShow_time(dealJson.getString("show_time"));
                }
                String title = dealJson.optString("title");
                if (title != null && !title.equals("")) {
                    card.setTitle(title);
                    card.setHasTitle(true);
                } else {
                    card.setHasTitle(false);
                }
                String bgColor = dealJson.optString("bg_color");
                // A colour without a leading # gets one, so "ff6600" becomes "#ff6600"; an empty
                // value stays empty.
                if (bgColor != null && !bgColor.equals("") && !bgColor.startsWith("#")) {
                    bgColor = "#" + bgColor;
                }
                card.setBg_color(bgColor);
                String more = dealJson.optString("more");
                if (more != null && !more.equals("")) {
                    card.setMore(more);
                    card.setHasMore(true);
                } else {
                    card.setHasMore(false);
                }
                card.setSort(dealJson.optString("sort"));
                String titleColor = dealJson.optString("title_color");
                // Same # rule as bg_color.
                if (titleColor != null && !titleColor.equals("") && !titleColor.startsWith("#")) {
                    titleColor = "#" + titleColor;
                }
                card.setTitle_color(titleColor);
                card.setType(dealJson.optString("type"));
                card.setContent(dealJson.optString("content"));
                deal.setCard(card);

                startTime = dealJson.optString("tab_start_time");
                endTime = dealJson.optLong("tab_stop_time");
                serverTime = dealJson.optLong("server_time");

                // getInt throws for a non-numeric value. The catch then skips the material, so
                // goodsList keeps the previous page's goods while card is already new.
                isSecondShelf = dealJson.has("is_second_shelf") ? dealJson.getInt("is_second_shelf") : 0;
                JSONObject act_icon_map = dealJson.optJSONObject("act_icon_map");
                // The map goes to productParser before any material is parsed with it.
                actIconMap = JsonParseEngine.parseIconMap(act_icon_map);
                productParser.setActIconMap(actIconMap);
                JSONArray dealJsonArray = dealJson.optJSONArray("material");

                if (goodsList == null) {
                    goodsList = new ArrayList<ActiveDealsEntity>();
                }
                goodsList.clear();

                // count is 0 when there is no material array, leaving goodsList empty after the
                // clear.
                int count = dealJsonArray != null ? dealJsonArray.length() : 0;

                if (dealJsonArray != null && count > 0) {
                    for (int j = 0; j < count; j++) {
                        // Null elements are skipped; a non-object element fails the cast, and the
                        // JSONException catch does not catch that.
                        JSONObject goodsJson = (JSONObject) dealJsonArray.opt(j);
                        if (goodsJson != null) {
                            ActiveDealsEntity goods = parseGoodsItem(goodsJson);
                            goodsList.add(goods);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private ActiveDealsEntity parseGoodsItem(JSONObject pro) throws JSONException {
        return parseGoodsItem(pro, productParser);
    }

    /**
     * Entry point for goods held as JSON text; malformed text throws JSONException before any
     * parsing.
     */
    public static ActiveDealsEntity parseGoodsItem(String goodsStr, CommonProductParser
            productParser) throws JSONException {
        JSONObject pro = new JSONObject(goodsStr);
        return parseGoodsItem(pro, productParser);
    }

    /**
     * Fills a new entity with the given parser. As a side effect, it records the entity in the
     * shared RecommendHandler last-data guessGoodsList when its item_id equals one in
     * guessItemidList, creating that list on first use.
     */
    private static ActiveDealsEntity parseGoodsItem(JSONObject pro, CommonProductParser parser) throws JSONException {
        ActiveDealsEntity goods = new ActiveDealsEntity();
        parser.parseGoods(pro, goods);

        List<String> guessItemidList = RecommendHandler.getInstanceForLastData().guessItemidList;

        for (int j = 0; j < guessItemidList.size(); j++) {
            if (goods.item_id.equals(guessItemidList.get(j))) {
                if (RecommendHandler.getInstanceForLastData().guessGoodsList == null) {
                    RecommendHandler.getInstanceForLastData().guessGoodsList = new ArrayList<ActiveDealsEntity>();
                }
                // Only the first entity seen for an id is kept, so parsing the same id again never
                // adds or replaces an entry, even if the id repeats in guessItemidList.
                if (!isContainGoods(RecommendHandler.getInstanceForLastData()
                        .guessGoodsList, goods.item_id)) {
                    RecommendHandler.getInstanceForLastData().guessGoodsList.add(goods);
                }
            }
        }
        return goods;
    }

    /**
     * Null entries are skipped, ids compare ignoring case, and the scan stops at the first match;
     * unlike the equals check in the caller, "A1" matches "a1" here.
     */
    private static boolean isContainGoods(List<ActiveDealsEntity> guessGoodsList, String itemid) {
        boolean isContain = false;
        for (ActiveDealsEntity goodsItem : guessGoodsList) {
            if (goodsItem == null) {
                continue;
            }
            String itemid2 = goodsItem.item_id;
            if (itemid2 != null && itemid2.equalsIgnoreCase(itemid)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }
}
