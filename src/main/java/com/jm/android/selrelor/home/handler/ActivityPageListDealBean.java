/*
 * Holds one page of a paginated activity list response, built in stages. fastjson fills the paging
 * fields and the raw item_list, whose entries are JSON strings; setAct_icon_map also builds an
 * icon map from its string. parseItemIds fills itemIds from the full response's data.item_ids
 * object. parseItemList then turns each raw string into an Item, whose "type" selects a parser for
 * its payload: activity, image, product module data, store or post card. Product items get the
 * icon map and the shared itemIds map, so the icon map must be set before parseItemList runs.
 */
package com.jm.android.selrelor.home.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.selrelor.handler.entity.ActivityListLive;
import com.jm.android.selrelor.home.bean.AdGroupItem;
import com.jm.android.selrelor.home.bean.PostCard;
import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.model.StatisticInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPageListDealBean {

    private static final String TAG = "ActivityPageListDealBean";
    private String item_count;
    /**
     * Raw entries exactly as they came from the response, each a JSON object string; they stay
     * unparsed until parseItemList runs.
     */
    private List<String> item_list = new ArrayList<>();
    private String act_icon_map;
    /**
     * Output of parseItemList; it is cleared at the start of every call, so it only ever holds the
     * latest parse.
     */
    private List<Item> items = new ArrayList<>();
    /**
     * Key-to-id map filled by parseItemIds. The same instance is handed to every product item's
     * ModuleItemData, so a later refill through parseItemIds is seen by items already parsed.
     */
    private Map<String, String> itemIds = new HashMap<>();
    private String item_per_page;
    private ActivityListHandler.PreShowObject nav;
    private String page;
    private String page_count;
    private String page_key;
    private String pagination_cache_key;
    private String item_type;

    public String getItem_count() {
        return item_count;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public List<String> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<String> item_list) {
        this.item_list = item_list;
    }

    public String getAct_icon_map() {
        return act_icon_map;
    }

    /**
     * Null until setAct_icon_map receives a non-empty string; parseItemList passes it on to
     * product and post items.
     */
    private Map<String, String> actIconMap;

    /**
     * fastjson calls this while filling the bean. A null or empty string returns early and leaves
     * any earlier actIconMap in place.
     */
    public void setAct_icon_map(String act_icon_map) {
        this.act_icon_map = act_icon_map;
        if (TextUtils.isEmpty(act_icon_map)) {
            return;
        }
        // A malformed string is only printed, and parseIconMap is still called with a null object.
        JSONObject actIconMapObject = null;
        try {
            actIconMapObject = new JSONObject(act_icon_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actIconMap = JsonParseEngine.parseIconMap(actIconMapObject);
    }

    /**
     * Parses this bean's own item_list into its own items list, using its icon map and id map.
     */
    public void parseItemList() {
        parseItemList(item_list, items, actIconMap, itemIds);
    }


    /**
     * For each raw string, fastjson parses it into an Item, which sets itemType through
     * Item.setType, and then the matching parser fills one payload. A null item_list leaves
     * targetItems empty. A null targetItems is replaced by a local list that the caller never
     * sees.
     */
    public static void parseItemList( List<String> item_list, List<Item> targetItems, Map<String, String> actIconMap, Map<String, String> itemIds) {
        if (targetItems == null) {
            targetItems = new ArrayList<>();
        }
        targetItems.clear();
        if (item_list == null) {
            return;
        }
        int size = item_list.size();
        // Each entry is handled on its own, so one bad string does not stop the rest. An entry
        // that parses to null throws on getItemType and is skipped by the catch below.
        for (int i = 0; i < size; i++) {
            String itemStr = item_list.get(i);
            try {
                Item item = JSON.parseObject(itemStr, Item.class);
                // For example, {"type":"jmstore"} maps to ACTIVITY_LIST in setType and goes to
                // dealWhenActivityType. PAGE_LIST, AD_GROUP and a missing type (itemType null)
                // match no branch and are added with no payload.
                if (ItemType.ACTIVITY_LIST == item.getItemType()) {
                    //活动列表
                    dealWhenActivityType(itemStr, item);
                } else if (ItemType.IMAGE_LIST == item.getItemType() || ItemType.IMAGE_MULTI == item.getItemType()) {
                    //图片
                    dealWhenImageType(itemStr, item);
                } else if (ItemType.PRODUCT == item.getItemType() || ItemType.PRODUCT_MULTI == item.getItemType()) {
                    //商品
                    dealWhenProductType(itemStr, item, actIconMap, itemIds);
                } else if (ItemType.JMSTORE_MULTI == item.getItemType()) {
                    //店铺
                    dealWhenJmStoreMultiType(itemStr, item);
                } else if (ItemType.TIEZI == item.getItemType()) {
                    //帖子
                    dealWhenTeiziType(itemStr, actIconMap, item);
                }
                // Reached even when a payload parser failed, because those parsers catch their own
                // errors; such an item is added with its payload left null.
                targetItems.add(item);
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getInstance().logError(TAG, "解析ActivityPageListDealBean异常:" + e.getMessage());
            }
        }
    }

    /**
     * Builds a PostCard from the same item string. Only JSONException is caught here, so any other
     * runtime exception reaches parseItemList's catch and the whole item is dropped.
     */
    private static void dealWhenTeiziType(String itemStr, Map<String, String> actIconMap, Item item) {
        try {
            //帖子
            JSONObject jsonObject = new JSONObject(itemStr);
            PostCard homePostCard = new PostCard();
            // The icon map and the raw type string are given to the card before it reads the JSON.
            homePostCard.setActIconMap(actIconMap);
            homePostCard.setType2(item.type);
            homePostCard.fillFromJson(jsonObject);
            item.setPostCard(homePostCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the whole item string a second time into ActivityPageListItem. Its setLive setter
     * also parses the nested live string into actualLive during this call.
     */
    private static void dealWhenActivityType(String itemStr, Item item) {
        try {
            //活动列表
            ActivityPageListItem activityPageListItem = JSON.parseObject(itemStr, ActivityPageListItem.class);
            item.setActivityPageListItem(activityPageListItem);
        } catch (Exception e) {
            LogManager.getInstance().logError(TAG, "解析ActivityPageListDealBean dealWhenActivityType()异常:" + e.getMessage());
        }
    }

    /**
     * Parses the item string a second time into an ImageItem. Its ImageUrlSet setters convert each
     * image field as it is filled.
     */
    private static void dealWhenImageType(String itemStr, Item item) {
        //图片
        try {
            ImageItem imageItem = JSON.parseObject(itemStr, ImageItem.class);
            item.setImageItem(imageItem);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError(TAG, "解析ActivityPageListDealBean dealWhenImageType()异常:" + e.getMessage());
        }
    }

    /**
     * Uses a fresh JsonParseEngine for each item, so the icon map is the only state it carries
     * across items.
     */
    private static void dealWhenProductType(String itemStr, Item item, Map<String, String> actIconMap, Map<String, String> itemIds) {
        //商品
        try {
            JsonParseEngine parseEngine = new JsonParseEngine();
            parseEngine.setActIconMap(actIconMap);
            ModuleItemData moduleItemData = parseEngine.parseModuleItemData(new JSONObject(itemStr));
            // Assigns the shared map itself, not a copy. If parseModuleItemData returns null, this
            // line throws, the error is logged, and the item's moduleItemData stays null.
            moduleItemData.commentItemIds = itemIds;
            item.setModuleItemData(moduleItemData);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError(TAG, "解析ActivityPageListDealBean dealWhenProductType()异常:" + e.getMessage());
        }
    }

    /**
     * Parses the item string a second time into a JmStoreMultiItem. Its public fields and its icon
     * and image setters are filled by fastjson.
     */
    private static void dealWhenJmStoreMultiType(String itemStr, Item item) {
        //店铺
        try {
            JmStoreMultiItem jmStoreMultiItem = JSON.parseObject(itemStr, JmStoreMultiItem.class);
            item.setJmStoreMultiItem(jmStoreMultiItem);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError(TAG, "解析ActivityPageListDealBean dealWhenJmStoreMultiType()异常:" + e.getMessage());
        }
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Returns "" when the map is null or empty; otherwise it passes the values to StringUtils.join
     * with ',' as the separator. For {"a":"11","b":"22"} that gives "11,22" or "22,11", because
     * the order follows HashMap iteration, not the response.
     */
    public String getItemIds() {
        String ids = "";
        if (itemIds != null && !itemIds.isEmpty()) {
            ids = StringUtils.join(itemIds.values(), ',');
        }
        return ids;
    }

    /**
     * Swaps in a new map. Product items parsed earlier keep a reference to the old instance.
     */
    public void setItemIds(Map<String, String> itemIds) {
        this.itemIds = itemIds;
    }

    /**
     * Expects the whole response, not the data string, because it walks object.data.item_ids
     * itself. A missing level at any step returns early and leaves itemIds as it was.
     */
    public void parseItemIds(JSONObject object) {
        if (object == null) {
            return;
        }
        JSONObject jsonObject = object.optJSONObject("data");
        if (jsonObject == null) {
            return;
        }
        JSONObject j = jsonObject.optJSONObject("item_ids");
        if (j == null) {
            return;
        }
        // Cleared only once item_ids is known to exist, so a response without it keeps the
        // previous ids.
        itemIds.clear();
        for (Iterator<String> keys = j.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = j.optString(key);
            if (value != null) {
                itemIds.put(key, value);
            }
        }
    }

    public String getItem_per_page() {
        return item_per_page;
    }

    public void setItem_per_page(String item_per_page) {
        this.item_per_page = item_per_page;
    }

    public ActivityListHandler.PreShowObject getNav() {
        return nav;
    }

    public void setNav(ActivityListHandler.PreShowObject nav) {
        this.nav = nav;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_count() {
        return page_count;
    }

    public void setPage_count(String page_count) {
        this.page_count = page_count;
    }

    public String getPage_key() {
        return page_key;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public String getPagination_cache_key() {
        return pagination_cache_key;
    }

    public void setPagination_cache_key(String pagination_cache_key) {
        this.pagination_cache_key = pagination_cache_key;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    /**
     * A store icon filled by fastjson through its setters.
     */
    public static class JmStoreIcon {
        private String position;
        private String type;
        private String img;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
            // The raw value assigned above is replaced at once, so getImg returns whatever
            // BaseRsp.parseImageJson yields for the raw string.
            this.img =  BaseRsp.parseImageJson(img);
        }
    }

    /**
     * A label for a store's live block, with an image, text, font colour and font size. Only the
     * image is converted, in the same way as JmStoreIcon's.
     */
    public static class JmStoreMultiLiveMark {
        private String img;
        private String font_color;
        private String font_size;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
            this.img =  BaseRsp.parseImageJson(img);
        }

        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }


        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getFont_size() {
            return font_size;
        }

        public void setFont_size(String font_size) {
            this.font_size = font_size;
        }
    }

    /**
     * Up to four marks, filled by field name through fastjson; an absent mark stays null.
     */
    public static class JmStoreMultiLive {
        public JmStoreMultiLiveMark mark1;
        public JmStoreMultiLiveMark mark2;
        public JmStoreMultiLiveMark mark3;
        public JmStoreMultiLiveMark mark4;
    }

    /**
     * Public fields, so fastjson fills them directly. icons starts as an empty list and stays
     * empty when the JSON has no icons.
     */
    public static class JmStoreMultiItem {
        public String itemid;
        public String label;
        public ImageUrlSet image_url_set;
        public List<JmStoreIcon> icons = new ArrayList<>();
        public JmStoreMultiLive live;
        public String type;
        public String scheme;
    }

    /**
     * All four setters store the BaseRsp.parseImageJson result in place of the raw string, so
     * every getter returns the converted value.
     */
    public static class ImageUrlSet {
        private String main;
        private String brand;
        private String corner_tag;
        private String tag;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
            this.brand = BaseRsp.parseImageJson(brand);
        }

        public String getCorner_tag() {
            return corner_tag;
        }

        public void setCorner_tag(String corner_tag) {
            this.corner_tag = corner_tag;
            this.corner_tag = BaseRsp.parseImageJson(corner_tag);
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
            this.main = BaseRsp.parseImageJson(main);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
            this.tag =  BaseRsp.parseImageJson(tag);
        }
    }

    /**
     * Payload for the IMAGE_LIST and IMAGE_MULTI types; fastjson fills it from the same string as
     * its Item.
     */
    public static class ImageItem {
        private String title; //标题
        private String type;  //类型
        private ImageUrlSet image_url_set;
        private String item_id;
        private String link;
        private StatisticInfo statistic_info;

        public ImageUrlSet getImage_url_set() {
            return image_url_set;
        }

        public void setImage_url_set(ImageUrlSet image_url_set) {
            this.image_url_set = image_url_set;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public StatisticInfo getStatistic_info() {
            return statistic_info;
        }

        public void setStatistic_info(StatisticInfo statistic_info) {
            this.statistic_info = statistic_info;
        }
    }

    /**
     * The string fields default to "", so a key missing from the JSON reads back as "" rather than
     * null. image_url_set, live, actualLive and statistic_info default to null.
     */
    public static class ActivityPageListItem {

        private String activity_id = "";
        private String label = "";
        private String type = "";
        private String url = "";
        private String title = "";
        private String start_time = "";
        private String end_time = "";
        private String discount_string = "";

        private ImageUrlSet image_url_set;
        private String live;
        private ActivityListLive actualLive;
        private StatisticInfo statistic_info;
        private String ratio = "";
        private String brand = "";
        private String main = "";
        private String tag = "";
        private String corner_tag = "";
        private String pre_show_tag = "";
        private String itemid = "";

        public void setActualLive(ActivityListLive actualLive) {
            this.actualLive = actualLive;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCorner_tag() {
            return corner_tag;
        }

        public void setCorner_tag(String corner_tag) {
            this.corner_tag = corner_tag;
        }

        public String getDiscount_string() {
            return discount_string;
        }

        public void setDiscount_string(String discount_string) {
            this.discount_string = discount_string;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLive() {
            return live;
        }

        /**
         * Parses the live JSON string into actualLive as soon as fastjson sets it. A failure is
         * only printed and leaves actualLive unchanged.
         */
        public void setLive(String live) {
            this.live = live;
            try {
                actualLive = JSON.parseObject(live, ActivityListLive.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ActivityListLive getActualLive() {
            return actualLive;
        }

        public String getMain() {
            return main;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public String getPre_show_tag() {
            return pre_show_tag;
        }

        public void setPre_show_tag(String pre_show_tag) {
            this.pre_show_tag = pre_show_tag;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ImageUrlSet getImage_url_set() {
            return image_url_set;
        }

        public void setImage_url_set(ImageUrlSet image_url_set) {
            this.image_url_set = image_url_set;
        }


        public StatisticInfo getStatistic_info() {
            return statistic_info;
        }

        public void setStatistic_info(StatisticInfo statistic_info) {
            this.statistic_info = statistic_info;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        /**
         * Copies this item into a new MixItem for list display. itemType, when non-empty,
         * overrides the pre-show tag.
         */
        public ActivityListHandler.MixItem convertToMixItem(String itemType) {
            ActivityListHandler.MixItem item = new ActivityListHandler.MixItem();
            item.setItemid(getItemid());
            // Falls back to itemid when activity_id is null or empty; for example activity_id ""
            // and itemid "123" give "123".
            item.setActivity_id(TextUtils.isEmpty(getActivity_id()) ? getItemid() : getActivity_id());
            item.setLabel(getLabel());
            item.setType(getType());
            item.setUrl(getUrl());
            item.setTitle(getTitle());
            item.setStart_time(getStart_time());
            item.setEnd_time(getEnd_time());
            item.setDiscount_string(getDiscount_string());
            // The four image fields are copied only when image_url_set exists; otherwise the
            // MixItem keeps its own defaults.
            if (image_url_set != null) {
                item.setMain(image_url_set.getMain());
                item.setBrand(image_url_set.getBrand());
                item.setCorner_tag(image_url_set.getCorner_tag());
                item.setTag(image_url_set.getTag());
            }
            item.setLive(getActualLive());
            // This value is always overwritten by the if/else below. For example, itemType "pre"
            // gives "pre", while a null itemType with tag "hot" gives "hot".
            item.setPre_show_tag(getPre_show_tag());
            if (!TextUtils.isEmpty(itemType)) {
                item.setPre_show_tag(itemType);
            } else {
                item.setPre_show_tag(getTag());
            }
            // Always starts with an empty product list.
            item.setProducts(new ArrayList<>());
            item.statistic_info = statistic_info;
            item.ratio = ratio;
            return item;
        }
    }

    /**
     * The content strings are not what Item.setType matches. The response sends "jmstore" for
     * ACTIVITY_LIST and "image" for IMAGE_LIST, and PAGE_LIST is the fallback for anything
     * unrecognised.
     */
    public static enum ItemType {
        /**
         * 活动列表
         */
        ACTIVITY_LIST("activity_list"),
        PAGE_LIST("page_list"),
        IMAGE_LIST("image_list"),
        PRODUCT("product"),
        PRODUCT_MULTI("product_multi"),
        JMSTORE_MULTI("jmstore_multi"),
        IMAGE_MULTI("image_multi"),
        TIEZI("tiezi"),
        AD_GROUP("ad_group");

        public String content;

        ItemType(String content) {
            this.content = content;
        }
    }

    /**
     * One parsed list entry. parseItemList sets at most one of activityPageListItem, imageItem,
     * moduleItemData, jmStoreMultiItem or postCard, chosen by itemType. pageListEntity, list and
     * bg are not touched by this parse.
     */
    public static class Item {

        private ItemType itemType;

        private ActivityPageListItem activityPageListItem;
        private ImageItem imageItem;
        private ModuleItemData moduleItemData;
        private JmStoreMultiItem jmStoreMultiItem;

        private ActiveDealsEntity pageListEntity;
        private PostCard postCard;
        public String type;
        private List<AdGroupItem> list = new ArrayList<>();

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        private String bg;

        public List<AdGroupItem> getList() {
            return list;
        }

        public void setList(List<AdGroupItem> list) {
            this.list = list;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public void setItemType(ItemType itemType) {
            this.itemType = itemType;
        }

        public ActivityPageListItem getActivityPageListItem() {
            return activityPageListItem;
        }

        public void setActivityPageListItem(ActivityPageListItem activityPageListItem) {
            this.activityPageListItem = activityPageListItem;
        }

        public ActiveDealsEntity getPageListEntity() {
            return pageListEntity;
        }

        public void setPageListEntity(ActiveDealsEntity pageListEntity) {
            this.pageListEntity = pageListEntity;
        }

        public ImageItem getImageItem() {
            return imageItem;
        }

        public void setImageItem(ImageItem imageItem) {
            this.imageItem = imageItem;
        }

        public String getType() {
            return type;
        }

        /**
         * fastjson calls this only when the JSON has a "type" key, so an entry without it keeps
         * itemType null. Any other value, including null, becomes PAGE_LIST.
         */
        public void setType(String type) {
            this.type = type;
            if ("jmstore".equals(this.type)) {
                this.itemType = ItemType.ACTIVITY_LIST;
            } else if ("image".equals(this.type)) {
                this.itemType = ItemType.IMAGE_LIST;
            } else if ("product".equals(this.type)) {
                this.itemType = ItemType.PRODUCT;
            } else if ("product_multi".equals(this.type)) {
                this.itemType = ItemType.PRODUCT_MULTI;
            } else if ("jmstore_multi".equals(this.type)) {
                this.itemType = ItemType.JMSTORE_MULTI;
            } else if ("image_multi".equals(this.type)) {
                this.itemType = ItemType.IMAGE_MULTI;
            } else if ("tiezi".equals(this.type)) {
                this.itemType = ItemType.TIEZI;
            } else if ("ad_group".equals(this.type)) {
                this.itemType = ItemType.AD_GROUP;
            } else {
                this.itemType = ItemType.PAGE_LIST;
            }
        }

        public ModuleItemData getModuleItemData() {
            return moduleItemData;
        }

        public void setModuleItemData(ModuleItemData moduleItemData) {
            this.moduleItemData = moduleItemData;
        }

        public JmStoreMultiItem getJmStoreMultiItem() {
            return jmStoreMultiItem;
        }

        public void setJmStoreMultiItem(JmStoreMultiItem jmStoreMultiItem) {
            this.jmStoreMultiItem = jmStoreMultiItem;
        }

        public PostCard getPostCard() {
            return postCard;
        }

        public void setPostCard(PostCard postCard) {
            this.postCard = postCard;
        }
    }

    public static enum Status {
        FORMAL("formal"), PRE("pre"), VIDEO_DEALS("video_deals"), NONE("none");

        private String content;

        private Status(String status) {
            this.content = status;
        }

        /**
         * Exact, case-sensitive match on content. For example, "video_deals" gives VIDEO_DEALS,
         * while "Pre", null or an unknown string gives NONE.
         */
        public static Status getByString(String statusStr) {
            for (Status status : Status.values()) {
                if (status.content.equals(statusStr)) {
                    return status;
                }
            }
            return NONE;
        }

        public String getContent() {
            return content;
        }
    }
}
