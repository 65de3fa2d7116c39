/*
 * Turns a card-list JSON response into Card objects, then into HomeCard view models for
 * combination image cards. parse(JSONObject) reads data.card_list, and parse(JSONArray) takes the
 * array directly; both run parseJsonarr. parseJsonarr builds one Card per entry, fills SET_METRO
 * material through parseMetroArray, records grouped card ids in the shared groupMap, cardidList
 * and groupHashMaps, and stores the list through setCards. getHomeCardList is meant to run after a
 * parse: it drops SET_METRO cards without images, wraps the remaining SET_METRO cards as single or
 * grouped entries, and collapses groups that hold one child.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.home.bean.HomeCard;
import com.jm.android.selrelor.home.bean.CardWrapper2;
import com.jm.android.selrelor.home.bean.MetroCard;
import com.jm.android.selrelor.home.view.CountdownStyle;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特殊卡片item数据处理类
 */
public class SetMetroCardHandler extends BaseJsonData {

    public static long currentServerTime = 0;
    private final String TAG = "SetMetroCardHandler";
    /**
     * Set by each parse and replaced by the filtered list on each getHomeCardList call, so
     * getCards returns the filtered list after that call.
     */
    private List<Card> cards;
    /**
     * Maps card id to group name and is filled only for cards with a non-empty group; this class
     * never clears it, so ids from earlier parses stay.
     */
    public HashMap<String, String> groupMap;
    /**
     * Ids of grouped cards in parse order, also never cleared here; together with groupMap it
     * feeds the pairing pass that rebuilds groupHashMaps.
     */
    public List<String> cardidList;
    /**
     * Maps a group name to the ids of the cards sharing it, and only holds groups with at least
     * two distinct ids.
     */
    public Map<String, ArrayList<String>> groupHashMaps;

    public SetMetroCardHandler() {
        groupMap = new HashMap<String, String>();
        cardidList = new ArrayList<String>();
        groupHashMaps = new HashMap<String, ArrayList<String>>();
    }

    /**
     * Entry point for a bare card array; it skips the response-level fields that parse(JSONObject)
     * hands to the base class.
     */
    public void parse(JSONArray jsonarr) {
        parseJsonarr(jsonarr);
    }

