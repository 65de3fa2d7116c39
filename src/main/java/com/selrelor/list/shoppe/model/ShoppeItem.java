/*
 * Builds one shoppe list item from a JSON object. parse reads flat string fields, a follow flag,
 * promo pairs, a search-buy button, icon tags, text tags, a brand image and a media list. The
 * media list merges the live_info, video_info and image_info arrays into one list of inner Shoppe
 * objects, each tagged with a SHOPPE_TYPE constant that records its source array. Size-keyed image
 * maps are reduced to one URL through IconSizeUtils.findClosestSize and the screen width. promo,
 * search_buy_text, tags and brand_img keep their previous value when their node is absent, while
 * shoppe_list and textTags are replaced on every call.
 */
package com.selrelor.list.shoppe.model;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名师堂Item实体类
 */
public class ShoppeItem extends DataEntity {
    /**
     * Filled from the location_address key, not from a key named location.
     */
    public String location;
    public String selrelor_price;
    public List<TextTag> textTags;
    public String title_desc;
    public String bottom_title;
    /**
     * Each element is a two-entry array: index 0 holds the promo type and index 1 its desc.
     */
    public ArrayList<String[]> promo;
    public String top_left_text;// 题目类型名称
    public String top_left_text_url;
    public List<Shoppe> shoppe_list;
    public String brand_id;// 品牌id
    public boolean isFollow;//是否关注
    public String[] tags;
    public String brand_img;
    public SearchBuyButton search_buy_text;

    /**
     * parse writes these values into Shoppe.type: live for live_info entries, video for video_info
     * and pic for image_info.
     */
    public static final String SHOPPE_TYPE_VIDEO = "video";
    public static final String SHOPPE_TYPE_LIVE = "live";
    public static final String SHOPPE_TYPE_IMAGE = "pic";
    public String shoppe_id;

