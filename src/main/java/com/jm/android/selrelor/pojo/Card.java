/*
 * Holds one card: display settings kept as strings, child cards, and typed payload lists such as
 * images, timeline entries and input deals. CARD_TYPE turns a type text into an enum constant
 * through getJumpTypeByText. The content string doubles as a JSON payload: getExtraContent parses
 * it once into an ExtraContent and caches it on the card, so content should be set before the
 * first call. toString prints only id, title, type and name.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import com.jm.android.selrelor.handler.HotTimeLineHandler;
import com.jm.android.selrelor.home.bean.AdverItem;
import com.jm.android.selrelor.home.bean.HomeItemData;
import com.jm.android.selrelor.home.bean.ShoppeImage;
import com.jm.android.selrelor.home.bean.ThreeStringBean;
import com.jm.android.selrelor.home.view.holder.RollNoticeViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 小卡实体类
 */
public class Card implements Serializable {
    /**
     * Fixed value; changing it breaks deserialization of cards saved with the old one.
     */
    private static final long serialVersionUID = -530311370390063203L;

    /**
     * id:卡片ID；icon:卡片图标链接；title：卡片标题；
     * bg_color:卡片标题的背景色；card_bg_color: 卡片背景色；
     * banner_height:banner（轮播图） 高度；columns:列数；more:查看更多链接；
     * detail_pos:所有的跳转链接; sort:卡片顺序 ;group:接口分卡片的组；
     * type: 卡片的类型
     */
    private String id = "";
    private String icon = "";
    private String title = "";
    private String bg_color = "";
    private String card_bg_color = "";
    private String card_bg_img = "";
    private String banner_height = "";
    /**
     * Numeric settings such as column count and banner height are held as strings; columns starts
     * at "4" and the rest at "".
     */
    private String columns = "4";
    private String more = "";
    private String sort = "";
    private String group = "";
    private String title_color = "";
    private String type = "";
    private String detail_pos = "";
    /**
     * These five have no initialiser and start null, unlike the "" defaults above.
     */
    private String title_color_ab, bg_color_ab, card_bg_color_ab, title_color_underline_ab, banner_interval_time;
    public String group_time;
    private boolean hasTitle = false;
    private boolean hasIcon = false;
    private boolean hasMore = false;
    private boolean hasMetro = false;

    public String itemPerPage = "";

    /**
     * Null until setRollNotice is called.
     */
    private RollNoticeViewHolder.RollNoticeData rollNotice = null;
    /**
     * 子卡片列表
     */
    private List<Card> subCardList = new ArrayList<Card>();
    private List<AdverItem> fixedAdverCardBeanList = new ArrayList<AdverItem>();

    public List<AdverItem> getFixedAdverCardBeanList() {
        return fixedAdverCardBeanList;
    }

    public void setFixedAdverCardBeanList(List<AdverItem> fixedAdverCardBeanList) {
        this.fixedAdverCardBeanList = fixedAdverCardBeanList;
    }


    private String ab = "";

    public String getAb() {
        return ab;
    }

    public void setAb(String ab) {
        this.ab = ab;
    }

    /**
     * 直播相关字段  
     */
    private String show_type = "";
    private String item_count = "";
    private String page_count = "";
    private String show_time = "";
    private String content = "";

    public String isPaging = "";

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ActiveDealsEntity> getInputDealList() {
        return inputDealList;
    }

    public void setInputDealList(List<ActiveDealsEntity> inputDealList) {
        this.inputDealList = inputDealList;
    }

    /**
     * These three lists stay null until their setters run, so readers must check for null.
     */
    private List<JumpableImage> images = null;

    private List<HotTimeLineHandler.TimelineCard> timeLineList = null;

    private List<ActiveDealsEntity> inputDealList = null;

