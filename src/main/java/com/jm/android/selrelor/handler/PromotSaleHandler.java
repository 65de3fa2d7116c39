/*
 * Parses a JSON response into promotions keyed by deal hash id. parse walks data.list, whose keys
 * are deal types and whose values map deal hash ids to promotion objects. Each promotion is built
 * by optSinglePromoSale, tagged with its deal type and stored in the shared map.
 * optSinglePromoSale turns the promo_sale_text array into PromoteSaleText entries, adding gift
 * details and a chosen single image for gift entries. After parsing, getSinglePromoSale and
 * hasData read whichever entry the map yields first.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.PromoteSale;
import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：解析
 */
public class PromotSaleHandler extends BaseJsonData {
    /**
     * Keyed by deal hash id alone, so the same hash id under two deal types keeps only the one
     * parsed last. Nothing here clears the map, so repeated parse calls add to the same map.
     */
    private HashMap<String, PromoteSale> map = new HashMap<String, PromoteSale>();

    public HashMap<String, PromoteSale> getMap() {
        return map;
    }

    /**
     * True only when the entry from getSinglePromoSale has a non-empty text list. An entry whose
     * promo_sale_text was missing or empty never gets a list set, so it counts as having no data.
     */
    public boolean hasData() {
        return (null != getSinglePromoSale() && null != getSinglePromoSale().getSaleTexts() && 0 != getSinglePromoSale().getSaleTexts().size());
    }

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);
        // If data or data.list is absent or is not an object, parsing stops and the map is left as
        // it was.
        JSONObject obj = jsonObj.optJSONObject("data");
        if (null == obj) {
            return;
        }

        JSONObject list = obj.optJSONObject("list");
        if (null == list) {
            return;
        }

        Iterator<String> typeKeys = list.keys();
        if (null == typeKeys) {
            return;
        }

        while (typeKeys.hasNext()) {
            // Each outer key is a deal type; it is passed down so every promotion under it is
            // tagged with that type.
            String dealType = typeKeys.next();
            if (null == dealType) {
                continue;
            }

            JSONObject dataObj = list.optJSONObject(dealType);
            optPromoteSales(dataObj, dealType);
        }

    }

    //直接取第一个
    public PromoteSale getSinglePromoSale() {
        // "First" follows HashMap iteration order, not the order in the JSON response, so with
        // several promotions the one returned does not depend on response order. Returns null when
        // the map is empty.
        return map.entrySet().iterator().hasNext() ? map.entrySet().iterator().next().getValue() : null;
    }

    //服务器返回的数据解析为map
    private void optPromoteSales(JSONObject list, String dealType) {
        if (null == list || null == dealType) {
            return;
        }
        // Each inner key is a deal hash id, and it becomes the map key for the promotion parsed
        // from its value.
        Iterator<String> dealHashIdKeys = list.keys();
        if (null == dealHashIdKeys) {
            return;
        }
        while (dealHashIdKeys.hasNext()) {
            String dealHashId = dealHashIdKeys.next();
            JSONObject singleObj = list.optJSONObject(dealHashId);
            PromoteSale promoteSale = optSinglePromoSale(singleObj);
            promoteSale.setDealType(dealType);
            map.put(dealHashId, promoteSale);
        }
    }

    //具体解析每个活动
    private PromoteSale optSinglePromoSale(JSONObject obj) {
        // Returns null for null input. Otherwise the ids and the group-by flag are always set, and
        // the text list is set only when promo_sale_text is a non-empty array.
        if (null == obj) {
            return null;
        }
        PromoteSale promoteSale = new PromoteSale();

        promoteSale.setPromoSaleIds(obj.optString("promo_sale_ids"));
        promoteSale.setSupportGroupBy(obj.optString("support_group_by"));

        JSONArray texts = obj.optJSONArray("promo_sale_text");
        if (null == texts || 0 >= texts.length()) {
            return promoteSale;
        }

        List<PromoteSaleText> promoteSaleTexts = new ArrayList<PromoteSaleText>();
        int len = texts.length();
        JSONObject textObj;
        PromoteSaleText promoteSaleText;
        for (int i = 0; i < len; ++i) {
            promoteSaleText = new PromoteSaleText();
            textObj = texts.optJSONObject(i);
            String simple_name = textObj.optString("simple_name");
            String content = textObj.optString("content");
            // Without gift_img_amount, giftInfoNum falls back to the full array length; for
            // example, three texts give each entry 3. The value is set before the skip checks
            // below, so it is also set on entries that end up dropped.
            if(textObj.has("gift_img_amount")){
                promoteSaleText.giftInfoNum = textObj.optInt("gift_img_amount");
            }else{
                promoteSaleText.giftInfoNum=texts.length();
            }

            // isContain returns false, so only a null simple_name skips an entry here.
            if(null==simple_name||isContain(simple_name,content,promoteSaleTexts)){
                continue;
            }


            promoteSaleText.setType(textObj.optString("type"));
            promoteSaleText.setType_name(textObj.optString("type_name"));
            promoteSaleText.setColor(textObj.optString("color"));
            promoteSaleText.setTotal_price(textObj.optString("total_price"));
            promoteSaleText.setDeal_hash_id(textObj.optString("deal_hash_id"));

            // An entry with an empty or missing show_name is dropped after its first fields are
            // filled, so it never reaches the list.
            if (TextUtils.isEmpty(textObj.optString("show_name"))) {
                continue;
            }
            promoteSaleText.setShow_name(textObj.optString("show_name"));
            promoteSaleText.setUrl(textObj.optString("url"));
            promoteSaleText.setSale_id(textObj.optString("sale_id"));
            promoteSaleText.setEnd_time(textObj.optString("end_time"));
            promoteSaleText.setTime_diff(textObj.optString("time_diff"));
            // Salable starts at "0" and becomes "1" only when a gift marked salable "1" is seen in
            // the gift loop below.
            promoteSaleText.setSalable("0");
            promoteSaleText.setShort_name(textObj.optString("short_name"));
            promoteSaleText.setContent(textObj.optString("content"));
            promoteSaleText.setUrl_text(textObj.optString("url_text"));
            promoteSaleText.setMobile_url(textObj.optString("mobile_url"));


            PromoteSaleText.PromoDialogInfo dialogInfo = new PromoteSaleText.PromoDialogInfo();
            if ("gift".equals(textObj.optString("type")) && textObj.has("gift_info")) {

                JSONArray array = textObj.optJSONArray("gift_info");

                List<PromoteSaleText.GiftInfo> giftInfos = new ArrayList<PromoteSaleText.GiftInfo>();
                for (int j = 0; null != array && j < array.length(); ++j) {
                    JSONObject giftinfoObj = array.optJSONObject(j);
                    PromoteSaleText.GiftInfo info = new PromoteSaleText.GiftInfo();
                    info.deal_hash_id = giftinfoObj.optString("deal_hash_id");
                    info.product_id = giftinfoObj.optString("product_id");
                    info.salable = giftinfoObj.optString("salable");
                    info.short_name = giftinfoObj.optString("short_name");

                    JSONObject imageObj = giftinfoObj.optJSONObject("image");
                    if (null != imageObj) {
                        JSONObject urlObj = imageObj.optJSONObject("url"); //多尺寸
                        if (null != urlObj) {
                            // The url object holds one URL per size key; the key that
                            // findClosestSize returns for the screen width is turned back into a
                            // string to look up the URL.
                            int img_key = BitmapUtils.findClosestSize(urlObj, DensityUtils.getScreenWidth());
                            info.image = urlObj.optString(String.valueOf(img_key));
                            info.rgb = imageObj.optString("rgb");
                        }
                    }

                    // While the single image is still empty, each salable "1" gift writes its
                    // image there. The first salable gift that has an image therefore wins. A
                    // salable gift with no image still sets salable to "1".
                    if (TextUtils.isEmpty(promoteSaleText.getSingleImage())) { // 填充赠品单张图片
                        if ("1".equals(giftinfoObj.optString("salable"))) {
                            promoteSaleText.setSingleImage(info.image);
                            promoteSaleText.setSalable(giftinfoObj.optString("salable"));
                        }
                    }

                    giftInfos.add(info);
                }

                // The fallback runs only when no gift was marked salable. For example, with gifts
                // [not salable, no image] and [not salable, image B], it picks B. If a salable
                // gift had no image, salable is "1", so the fallback is skipped and the image
                // stays empty.
                if (TextUtils.isEmpty(promoteSaleText.getSingleImage()) && giftInfos.size() > 0) {
                    if (!"1".equals(promoteSaleText.getSalable())) {
                        for (PromoteSaleText.GiftInfo bean : giftInfos) {
                            if (!TextUtils.isEmpty(bean.image) && !"1".equals(bean.salable)) {
                                promoteSaleText.setSingleImage(bean.image);
                                break;
                            }
                        }
                    }
                }
                dialogInfo.giftInfos = giftInfos;
            }
            promoteSaleText.setSimple_name(simple_name);
            // activity_info fills the dialog fields for any type, not only gifts. A
            // PromoDialogInfo is attached to every kept entry, even when both activity_info and
            // gift_info are absent.
            JSONObject info = textObj.optJSONObject("activity_info");
            if (null != info) {
                dialogInfo.status = info.optString("status");
                dialogInfo.title = info.optString("title");
                dialogInfo.url = info.optString("url");
            }
            promoteSaleText.setPromoDialogInfo(dialogInfo);


            promoteSaleTexts.add(promoteSaleText);

        }

        promoteSale.setSaleTexts(promoteSaleTexts);

        return promoteSale;
    }

    // 不做去重判断，始终返回 false
    private boolean isContain(String simple_name,String content, List<PromoteSaleText> promoteSaleTexts){
        return false;
    }
}
