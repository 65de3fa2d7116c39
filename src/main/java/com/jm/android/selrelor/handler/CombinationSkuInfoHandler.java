/*
 * Parses a combination product reply: data.item supplies the bundle fields, and each object in its
 * "combinations" array becomes a CombinationItem. Each item gets an image URL picked by screen
 * width and, from its "size" array, a list of CombinationItemSku. Any exception is caught and
 * logged, so fields parsed before the failure keep their values and later ones keep their
 * defaults.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组合商品的sku信息
 * 
 */
public class CombinationSkuInfoHandler extends BaseJsonData {
    /**
     * Tag passed to LogManager when parsing fails.
     */
    public static final String TAG = "CombinationSkuInfoHandler";
    public String item_id = "";
    /**
     * Stays null unless "combinations" is a non-empty array.
     */
    public List<CombinationItem> combinationProductList;// 组合内商品列表
    public String combination_price_text = "";
    public String combination_return_text = "";
    /**
     * Default kept when "item" is absent; otherwise replaced by whatever getTypeByText returns for
     * "selling_forms".
     */
    public ProductInfo2.SellForm sellForm = ProductInfo2.SellForm.NORMAL;
    public String type;
    public String is_sellable;
    /**
     * parse never assigns this field, so it keeps ADDCART.
     */
    public ProductInfo2.SettingAccountForms setting_account_forms = ProductInfo2.SettingAccountForms.ADDCART;

    //数据结构解析
    @Override
    public void parse(JSONObject jsonObj) {
        if (jsonObj!=null) {
            try {
                JSONObject data=jsonObj.optJSONObject("data");
                // When "data" is missing, data is null and this call throws; the catch below logs
                // it.
                JSONObject combinationObj=data.optJSONObject("item"); //获取组合商品
                if (combinationObj!=null) {
                    item_id = combinationObj.optString("item_id");//item_id
                    sellForm = ProductInfo2.SellForm.getTypeByText(combinationObj.optString("selling_forms"));//selling_forms 售卖类型
                    type = combinationObj.optString("type");//type 商品类型
                    is_sellable = combinationObj.optString("is_sellable");//is_sellable 是否可购买
                    combination_price_text = combinationObj.optString("combination_price_text");//combination_price_text 组合商品总价
                    combination_return_text = combinationObj.optString("combination_return_text");//combination_return_text 组合商品币返
                   
                    JSONArray combinationArray=combinationObj.optJSONArray("combinations");//组合内商品列表
                    if (combinationArray!=null && combinationArray.length()>0) {
                        combinationProductList=new ArrayList<CombinationItem>();
                        for (int i = 0; i < combinationArray.length(); i++) {
                            JSONObject combinationProductObj=combinationArray.optJSONObject(i);
                            // Entries that are not objects are skipped, so the list can be shorter
                            // than the array.
                            if (combinationProductObj!=null) { //组合内商品详情
                                CombinationItem combinationItem=new CombinationItem();
                                combinationItem.itemId=combinationProductObj.optString("item_id"); //商品Id
                                combinationItem.type=combinationProductObj.optString("type");//商品type
                                combinationItem.isSellable=combinationProductObj.optString("is_sellable");//商品是否可购买
                                combinationItem.number=combinationProductObj.optString("number");//组合内商品数量
                                combinationItem.shortName=combinationProductObj.optString("short_name");//商品名
                                
                                //商品图片
                                JSONObject image_urlObj=combinationProductObj.optJSONObject("image_url_set");
                                if (image_urlObj!=null) {
                                    JSONObject singleImgObj=image_urlObj.optJSONObject("single_thumb");
                                    if (singleImgObj!=null) {
                                        JSONObject imgUrlObj=singleImgObj.optJSONObject("url");
                                        if (imgUrlObj!=null) {
                                             // The "url" object maps size keys to URLs; the size
                                             // closest to the screen width is turned back into a
                                             // string key, and optString gives "" when that key is
                                             // absent.
                                             int screenWidth=DensityUtils.getScreenWidth(); //手机屏幕宽
                                             int findClosestSize=BitmapUtils.findClosestSize(imgUrlObj, screenWidth); //最接近屏幕宽的图片尺寸
                                             combinationItem.imageUrl=imgUrlObj.optString(String.valueOf(findClosestSize));
                                        }
                                        
                                    }
                                }

                                JSONArray combinationSkuArray=combinationProductObj.optJSONArray("size"); //sku列表
                                if (combinationSkuArray!=null&&combinationSkuArray.length()>0) {
                                    // skus stays null when "size" is missing or empty.
                                    combinationItem.skus=new ArrayList<CombinationItemSku>();
                                    for (int j = 0; j < combinationSkuArray.length(); j++) {
                                        JSONObject skuObj=combinationSkuArray.optJSONObject(j);
                                        if (skuObj!=null) {//sku详情
                                            CombinationItemSku itemsku=new CombinationItemSku();
                                            itemsku.sku=skuObj.optString("sku");
                                            itemsku.name=skuObj.optString("name");
                                            itemsku.stock=skuObj.optString("stock");
                                            itemsku.selrelorPrice=skuObj.optString("selrelor_price");
                                            itemsku.presalePrice=skuObj.optString("presale_price");
                                            combinationItem.skus.add(itemsku);
                                        }
                                    }
                                }
                                combinationProductList.add(combinationItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Logs a fixed message after the stack trace; it does not say which field failed.
                LogManager.getInstance().logInfo(TAG,"组合商品sku数据解析出错");
            }
        }
    }

    /**
     * 组合内的商品详情
     * 
     */
    public class CombinationItem {
        // dataObj-item-combinations-i
        public String itemId = ""; // 组合内商品Id
        /**
         * null unless the "size" array has at least one entry.
         */
        public List<CombinationItemSku> skus;// 组合内商品sku列表
        public String type = "";// 组合内商品type
        public String isSellable = "";// 组合内商品是否可购买
        public String imageUrl = "";// 商品图片
        public String shortName = "";// 商品名称
        public String number = "";// 商品数量
        /**
         * salePrice, originalPrice and unitName are not set by parse and stay "".
         */
        public String salePrice = "";
        public String originalPrice = "";
        public String unitName = "";
    }

    /**
     * 组合内的商品sku详情
     * 
     */
    public class CombinationItemSku {
        // dataObj-item-combinations-i-size-i
        public String sku = "";// 规格Id
        public String name = "";// 规格名
        public String stock = "";// 库存数
        /**
         * Filled from "selrelor_price".
         */
        public String selrelorPrice = "";
        /**
         * Parse fills only sku, name, stock, selrelorPrice and presalePrice; the other fields stay
         * "".
         */
        public String price = "";
        public String unit = "";
        public String image = "";
        public String color = "";
        public String size = "";
        public String spec = "";
        public String limit = "";
        public String weight = "";
        public String code = "";
        public String remark = "";
        public String sort = "";
        /**
         * Filled from "presale_price".
         */
        public String presalePrice = "";// 预售价
    }
}