    @Override
    public void parse(JSONObject json) {
        Log.i("cxtestreb", "spe card parse");

        if (json != null) {
            // The base class reads the response envelope first, and card parsing only runs when
            // data.card_list is an array.
            super.parse(json);

            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                JSONArray cardListArray = dataJson.optJSONArray("card_list");
                if (cardListArray != null) {
                    parseJsonarr(cardListArray);
                }
            }
        }
    }

    private void parseJsonarr(JSONArray cardListArray) {
        if (cardListArray != null) {
            int length = cardListArray.length();
            // A fresh local list, so each parse replaces the stored cards rather than adding to
            // them.
            List<Card> cards = new ArrayList<Card>();
            for (int i = 0; i < length; i++) {
                Card card = new Card();
                JSONObject jsonObject = cardListArray.optJSONObject(i);

                card.setId(jsonObject.optString("id"));
                card.setAb(jsonObject.optString("ab"));

                JSONObject iconJson = jsonObject.optJSONObject("icon");
                if (iconJson != null) {
                    // The icon object maps size keys to URLs; BitmapUtils.findClosestSize chooses
                    // the key for the screen width, and an empty URL leaves hasIcon false.
                    String icontext = iconJson.optString(String.valueOf(BitmapUtils.findClosestSize(iconJson, DensityUtils.getScreenWidth())));
                    if (icontext != null && !icontext.equals("")) {
                        card.setIcon(icontext);
                        card.setHasIcon(true);
                    } else {
                        card.setHasIcon(false);
                    }
                } else {
                    card.setHasIcon(false);
                }

                String titleStr = jsonObject.optString("title");
                if (titleStr != null && !titleStr.equals("")) {
                    card.setTitle(titleStr);
                    card.setHasTitle(true);
                } else {
                    card.setHasTitle(false);
                }

                card.setDetailPos(jsonObject.optString("position"));
                card.name = jsonObject.optString("name");
                String bgColor = jsonObject.optString("bg_color");
                // Colors may arrive without a leading '#': "ff6600" becomes "#ff6600", while
                // "#ff6600" and an empty value are stored unchanged.
                if (bgColor != null && !bgColor.equals("") && !bgColor.startsWith("#")) {
                    bgColor = "#" + bgColor;
                }
                card.setBg_color(bgColor);

                String cardBgColor = jsonObject.optString("card_bg_color");
                // Same '#' normalisation as bg_color.
                if (cardBgColor != null && !cardBgColor.equals("") && !cardBgColor.startsWith("#")) {
                    cardBgColor = "#" + cardBgColor;
                }
                card.setCard_bg_color(cardBgColor);

                JSONObject cardBgImgJson = jsonObject.optJSONObject("card_bg_img");
                if (cardBgImgJson != null) {
                    // Unlike the icon, an empty background image URL simply leaves card_bg_img
                    // unset and records no flag.
                    String cardBgImgStr = cardBgImgJson.optString(String.valueOf(BitmapUtils.findClosestSize(cardBgImgJson, DensityUtils.getScreenWidth())));
                    if (cardBgImgStr != null && !cardBgImgStr.equals("")) {
                        card.setCard_bg_img(cardBgImgStr);
                    }
                }

                card.setBanner_height(jsonObject.optString("banner_height"));
                // columns falls back to "4" only when the key is missing or null; an empty string
                // is kept as it is.
                card.setColumns(jsonObject.optString("columns", "4"));

                String moreStr = jsonObject.optString("more");
                if (moreStr != null && !moreStr.equals("")) {
                    card.setMore(moreStr);
                    card.setHasMore(true);
                } else {
                    card.setHasMore(false);
                }

                card.setSort(jsonObject.optString("sort"));

                String titleColorStr = jsonObject.optString("title_color");
                // Same '#' normalisation as bg_color.
                if (titleColorStr != null && !titleColorStr.equals("") && !titleColorStr.startsWith("#")) {
                    titleColorStr = "#" + titleColorStr;
                }
                card.setTitle_color(titleColorStr);

                String group = jsonObject.optString("group");
                // Only a non-empty group is stored, and the grouping below keys on it.
                if (group != null && !group.equals("")) {
                    card.setGroup(group);
                }
                card.setType(jsonObject.optString("type"));
                card.setContent(jsonObject.optString("content"));

                // 解析material中的数据
                JSONArray materialRoot = jsonObject.optJSONArray("material");
                // Material is parsed only for SET_METRO cards; other types get no images and add
                // nothing to the getHomeCardList output.
                if (materialRoot != null) {
                    // SET_METRO卡的内容为JumpableImage（商品组合卡）
                    if (card.getType().equals(Card.CARD_TYPE.SET_METRO.getTypeText())) {
                        parseMetroArray(materialRoot, card);
                    }
                }


                // guess类卡片交给RecommendHandler单例处理
                if (card.getContent().equalsIgnoreCase("guess") || card.getType().contains("guess")) {
                    // Each guess card overwrites the shared instance's card and id, so the last
                    // guess card in the array wins.
                    RecommendHandler.getInstanceForLastData().card = card;
                    RecommendHandler.getInstanceForLastData().id = card.getId();
                }
                if (card.getGroup() != null && !"".equals(card.getGroup())) {
                    groupMap.put(card.getId(), card.getGroup());
                    cardidList.add(card.getId());
                }

                cards.add(card);
            }
            // groupHashMaps is rebuilt from scratch on each parse, but it is built from the
            // accumulated groupMap and cardidList.
            groupHashMaps.clear();
            List<String> hahaList = new ArrayList<String>();
            // Pairs every two distinct ids whose non-empty groups match, and adds both to that
            // group's list without duplicates. Example: ids A, B, C with groups g, g, h give {g:
            // [A, B]}; C gets no entry because no other id shares h.
            for (int i = 0; i < cardidList.size(); i++) {
                String card_group = groupMap.get(cardidList.get(i));
                for (int j = 0; j < cardidList.size(); j++) {
                    String card_groupp = groupMap.get(cardidList.get(j));
                    ArrayList<String> tList = groupHashMaps.get(card_group);

                    if (tList == null) {
                        tList = new ArrayList<String>();
                    }
                    if (card_group != null && !card_group.equals("") && card_groupp != null && !card_groupp.equals("") && card_group.equals(card_groupp) && !cardidList.get(j).equals(cardidList.get(i))) {
                        if (!tList.contains(cardidList.get(i))) {
                            tList.add(cardidList.get(i));
                        }
                        if (!tList.contains(cardidList.get(j))) {
                            tList.add(cardidList.get(j));
                            groupHashMaps.put(card_group, tList);
                        }
                    }

                }
            }
            // Stored only after the pairing pass; an array with no entries stores an empty list.
            setCards(cards);
        }
    }

    /**
     * 解析SET_METRO卡的material内容
     */
    private void parseMetroArray(JSONArray materialRoot, Card card) {

        // Builds one JumpableImage per non-null material object; null entries are skipped, so the
        // list can be shorter than the array.
        List<JumpableImage> dealMetroList = new ArrayList<JumpableImage>();
        for (int j = 0; j < materialRoot.length(); j++) {
            JSONObject jsonObjectMetro = materialRoot.optJSONObject(j);
            if (jsonObjectMetro != null) {
                JumpableImage dealMetro = new JumpableImage();
                dealMetro.materialId = jsonObjectMetro.optString("id");
                dealMetro.setType(jsonObjectMetro.optString("type"));
                dealMetro.content = jsonObjectMetro.optString("content");
                dealMetro.description = jsonObjectMetro.optString("description");

                JSONObject imgJson = jsonObjectMetro.optJSONObject("img");
                if (imgJson != null) {
                    String imgStr = imgJson.optString(String.valueOf(BitmapUtils.findClosestSize(imgJson, DensityUtils.getScreenWidth())));
                    if (imgStr != null && !imgStr.equals("")) {
                        dealMetro.img = imgStr;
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

                // url and materialDescription are filled from the same content and name keys read
                // above.
                dealMetro.url = jsonObjectMetro.optString("content");
                dealMetro.materialId = jsonObjectMetro.optString("id");
                dealMetro.biTag = jsonObjectMetro.optString("bi_tag");
                dealMetro.materialDescription = jsonObjectMetro.optString("name");
                // floatcard_location defaults to 0 when the key is absent.
                dealMetro.floatcardLocation = jsonObjectMetro.optInt("floatcard_location");
                dealMetro.sort = jsonObjectMetro.optString("sort");

                // Countdown fields are read only when material_style is present and equals 1; any
                // other style leaves countdownStyle, styleSub, format and the count time unset.
                if (jsonObjectMetro.has("material_style")) {
                    dealMetro.materialStyle = jsonObjectMetro.optInt("material_style");
                    if (dealMetro.materialStyle == 1) {
                        int style = jsonObjectMetro.optInt("style");
                        dealMetro.countdownStyle = CountdownStyle.vauleOf(style);
                        dealMetro.styleSub = jsonObjectMetro.optInt("style_sub");

                        int format = jsonObjectMetro.optInt("time_format");
                        dealMetro.format = CountdownStyle.Format.valueOf(format);
                        dealMetro.setCountTime(jsonObjectMetro.optInt("count_time"));
                    }
                }
                dealMetroList.add(dealMetro);

            }
        }
        card.setImages(dealMetroList);

        // hasMetro is true only when at least one material was parsed; filterCardsBefore later
        // drops SET_METRO cards whose image list is empty.
        if (dealMetroList.size() > 0) {
            card.setHasMetro(true);
        } else {
            card.setHasMetro(false);
        }
    }

    /**
     * 在遍历前过滤一些组件
     * <p/>
     * 组件过滤应该在将其封装为Card模型前就进行过滤
     */
    private List<Card> filterCardsBefore(List<Card> cards) {
        // Returns a new list without null cards and without SET_METRO cards that lack images; a
        // null input gives an empty list, so getHomeCardList returns an empty result before any
        // parse.
        List<Card> result = new ArrayList<>();
        if (null != cards) {
            for (int i = 0; i < cards.size(); i++) {
                Card card = cards.get(i);
                if (card != null) {
                    if (Card.CARD_TYPE.SET_METRO.getTypeText().equals(card.getType()) && (card.getImages() == null || card.getImages().size() == 0)) {
                        continue; // 物理舍弃卡片
                    }
                    result.add(card);
                }
            }
        }
        return result;
    }

    /**
     * 过滤Card模型封装后的组件
     * <p/>
     * 如果为分组卡且只有一个子项时，替换为该子项
     */
    private void filterHomeCardsAfter(List<HomeCard> homeCards) {
        if (null != homeCards) {
            for (int i = 0; i < homeCards.size(); i++) {
                HomeCard homeCard = homeCards.get(i);
                if (homeCard instanceof MetroCard) {
                    MetroCard metroGroupCardBean = (MetroCard) homeCard;
                    List<CardWrapper2> items = metroGroupCardBean.getChildren();
                    if (null != items && items.size() == 1) {
                        CardWrapper2 item = items.get(0);
                        // Removing and reinserting at the same index keeps the list's order and
                        // size, so index i stays valid for the rest of the loop.
                        homeCards.remove(i);
                        homeCards.add(i, item);
                    }
                }
            }
        }
    }

    public List<HomeCard> getHomeCardList() {
        // Filtering first means the previous-card lookup below only sees cards that survived the
        // filter.
        cards = filterCardsBefore(cards); // 过滤“SET_METRO”

        List<HomeCard> homeCardList = new ArrayList<HomeCard>();
        int length = cards.size();
        if (cards != null || length > 0) {
            Map<String, MetroCard> metroGroupMap = new HashMap<String, MetroCard>();
            for (int i = 0; i < length; i++) {
                Card preCard = null;
                if (i >= 1) {
                    preCard = cards.get(i - 1);
                }
                Card card = cards.get(i);

                // A HomeCard is built for every card to read its type, but only SET_METRO cards
                // add anything to the result.
                HomeCard homeProvider = new HomeCard();
                homeProvider.setCard(card, true);
                if (i == 0) {
                    homeProvider.setFirstInCardList(true);
                }
                // 只对SET_METRO卡做处理
                if (homeProvider.getType() == Card.CARD_TYPE.SET_METRO && null != card) {
                    String group = card.getGroup();
                    List<JumpableImage> materials = card.getImages();
                    if (null != materials && materials.size() != 0) {
                        // preCardType is SET_METRO when the previous card is a SET_METRO card with
                        // images. Otherwise it is the CARD_TYPE whose type text matches the
                        // previous card's type, and it is null for the first card or an unmatched
                        // type.
                        Card.CARD_TYPE preCardType = null;
                        if (null != preCard) {
                            if (Card.CARD_TYPE.SET_METRO.getTypeText().equals(preCard.getType())) {
                                if (null != preCard.getImages() && preCard.getImages().size() > 0) {
                                    preCardType = Card.CARD_TYPE.SET_METRO;
                                }
                            } else {
                                Card.CARD_TYPE[] c = Card.CARD_TYPE.values();
                                for (int j = 0; j < c.length; j++) {
                                    Card.CARD_TYPE type = c[j];
                                    if (type.getTypeText().equals(preCard.getType())) {
                                        preCardType = type;
                                        break;
                                    }
                                }
                            }
                        }

                        // Ungrouped cards each become a standalone CardWrapper2 in list order.
                        if (TextUtils.isEmpty(group)) {
                            CardWrapper2 metroCard = new CardWrapper2();
                            metroCard.setGroup(false);
                            metroCard.setPreCardType(preCardType);
                            metroCard.setCard(card, true);
                            metroCard.setDetailPos(card.getDetailPos());
                            homeCardList.add(metroCard);
                        } else {
                            // Cards sharing a group name go under one MetroCard placed at the
                            // position of the group's first card, whose card, preCardType and
                            // detail position the MetroCard takes. Every member, the first
                            // included, is added as a child. Example: cards X(g), Y(none), Z(g)
                            // give [MetroCard g holding X and Z, wrapper Y].
                            MetroCard groupCardBean = metroGroupMap.get(group);
                            if (null == groupCardBean) {
                                groupCardBean = new MetroCard();
                                groupCardBean.setGroup(true);
                                groupCardBean.setPreCardType(preCardType);
                                groupCardBean.setCard(card, true);
                                metroGroupMap.put(group, groupCardBean);
                                groupCardBean.setDetailPos(card.getDetailPos());
                                homeCardList.add(groupCardBean);
                            }

                            CardWrapper2 itemCardBean = new CardWrapper2();
                            itemCardBean.setGroup(false);
                            itemCardBean.setPreCardType(preCardType);
                            itemCardBean.setCard(card, true);
                            groupCardBean.addChild(itemCardBean);
                        }
                    }
                }
            }
        }

        // A group with exactly one child is replaced by that child's CardWrapper2 at the same
        // position.
        filterHomeCardsAfter(homeCardList);
        return homeCardList;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
