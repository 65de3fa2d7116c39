/*
 * Parses an ad-list response whose ad_list object sits at the top level into nine public
 * AdvertisementsObject slots. parse reads result, message and error, then hands each non-empty
 * array under a known key to parseAds with a slot number from 1 to 9. parseAds keeps only the id,
 * type, text, image URL and link url of each entry, and it reassigns the slot field as it goes.
 * Fields whose key is missing or empty, or whose array holds no objects, are left as they were.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.AdvertisementsObject;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求所有广告的返回
 *
 */

public class JMNewAdHandler implements JsonParser {

    /**
     * Server result string, overwritten with "1" whenever ad_list is present.
     */
    public String result;

    public String message;

    public String error = null;

    private JSONObject adList;

    public AdvertisementsObject adGlobal;
    public AdvertisementsObject adDeal;
    public AdvertisementsObject adMall;
    public AdvertisementsObject adPop;
    public AdvertisementsObject adCart;
    public AdvertisementsObject adMyjumei;
    public AdvertisementsObject adPhoneRecharge;
    public AdvertisementsObject adHomeBottom;
    public AdvertisementsObject adValidOrderListTop;// 进行中订单列表顶部广告

    @Override
    public void parse(JSONArray json) {

    }

    @Override
    public void parse(JSONObject json) {

        // Keys are read from the top level, not from a data wrapper.
        result = json.optString("result");
        message = json.optString("message");

        if ("null".equals(message)) {
            message = "";
        }

        error = json.optString("error");

        adList = json.optJSONObject("ad_list");

        if (adList != null) {

            // The presence of ad_list alone marks success, whatever result the server sent;
            // without ad_list, result keeps the server value.
            result = "1";

            JSONArray ad;

            ad = adList.optJSONArray("global_detail_top");// 全球购广告数据
            // Empty arrays are skipped here, so parseAds always receives at least one element,
            // though that element may not be an object.
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 1);
            }

            ad = adList.optJSONArray("deal_detail_top");// 聚划算首页广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 2);
            }

            ad = adList.optJSONArray("mall_detail_top");// 商城广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 3);
            }

            ad = adList.optJSONArray("pop_detail_top");// pop广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 4);
            }

            ad = adList.optJSONArray("cart_show");// 购物车广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 5);
            }

            ad = adList.optJSONArray("membership_list");// 我的聚美广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 6);
            }

            ad = adList.optJSONArray("phone_recharge");// 手机充值广告数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 7);
            }
            ad = adList.optJSONArray("home_bottom");// 首页底部数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 8);
            }

            ad = adList.optJSONArray("valid_order_list_top");// 进行中订单列表顶部数据
            if (ad != null && ad.length() > 0) {
                parseAds(ad, 9);
            }

        }

    }

    /**
     * whichAd is the slot number chosen in parse; any other value builds the list but assigns
     * nothing.
     */
    private void parseAds(JSONArray jsonObjAd, int whichAd) {

        List<JumpableImage> advertisements = new ArrayList<JumpableImage>();

        final int adArrayLength = jsonObjAd.length();
        JSONObject jsonObjectAd;
        JumpableImage advertisement;

        for (int i = 0; i < adArrayLength; i++) {
            jsonObjectAd = jsonObjAd.optJSONObject(i);

            if (jsonObjectAd != null) {
                advertisement = new JumpableImage();
                advertisement.ad_id = jsonObjectAd.optString("id");

                advertisement.setType(jsonObjectAd.optString("type"));

                // The entry's text key is stored in description.
                advertisement.description = jsonObjectAd.optString("text");

                JSONObject imgJson = jsonObjectAd.optJSONObject("img");

                if (imgJson != null) {
                    // Picks the size key for the screen width, the same way JMAdHandler.parseAd
                    // does.
                    final int size = BitmapUtils.findClosestSize(imgJson, DensityUtils.getScreenWidth());
                    String imageurl = imgJson.optString(String.valueOf(size));
                    advertisement.img = imageurl;
                }

                advertisement.url = jsonObjectAd.optString("url");

                advertisements.add(advertisement);

                // The switch runs inside the loop, so the slot field gets a new
                // AdvertisementsObject after every object entry, each one given the same growing
                // list. With three object entries, for example, the field is assigned three times,
                // and the last assignment is made after all three were added. If no entry is an
                // object, the field is never assigned.
                switch (whichAd) {
                    case 1:
                        adGlobal = new AdvertisementsObject();
                        adGlobal.setAdbertisments(advertisements);
                        break;

                    case 2:
                        adDeal = new AdvertisementsObject();
                        adDeal.setAdbertisments(advertisements);
                        break;
                    case 3:
                        adMall = new AdvertisementsObject();
                        adMall.setAdbertisments(advertisements);
                        break;

                    case 4:
                        adPop = new AdvertisementsObject();
                        adPop.setAdbertisments(advertisements);
                        break;
                    case 5:
                        adCart = new AdvertisementsObject();
                        adCart.setAdbertisments(advertisements);
                        break;
                    case 6:
                        adMyjumei = new AdvertisementsObject();
                        adMyjumei.setAdbertisments(advertisements);
                        break;

                    case 7:
                        adPhoneRecharge = new AdvertisementsObject();
                        adPhoneRecharge.setAdbertisments(advertisements);
                        break;
                    case 8:
                        adHomeBottom = new AdvertisementsObject();
                        adHomeBottom.setAdbertisments(advertisements);
                        break;
                    case 9:
                        adValidOrderListTop = new AdvertisementsObject();
                        adValidOrderListTop.setAdbertisments(advertisements);
                        break;
                    default:
                        break;
                }

            }

        }

    }

}