    /**
     * Maps each type text to a constant, for example "set_banner" to SET_BANNER. The lookup map is
     * built from values(), so a new constant is found as soon as it is added with its text.
     */
    public enum CARD_TYPE {
        SET_NAV("set_nav"),
        SET_BANNER("set_banner"),
        SET_METRO("set_metro"),
        SET_DEAL("set_deal"),
        CALL_DEAL("call_deal"),
        CALL_METRO("call_metro"),
        INPUT_DEAL("input_deal"),
        CALL_HOT_TIMELINE("call_hot_timeline"),
        CALL_USER_BEHAVIOR("call_user_behavior"),
        CALL_ACTIVITY_LIST("call_activity_list"),
        SET_SEARCH_BAR("set_search_bar"),
        SHOW_CUSTOM_LAYER("show_custom_layer"),
        CALL_LIVE_LIST("call_live_list"),
        CALL_PAGE_LIST("call_pagelist"),
        CALL_COU_TUAN("call_coutuan"),
        CALL_TIME_LIMIT_DEAL("call_limit_buy"),
        SET_NEW_METRO("set_newmetro"),
        CALL_TOUTIAO("call_toutiao"),
        CALL_ACTIVITY_PAGE_LIST_DEAL("call_activity_pagelist_deal"),
        CALL_QIAN_REN_QIAN_MIAN("call_qianrenqianmian"),
        CALL_QIAN_REN_QIAN_MIAN_DEAL_ACT_LIST("call_qrqm_dealactlist"),
        SUSPENSION_BABY("set_floatcard"),
        CALL_COU_TUAN_FREE_ACT("call_coutuan_free_act"),
        SET_XIDING("set_xiding"),
        SET_ROLLNOTICE("set_rollnotice"),
        SET_GROUP("set_group"),
        CALL_DEALACT_MIXED("call_dealact_mixed"),
        SET_SHOPPE("set_shoppe"),

        PRODUCT_VIDEO("call_product_video"), //商品短视频video
        CALL_TIME_LIMIT_SHOP("call_limit_buy_custom"),    //自定义banner限时购
        SET_RECOMMEND("set_recommend"),//推荐商品
        SET_DIAMOND_ZONE("set_diamond_zone"), //今日必购钻石展位
        CALL_QRQM_DEALACTLIST_COUNTDOWN("call_qrqm_dealactlist_countdown"),
        MIXED_ROW("mixed_row");

        private String mType;
        /**
         * Static and filled on first lookup; it is shared by all callers for the life of the
         * class.
         */
        private static Map<String, CARD_TYPE> mText2VauleMap = new HashMap<>();

        /**
         * Leaves mType null; no constant here uses this constructor.
         */
        private CARD_TYPE() {

        }

        private CARD_TYPE(String type) {
            mType = type;
        }

        public String getTypeText() {
            return mType;
        }

        /**
         * The first call fills the map from every constant, and later calls only read it. A text
         * with no matching constant, such as "unknown" or null, returns null.
         */
        public static CARD_TYPE getJumpTypeByText(String text) {
            if (mText2VauleMap.isEmpty()) {
                CARD_TYPE[] list = CARD_TYPE.values();
                for (CARD_TYPE cardType : list) {
                    mText2VauleMap.put(cardType.getTypeText(), cardType);
                }
            }
            return mText2VauleMap.get(text);
        }
    }

    public boolean isHasMetro() {
        return hasMetro;
    }

    public void setHasMetro(boolean hasMetro) {
        this.hasMetro = hasMetro;
    }