    @Override
    public void parse(JSONObject json) {
        selrelor_price = json.optString("selrelor_price");
        bottom_title = json.optString("bottom_title");
        brand_id = json.optString("brand_id");
        // optInt yields 0 for a missing key, so only a value that reads as 1 sets isFollow. A 0, a
        // 2 or an absent key all give false.
        isFollow = json.optInt("is_shoppe_fav") == 1;
        top_left_text_url = json.optString("top_left_text_url");
        location = json.optString("location_address");
        title_desc = json.optString("title_desc");
        top_left_text = json.optString("top_left_text");
        // type is not declared in this class, so this writes the field inherited from DataEntity.
        type = json.optString("type");
        shoppe_id = json.optString("shoppe_id");
        final JSONArray promo_array = json.optJSONArray("promo");
        // promo is created only for a non-empty array. With an absent or empty array it keeps its
        // previous value, which is null on a fresh object.
        if (promo_array != null && promo_array.length() > 0) {
            promo = new ArrayList<String[]>();
            for (int i = 0; i < promo_array.length(); i++) {
                final JSONObject promo_object = promo_array.optJSONObject(i);
                // Entries that are not objects or have no keys are skipped, so promo can be
                // shorter than the array. For [{"type":"a","desc":"b"},{}], promo holds one pair,
                // {"a","b"}.
                if (promo_object != null && promo_object.length() > 0) {
                    final String[] strings = new String[]{promo_object.optString("type"), promo_object.optString("desc")};
                    promo.add(strings);
                }
            }
        }
        final JSONObject search_buy_node = json.optJSONObject("search_buy_text");
        // Created only when search_buy_text is a JSON object; otherwise the field keeps its
        // previous value.
        if (search_buy_node != null) {
            search_buy_text = new SearchBuyButton();
            search_buy_text.desc = search_buy_node.optString("desc");
            search_buy_text.scheme = search_buy_node.optString("scheme");
        }
        final JSONArray tag_icon_array = json.optJSONArray("tag_icon");
        // An empty tag_icon array still yields a zero-length tags array, unlike the unchanged
        // field left when the key is absent.
        if (tag_icon_array != null) {
            final int length = tag_icon_array.length();
            tags = new String[length];
            for (int i = 0; i < length; i++) {
                tags[i] = tag_icon_array.optString(i);
            }
        }
        // Reset on every call, so a second parse replaces the media list instead of appending to
        // it.
        shoppe_list = new ArrayList<Shoppe>();
        final JSONArray live_info = json.optJSONArray("live_info");

        // Live entries are added first, then video, then image, each in array order. With two live
        // entries and one video entry, indices 0 and 1 are live and index 2 is video.
        if (live_info != null && live_info.length() > 0) {
            for (int i = 0; i < live_info.length(); i++) {
                final JSONObject live_object = live_info.optJSONObject(i);
                if (live_object != null && live_object.length() > 0) {
                    Shoppe shoppe = new Shoppe();
                    shoppe.type = SHOPPE_TYPE_LIVE;
                    final JSONObject url_set_obj = live_object.optJSONObject("img_url_set");

                    if (url_set_obj != null) {
                        // findClosestSize receives the whole size map and the screen width, and
                        // its result, turned into a string, is the key that picks one URL. When
                        // img_url_set is absent this field stays null.
                        shoppe.img_url_set = url_set_obj.optString(String.valueOf(IconSizeUtils.findClosestSize(url_set_obj, ScreenUtils.getScreenWidth())));
                    }
                    shoppe.live_uid = live_object.optString("live_uid");
                    shoppe.scheme = live_object.optString("scheme");
                    shoppe.slogan = live_object.optString("slogan");
                    shoppe_list.add(shoppe);

                }
            }
        }


        // Video entries read video_url and link instead of live_uid and scheme, so their scheme
        // stays null.
        final JSONArray video_info = json.optJSONArray("video_info");

        if (video_info != null && video_info.length() > 0) {
            for (int i = 0; i < video_info.length(); i++) {
                final JSONObject live_object = video_info.optJSONObject(i);
                if (live_object != null && live_object.length() > 0) {
                    Shoppe shoppe = new Shoppe();
                    shoppe.type = SHOPPE_TYPE_VIDEO;
                    final JSONObject object = live_object.optJSONObject("img_url_set");

                    if (object != null) {
                        shoppe.img_url_set = object.optString(String.valueOf(IconSizeUtils.findClosestSize(object, ScreenUtils.getScreenWidth())));
                    }
                    shoppe.video_url = live_object.optString("video_url");
                    shoppe.link = live_object.optString("link");
                    shoppe.slogan = live_object.optString("slogan");
                    shoppe_list.add(shoppe);

                }
            }
        }

        // Besides the image, image entries read only video_url and slogan, leaving link, scheme
        // and live_uid null.
        final JSONArray image_info = json.optJSONArray("image_info");

        if (image_info != null && image_info.length() > 0) {
            for (int i = 0; i < image_info.length(); i++) {
                final JSONObject live_object = image_info.optJSONObject(i);
                if (live_object != null && live_object.length() > 0) {
                    Shoppe shoppe = new Shoppe();
                    shoppe.type = SHOPPE_TYPE_IMAGE;
                    final JSONObject url_set_obj = live_object.optJSONObject("img_url_set");

                    if (url_set_obj != null) {
                        shoppe.img_url_set = url_set_obj.optString(String.valueOf(IconSizeUtils.findClosestSize(url_set_obj, ScreenUtils.getScreenWidth())));
                    }
                    shoppe.video_url = live_object.optString("video_url");
                    shoppe.slogan = live_object.optString("slogan");
                    shoppe_list.add(shoppe);

                }
            }
        }
        //解析新标签
        final JSONArray tag_array = json.optJSONArray("tag");
        // Always a fresh list, empty when tag is absent, so callers need no null check. Unlike
        // promo entries, tag objects with no keys are still added, with empty title and scheme.
        textTags = new ArrayList<>();
        if (tag_array != null && tag_array.length() > 0) {
            for (int i = 0; i < tag_array.length(); i++) {
                final JSONObject object = tag_array.optJSONObject(i);
                if (object == null) continue;
                TextTag textTag = new TextTag();
                textTag.scheme = object.optString("scheme");
                textTag.title = object.optString("title");
                textTags.add(textTag);
            }
        }

        final JSONObject brand_img_obj = json.optJSONObject("brand_img");
        if (brand_img_obj != null) {
            // Same size-key lookup as the media images. brand_img keeps its previous value when
            // the brand_img node is not an object.
            brand_img = brand_img_obj.optString(String.valueOf(IconSizeUtils.findClosestSize(brand_img_obj, ScreenUtils.getScreenWidth())));
        }
    }

    /**
     * The only nested type here that implements Serializable.
     */
    public static class SearchBuyButton implements Serializable {
        public String desc;
        public String scheme;
    }

    /**
     * A non-static inner class, so each Shoppe needs an enclosing ShoppeItem. parse creates them
     * inside its own instance, which binds each one to the item being parsed.
     */
    public class Shoppe extends DataEntity {
        public boolean isLiveNow;
        public String scheme;
        public String slogan;
        public String type;
        public String link;
        public String video_url;
        public String live_uid;
        public String img_url_set;
    }


    /**
     * Being static, a TextTag can be created without a ShoppeItem, as ShoppeVideoDetail does.
     */
    public static class TextTag {
        public String title;
        public String scheme;
    }
}
