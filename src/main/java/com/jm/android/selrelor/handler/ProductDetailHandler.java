/*
 * Turns a product-detail JSON response into a ProductDetailEntity held in the public productDetail
 * field, alongside the root result, error and message. parse(JSONObject) reads those three first.
 * It builds the entity only when result is 1 and "data" is an object. It then fills hot products,
 * favourite state, promotion labels, sizes and properties, and finally a nested DealEntity, in
 * that order. Callers read the public fields after parse returns; they are not reset between
 * calls, so a later parse overwrites only what it reaches.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;
import com.jm.android.selrelor.pojo.DealEntity;
import com.jm.android.selrelor.pojo.ProductDetailEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements JsonParser, so it offers both an array and an object entry point, but only the object
 * one does any work.
 */
public class ProductDetailHandler implements JsonParser {
    /**
     * Copied from the root "result" key. optInt yields 0 when the key is missing or not numeric,
     * and only the value 1 leads on to building productDetail.
     */
    public int resultCode = 0;
    public String message = "";
    public String error = "";

    /**
     * Stays null unless result is 1 and "data" is an object, so callers must null-check it before
     * use.
     */
    public ProductDetailEntity productDetail = null;

    @Override
    public void parse(JSONArray jsonArrayroot) {
    }

    @Override
    public void parse(JSONObject jsonObjectRoot) {
        // Any exception is caught below, and productDetail may then be left partly filled.
        try {
            if (null != jsonObjectRoot) {
                resultCode = jsonObjectRoot.optInt("result");
                error = jsonObjectRoot.optString("error");
                message = jsonObjectRoot.optString("message");
                // Any other result code, including the default 0, leaves productDetail untouched,
                // so error and message are then the only output.
                if (1 == resultCode) {
                    JSONObject productDetailJsonObj = jsonObjectRoot.optJSONObject("data");
                    if (null != productDetailJsonObj) {
                        // 商品信息初始化
                        productDetail = new ProductDetailEntity();
                        productDetail.setPraise_rate(productDetailJsonObj.optString("praise_rate"));

                        String ActiveDealsEntitys;

                        // optString serves only as a presence test here: it gives "" for a missing
                        // key and the value's text otherwise. An empty result stores an empty list
                        // rather than leaving it null.
                        ActiveDealsEntitys = productDetailJsonObj.optString("category_hot_products");
                        ArrayList<ActiveDealsEntity> list = new ArrayList<ActiveDealsEntity>();
                        if (ActiveDealsEntitys == null || ActiveDealsEntitys.equals("")) {

                            productDetail.setActiveDealsEntitys(list);
                        } else {
                             // optJSONArray returns null when the value is not an array; the loop
                             // guard then skips it, and an empty list is still stored.
                             JSONArray arry = productDetailJsonObj.optJSONArray("category_hot_products");
                             for (int i = 0; arry != null && i < arry.length(); i++) {
                                 ActiveDealsEntity hot = new ActiveDealsEntity();
                                 JSONObject obj = arry.optJSONObject(i);
                                 hot.discount = obj.optString("discount");
                                 String dxImage = obj.optString("dx_image");
                                 // The dx_image picture wins over the plain one; an empty or
                                 // missing dx_image falls back to "image".
                                 if (!TextUtils.isEmpty(dxImage)) {
                                     hot.img = dxImage;
                                 } else {
                                     hot.img = obj.optString("image");
                                 }
                                 hot.market_price = obj.optString("market_price");
                                 hot.name = obj.optString("name");
                                 // The response's sale_price is stored under selrelor_price.
                                 hot.selrelor_price = obj.optString("sale_price");
                                 hot.item_id = obj.optString("item_id");
                                 hot.setSetting_account_forms(
                                         ProductInfo2.SettingAccountForms.getTypeByText(obj.optString("settling_accounts_forms")));
                                 list.add(hot);
                             }
                            productDetail.setActiveDealsEntitys(list);
                        }

                        // A missing favInfo is swapped for an empty object, so the reads below
                        // yield "" instead of throwing.
                        JSONObject favInfoObj = productDetailJsonObj.optJSONObject("favInfo");
                        if (favInfoObj == null) {
                            favInfoObj = new JSONObject();
                        }
                        productDetail.setFav_number(favInfoObj.optString("fav_number"));
                        String isFavStr = favInfoObj.optString("is_fav");
                        // Only "", the text "null" and "false" count as not favourited; any other
                        // text, such as "true" or "1", sets is_fav to true.
                        if (TextUtils.isEmpty(isFavStr) || "null".equals(isFavStr) || "false".equals(isFavStr)) {

                            productDetail.setIs_fav(false);
                        } else {
                            productDetail.setIs_fav(true);
                        }
                        productDetail.setProduct_reports_number(
                                productDetailJsonObj.optString("product_reports_number"));
                        ArrayList<String> reduce_list = new ArrayList<String>();
                        // Same presence test as for hot products: a missing key gives "" and
                        // stores an empty reduce list.
                        String reduce = productDetailJsonObj.optString("promo_sale_text");
                        if (reduce.equals("")) {
                            productDetail.setReduceList(reduce_list);
                        } else {
                            // promo_sale_text must be an object here. If it is some other
                            // non-empty value, json1 is null and the has() call below throws into
                            // the outer catch.
                            JSONObject json1 = productDetailJsonObj.optJSONObject("promo_sale_text");
                            // 每种促销类型加上对应的前缀标签
                            if (json1.has("reduce")) {
                                // Labels are appended in the fixed order reduce, reduce_num,
                                // reduce_price, gift, card, discount_for_nth, buy_x_free_y. The
                                // first three share the [满减] prefix and the last two share [满折].
                                JSONArray jsonarray1 = json1.optJSONArray("reduce");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满减]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            if (json1.has("reduce_num")) {
                                JSONArray jsonarray1 = json1.optJSONArray("reduce_num");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满减]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            if (json1.has("reduce_price")) {
                                JSONArray jsonarray1 = json1.optJSONArray("reduce_price");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满减]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            if (json1.has("gift")) {
                                JSONArray jsonarray1 = json1.optJSONArray("gift");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    // Gift entries pack three values into one string, using the
                                    // literal word "image" as separator. For example, show_name
                                    // "A", image "u" and salable "1" give "[满赠]Aimageuimage1", so
                                    // readers must split on that word.
                                    reduce_list.add("[满赠]" + jsonarray1.optJSONObject(i).optString("show_name")+"image"
                                            + jsonarray1.optJSONObject(i).optString("image")+"image"
                                            + jsonarray1.optJSONObject(i).optString("salable"));
                                }
                            }
                            if (json1.has("card")) {
                                JSONArray jsonarray1 = json1.optJSONArray("card");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满返]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            if (json1.has("discount_for_nth")) {
                                JSONArray jsonarray1 = json1.optJSONArray("discount_for_nth");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满折]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            if (json1.has("buy_x_free_y")) {
                                JSONArray jsonarray1 = json1.optJSONArray("buy_x_free_y");
                                for (int i = 0; i < jsonarray1.length(); i++) {
                                    reduce_list.add("[满折]" + jsonarray1.optJSONObject(i).optString("show_name"));
                                }
                            }
                            productDetail.setReduceList(reduce_list);
                        }
                        productDetail.setPrevHashId(productDetailJsonObj.optString("prev_hash_id"));
                        productDetail.setNexHashId(productDetailJsonObj.optString("next_hash_id"));
                        productDetail.setDealListCount(productDetailJsonObj.optString("deal_list_count"));
                        productDetail.setProductLongName(productDetailJsonObj.optString("name"));
                        productDetail.setNote(productDetailJsonObj.optString("note"));
                        productDetail.setProductUrl(productDetailJsonObj.optString("product_url"));
                        productDetail.setAppUrl(productDetailJsonObj.optString("app_url"));
                        // When "size" is missing or not an array, setSizes is never called and the
                        // entity keeps whatever sizes it had from construction.
                        JSONArray sizesJsonArray = productDetailJsonObj.optJSONArray("size");
                        if (sizesJsonArray != null) {

                            List<SizesBean> sizes = new ArrayList<SizesBean>();
                            for (int i = 0; i < sizesJsonArray.length(); i++) {
                                SizesBean size = new SizesBean();
                                JSONObject sizesJsonObject = sizesJsonArray.optJSONObject(i);
                                size.setName(sizesJsonObject.optString("name"));
                                // has_stock is read as an int and turned into text, so a missing
                                // or non-numeric value becomes "0".
                                size.setHas_stock(sizesJsonObject.optInt("has_stock") + "");
                                size.setSku(sizesJsonObject.optString("sku"));
                                sizes.add(size);
                            }

                            productDetail.setSizes(sizes);
                        }
                        productDetail.setComment(productDetailJsonObj.optString("comment"));
                        productDetail.setDetailUrl(productDetailJsonObj.optString("detail_url"));
                        productDetail.setPicturesUrl(productDetailJsonObj.optString("pictures_url"));
                        productDetail.setRefundPolicy(productDetailJsonObj.optString("refund_policy"));
                        JSONArray productPropertiesJsonArray = productDetailJsonObj.optJSONArray("deal_product_properties");
                        // Properties follow the same rule as sizes: with no array, the setter is
                        // not called.
                        if (productPropertiesJsonArray != null) {
                            List<ProductPropertie> productProperties = new ArrayList<>();
                            for (int i = 0; i < productPropertiesJsonArray.length(); i++) {
                                JSONObject productPropertiesJsonObject = productPropertiesJsonArray.optJSONObject(i);
                                ProductPropertie productPropertie = new ProductPropertie();
                                // Null entries are skipped, so the stored list can be shorter than
                                // the JSON array.
                                if (productPropertiesJsonObject != null) {
                                    productPropertie.propertyId = productPropertiesJsonObject.optString("property_id");
                                    productPropertie.name = productPropertiesJsonObject.optString("name");
                                    productPropertie.value = productPropertiesJsonObject.optString("value");
                                    productProperties.add(productPropertie);
                                }

                            }
                            productDetail.setProductProperties(productProperties);
                        }
                        // Deal-level fields go into a separate DealEntity that is attached only at
                        // the end. An exception earlier in parsing therefore leaves productDetail
                        // without a deal.
                        DealEntity deal = new DealEntity();

                        deal.setShowCategory(productDetailJsonObj.optString("show_category"));

                        // Both flags are true unless the text is exactly "0"; a missing key gives
                        // "" and therefore true.
                        deal.setWishToBuy(!"0".equals(productDetailJsonObj.optString("is_wish_to_buy")));
                        deal.setPublishedPrice(!"0".equals(productDetailJsonObj.optString("is_published_price")));
                        deal.setWishNumber(productDetailJsonObj.optString("wish_number"));
                        //设置特效图
                        String dxImage = productDetailJsonObj.optString("dx_image");
                        // As with hot products, a non-empty dx_image takes precedence over
                        // "image".
                        if (!TextUtils.isEmpty(dxImage)) {
                            deal.setImageUrl(dxImage);
                        } else {
                            deal.setImageUrl(productDetailJsonObj.optString("image"));
                        }
                        // discounted_price becomes the deal's sale price, and original_price its
                        // original price.
                        deal.setSalePrice(productDetailJsonObj.optString("discounted_price"));
                        deal.setOriginalPrice(productDetailJsonObj.optString("original_price"));
                        deal.setRating(productDetailJsonObj.optString("rating"));
                        deal.setBuyerNumber(productDetailJsonObj.optString("buyer_number"));
                        deal.setHashId(productDetailJsonObj.optString("hash_id"));
                        deal.setProductId(productDetailJsonObj.optString("product_id"));
                        deal.setStartTime(productDetailJsonObj.optString("start_time"));
                        deal.setEndTime(productDetailJsonObj.optString("end_time"));
                        deal.setSecondKillTime(productDetailJsonObj.optString("second_kill_time"));
                        deal.setServerCurrentTime(productDetailJsonObj.optString("server_current_time"));
                        deal.setCategory(productDetailJsonObj.optString("category"));
                        deal.setStatus(productDetailJsonObj.optString("status"));
                        deal.setProductName(productDetailJsonObj.optString("product_name"));
                        deal.setDiscount(productDetailJsonObj.optString("discount"));
                        productDetail.setDealEntity(deal);
                    }

                }
            }
        } catch (Exception e) {
            // The exception is only printed; resultCode, error and message keep the values already
            // read.
            e.printStackTrace();
        }
    }
}