    public boolean isHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean isHasIcon() {
        return hasIcon;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getBanner_height() {
        return banner_height;
    }

    public void setBanner_height(String banner_height) {
        this.banner_height = banner_height;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getCard_bg_color() {
        return card_bg_color;
    }

    public void setCard_bg_color(String card_bg_color) {
        this.card_bg_color = card_bg_color;
    }

    public String getCard_bg_img() {
        return card_bg_img;
    }

    public void setCard_bg_img(String card_bg_img) {
        this.card_bg_img = card_bg_img;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailPos() {
        return detail_pos;
    }

    public void setDetailPos(String detailPos) {
        this.detail_pos = detailPos;
    }

    public List<JumpableImage> getImages() {
        return images;
    }

    public void setImages(List<JumpableImage> images) {
        this.images = images;
    }

    public List<HotTimeLineHandler.TimelineCard> getTimeLineList() {
        return this.timeLineList;
    }

    public void setTimeLineList(List<HotTimeLineHandler.TimelineCard> mTimeLineList) {
        this.timeLineList = mTimeLineList;
    }

    public RollNoticeViewHolder.RollNoticeData getRollNotice() {
        return rollNotice;
    }

    public void setRollNotice(RollNoticeViewHolder.RollNoticeData rollNotice) {
        this.rollNotice = rollNotice;
    }

    public List<Card> getSubCardList() {
        return subCardList;
    }

    public void setSubCardList(List<Card> subCardList) {
        this.subCardList = subCardList;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getTitle_color_ab() {
        return title_color_ab;
    }

    public void setTitle_color_ab(String title_color_ab) {
        this.title_color_ab = title_color_ab;
    }

    public String getBg_color_ab() {
        return bg_color_ab;
    }

    public void setBg_color_ab(String bg_color_ab) {
        this.bg_color_ab = bg_color_ab;
    }

    public String getCard_bg_color_ab() {
        return card_bg_color_ab;
    }

    public void setCard_bg_color_ab(String card_bg_color_ab) {
        this.card_bg_color_ab = card_bg_color_ab;
    }

    public String getTitle_color_underline_ab() {
        return title_color_underline_ab;
    }

    public void setTitle_color_underline_ab(String title_color_underline_ab) {
        this.title_color_underline_ab = title_color_underline_ab;
    }

    public String getBanner_interval_time() {
        return banner_interval_time;
    }

    public void setBanner_interval_time(String banner_interval_time) {
        this.banner_interval_time = banner_interval_time;
    }

    /**
     * Transient because ExtraContent does not implement Serializable, so serializing a card with a
     * cached value would otherwise throw. After deserialization it is null and is rebuilt on the
     * next getExtraContent call.
     */
    private transient ExtraContent extraContent;

    /**
     * Parses content only on the first call and returns the cached result afterwards, so later
     * changes to content are not seen.
     */
    public ExtraContent getExtraContent() {
        if (null == extraContent) {
            extraContent = getExtraContentValue(this);
        }
        return extraContent;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to its enclosing Card.
     */
    public class ExtraContent {
        public String event = "";
        public String layer_type = "";
        public String content = "";

        /**
         * Requires both layer_type and content to be non-empty; event is not checked.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(layer_type) && !TextUtils.isEmpty(content);
        }
    }

    /**
     * Never returns null: empty content or JSON that fails to parse yields an instance with all
     * three fields "". For content {"layer_type":"L","content":"C"}, it gives layer_type L,
     * content C and event "", and isValid is true. The lock is this card, while the content read
     * is the argument's.
     */
    public synchronized ExtraContent getExtraContentValue(Card card) {
        ExtraContent ec = new ExtraContent();
        if (!TextUtils.isEmpty(card.content)) {
            try {
                JSONObject jo = new JSONObject(card.content);
                ec.content = jo.optString("content");
                ec.event = jo.optString("event");
                ec.layer_type = jo.optString("layer_type");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return ec;
    }

    /**
     * Unlike most fields, these are public and set directly; name starts as "" and the others
     * start null.
     */
    public String name = "";
    public String sellparams;
    public List<String> dataType;
    public ThreeStringBean teMaiCountdown;
    public HomeItemData homeLimitBuy;
    public ShoppeImage shoppeImage;

    /**
     * For example, id 12, title Top, type set_banner and name "" print as
     * [id=12,title=Top,type=set_banner,name=].
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[id=").append(id)
                .append(",title=").append(title)
                .append(",type=").append(type)
                .append(",name=").append(name)
                .append("]");
        return builder.toString();
    }
}
