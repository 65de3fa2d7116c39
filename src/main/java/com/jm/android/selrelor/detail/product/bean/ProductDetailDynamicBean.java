/*
 * Turns the "data" object of a product-detail JSON response into one bean holding the page's
 * changing values: prices, sale status, display switches, payment-plan data, rules, shop and
 * counter info, and share data. parse() first copies plain fields, then calls private helpers in a
 * fixed order. The later builders depend on fields set by earlier steps. createCoreInfoData and
 * createAddcartHandler read bottomVideoBuyBean, sellingForms, the prices and the button status.
 * createAddcartHandler also reads tag_ids and itemId. The rest of the page reads the results
 * through public fields and getters, and a few getters create an empty collection on first use.
 */
package com.jm.android.selrelor.detail.product.bean;

import android.text.TextUtils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.addcart.StockHandlerWrapper;
import com.jm.android.selrelor.detail.product.model.ProductDetailMarqueeEntity;
import com.jm.android.selrelor.detail.product.model.ProductDetailMarqueeItemEntity;
import com.jm.android.selrelor.detail.product.model.ProductDetailsTrustEntity;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.detail.views.bannerview.BrandLogo;
import com.jm.android.selrelor.handler.CommonShareParser;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.ProductInfoHandler2;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsPopEntity;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.addcart.data.CountryGlobalShippingInfo;
import com.selrelor.addcart.data.FenqiInfo;
import com.selrelor.addcart.data.StockHandler;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类承载商品所有的动态数据部分
 *
 */
public class ProductDetailDynamicBean extends BaseJsonData {

    /**
     * Set by parseCombinationInfo. It is true only when "combination_show_detail_window" reads as
     * the number 1, and false when the key is absent.
     */
    public boolean mBtnTypeVisible = false;//购买按钮的文案显示是否可以点击
    /**
     * 商品id
     */
    private String itemId = "";
    public String sale_type;
    /**
     * 商品名称
     */
    private String name = "";
    /**
     * 商品简称
     */
    private String shortName = "";
    /**
     * 商品类型
     */
    private String type = "";
    //商品类型的枚举
    private GOODS_TYPE typeEnum = new GOODS_TYPE("undefined_type");
    /**
     * 商品右上角的标记
     */
    public String right_top_icon;
    /**
     * 服务器时间
     */
    private String currentTime = "";
    /**
     * 商品的折扣
     */
    private String discount = "";
    /**
     * 商品Id
     */
    private String productId = "";
    /**
     * 商品的销售状态
     */
    private ProductInfo2.SellStatus status;
    /**
     * 商品的销售详细状态
     */
    private String statusNum;
    /**
     * 限购数量
     */
    private int limitBuyNum;
    public String size_img_rate;
    public String size_help;
    /**
     * 分期付款信息
     */
    private String fenqiQuotaMsg;
    /**
     * 分期购买tips
     */
    private String fenqiTipsMsg;
    /**
     * 分期购买状态
     */
    private String fenqiStatus;
    /**
     * 跳转url
     */
    private String fenqiUrlTag;
    /**
     * 期数销售状况
     */
    private String fenqiSaleMsg;
    /**
     * 分期的详细信息
     */
    public List<FenqiInfo> fenqiInfos;
    /**
     * 从sku进行的分期的相关操作
     */
    public Map<Integer, List<FenqiInfo>> fenQiMap = new HashMap<Integer, List<FenqiInfo>>();
    public Map<String, Integer> fenQiSkuMap = new HashMap<String, Integer>();
    /**
     * 是否是dm
     */
    private boolean isDm = false;
    private String extraData = "";
    private String statusTag = "";
    private String stocksAlarm = "";
    public String brandId = "";
    public String shipping_system_id = "";
    private String productDesc = "";
    private String displayPrice = "";
    private String paymentStartTime = "";
    private String paymentEndTime = "";
    private boolean isCheckAddress;
    /**
     * 收货地址是否展示
     */
    private boolean isShowAddress;
    public String urlScheme = "";
    /**
     * 分享信息列表
     */
    public List<ShareInfo> shareInfoList = null;
    private String secondKillTime;
    /**
     * 开始抢购时间
     */
    private String startTime;
    /**
     * 是否展示sku浮层
     */
    private boolean isShowSku = true;
    // 是否显示评论tab项的小红点
    public boolean showCommentTabDot = false;
    // 是否是电商直播的商品
    private boolean isLive = false;
    public String sellParams = "";
    /**
     * 产品是否为海淘产品
     */
    public boolean isTaxDesc = false;
    /**
     * 是否需要登录
     */
    private boolean isNeedLogin = false;
    /**
     * 是否需要短信验证码
     */
    private boolean isNeedCode = false;
    /**
     * 推荐列表的标题
     */
    public String recomSoldoutTitle;
    /**
     * 推荐列表是否展示
     */
    public boolean isRecomSoldout = false;
    public List<NoticeInfo> notices;
    // 商品增值信息是否可以显示
    private String isShowValueOfGoods;

    public String selrelorCounterTitle;
    /*** Add To Cart Handler */
    public StockHandlerWrapper stockHandler;
    /**
     * Rebuilt by parseRuleInfo from "icon_tag". It holds one entity per object entry that has a
     * non-empty "name". It is cleared only when that array exists and is non-empty.
     */
    public List<ProductDetailsRuleEntity> ruleArray = new ArrayList<ProductDetailsRuleEntity>();
    /**
     * Null until parseRuleInfo meets a "refund" or "exchange_policy" rule. It is keyed by that
     * label, so a later rule with the same label replaces the earlier copy.
     */
    public Map<String, ProductDetailsRuleEntity> refundExchangePolicyMap;//可退换政策、退换货政策
    public ProductDetailsTrustEntity entity;
    public String tag_ids;
    public String refundUrl;// 退货商品地址
    /**
     * 组合装sku浮层内容
     */
    public String mBtnTypeText;
    /**
     * Filled by parseCombinationInfo only for combination types that carry "combination_info".
     * Otherwise it stays null until getSizeAndComBinationInfo replaces it with an empty map.
     */
    Map<String, ComBinationInfo> mSizeAndComBinationInfo;
    public boolean isServiceInfo = false;
    /**
     * 是否是新的短视频更新
     */
    public String is_has_new_short_video = "0";
    /**
     * 是否是区间价格
     */
    public String is_range_price = "0";
    /**
     * Rebuilt by createCoreInfoData on each parse that has a data object. getCounterTags
     * dereferences it, so that getter needs a prior parse.
     */
    public ProductDetailCoreInfo infoCore;
    /**
     * 跑马灯信息
     */
    public ProductDetailMarqueeEntity mMarqueeEntity = new ProductDetailMarqueeEntity();
    /**
     * 卖家信息
     */
    private ShopInfo mShopInfo;
    public String promotionSet = "";
    public String defaultSku;
    public String sku_tips;
    private String tag;
    public String[] taxInfo;
    /**
     * Null unless "freight" is a JSON object. parseRuleInfo then fills it with the text and the
     * link.
     */
    public FreightInfo freight;
    /**
     * 是否首次点击购物车 第一次弹窗sku
     */
    private boolean isFirstClickWindow = false;
    private boolean isShowPromotionCard = false;
    /**
     * 是否显示口碑的tab
     */
    private boolean isShowComment = false;
    /**
     * 是否显示用户点评星级
     */
    private boolean isShowScore = false;
    /**
     * 是否显示口碑评论的好评率
     */
    private boolean isShowPraise = false;
    private boolean isShowNewCommentPop = false;//爆款新口碑开关
    private boolean isShowNewCommentSelrelor = false;
    private String anchorUid;
    private String endTime;
    public BottomVideoBuyBean bottomVideoBuyBean;
    public boolean isShowBtnQustQA; //是否显示问答模块的购物指南
    public boolean isShowDetailQA;//是否显示底部详情问答
    public boolean isShowCommentQA;//是否显示底部评论问答
    private BottomAddCartStatusBean bottomAddcartStatus;
    public boolean isShowCon = false;//是否是优惠券商品
    public String conpon_img; // 优惠券角标
    public String conpon_scheme; // 优惠券跳转schema
    public String conpon_title; // 优惠券标题
    private boolean isUnSupportRefund = false;//不支持退货标识
    public BannerPicture bannerNewVideo;//封面视频
    /**
     * Taken from "detail_comment_num" with 3 as the fallback passed to
     * ToolsDefault.toIntOrDefault.
     */
    public int pageSize;//评论请求分页数量
    private CertAuthorizationInfo certAuthorizationInfo;

    /**
     * True when either "is_show_new_comment_pop" or "is_show_new_comment_selrelor" was 1.
     */
    public boolean isShowNewComment() {
        return isShowNewCommentPop || isShowNewCommentSelrelor;
    }

    public String getTag() {
        return tag;
    }

    private String wishNumber;

    public String priceDetailText;
    public String priceDetailIsClick;
    //判断是否预售
    public boolean isPreAddCart() {
        // False when no "bottom_button" object was parsed, because bottomAddcartStatus is still
        // null. Otherwise the button bean answers.
        return bottomAddcartStatus != null && bottomAddcartStatus.isPreAddCart();
    }

    public boolean isCheckAddress() {
        return isCheckAddress;
    }

    public boolean isShowAddress() {
        return isShowAddress;
    }

    public boolean isUnSupportRefund() {
        return isUnSupportRefund;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public boolean isNeedCode() {
        return isNeedCode;
    }

    public void setIsNeedCode(boolean isNeedCode) {
        this.isNeedCode = isNeedCode;
    }

    /**
     * Set from "is_simple" by exact string comparison with "1".
     */
    public boolean isSimple = false;

    /**
     * 供应商的信息
     */
    public String supplier_info_title;
    public String supplier_info_img;
    public String shipping_city_title; // 发货地标题
    public String shipping_city_desc; // 发货地描述

    /**
     * Copied from the temporary StockHandler's defaultSkuSize at the end of createAddcartHandler,
     * after the size parsing calls have run on it.
     */
    public StockHandler.Size currSku;

    private String selrelorPriceForeign;
    private String abroadPrice;
    private String isSellable;

    public BrandLogo brandLogo;
    private String presalePrice;
    /**
     * 卖家售后
     */
    public CustomerService mCustomerService;
    public String mCurrentCountersTitle;
    public String mCurrentCountersAddress;
    public String mCurrentCountersUrl;
    public String mCurrentCountersImg;
    /**
     * Filled by parseShoppeInfo, which appends each "rebate_text" entry here in array order.
     */
    public List<String> mCurrentcountersTags = new ArrayList<String>();
    public String mCountersPromoTitle;
    public String mCountersPromoAction;
    public String sectionTitle;
    public String content;
    public String shoppe_fav_onoff;
    public String is_shoppe_fav;
    public String returnPolicyTitle;
    public String returnPolicyContent;
    public String mDeliveryModeList;
    public String mProductType;
    private String priceBottom;
    private String buyerNumber;
    private String selrelorPrice;
    private String marketPrice;
    private String buyerNumberText;
    public ProductDetailRelateDealBean relateDeal;

    public boolean showKoubeiCate;
    private List<ProductDetailsPopEntity> popActivityList;

    /**
     * parseCountryGlobalShippingInfo clears this list before refilling it, so it only reflects the
     * most recent parse.
     */
    public List<CountryGlobalShippingInfo> listCountryGlobalShippingInfo = new ArrayList<CountryGlobalShippingInfo>();


    /**
     * Entry point for the bean. Without a non-null object carrying a "data" object, no field is
     * touched. With one, plain fields are read first, then helper parsers run. Their order
     * matters: parseAddCartStatus and parseVideoBuy must come before createCoreInfoData and
     * createAddcartHandler, which read their results. parseVideoBuy always creates
     * bottomVideoBuyBean, and the two builders read its fields with no null check.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        // The base class parses the whole response object before this class looks inside "data".
        super.parse(jsonObject);
        if (jsonObject != null) {
            // optJSONObject gives null when "data" is missing or is not an object. Every later
            // step is inside this check, so such a response leaves all fields at their previous
            // values.
            JSONObject jsObject = jsonObject.optJSONObject("data");
            if (jsObject != null) {
                // "size_img" maps size keys to image URLs. BitmapUtils.findClosestSize gets the
                // map and the screen width, and its int result is turned into the string key to
                // read. For example, a result of 640 reads urlJsonDx.optString("640"). A key that
                // is not present gives an empty string.
                JSONObject urlJsonDx = jsObject.optJSONObject("size_img");
                if (urlJsonDx != null) {
                    //如果可以解析 就去解析图片
                    int count = BitmapUtils.findClosestSize(urlJsonDx, DensityUtils.getScreenWidth());
                    // size_help keeps its old value when "size_img" is missing. It is only
                    // assigned inside this check.
                    size_help = urlJsonDx.optString(String.valueOf(count));
                }
                size_img_rate = jsObject.optString("size_img_rate");
                itemId = jsObject.optString("item_id");
                type = jsObject.optString("type");
                //默认选择的sku尺寸
                defaultSku = jsObject.optString("default_sku");
                sku_tips = jsObject.optString("sku_tips");
                // Joins the "tag_ids" entries with commas and no trailing comma. For example,
                // ["3","7","9"] becomes "3,7,9" and ["5"] becomes "5". A missing or empty array
                // leaves tag_ids unchanged, and it is later handed to the stock handler as tag_id.
                JSONArray tag_idsJsonArray = jsObject.optJSONArray("tag_ids");
                if (tag_idsJsonArray != null && tag_idsJsonArray.length() > 0) {
                    String counters_tag = null;
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < tag_idsJsonArray.length(); i++) {
                        counters_tag = tag_idsJsonArray.optString(i);
                        sb.append(counters_tag);
                        if (i != tag_idsJsonArray.length() - 1)
                            sb.append(",");
                    }
                    tag_ids = sb.toString();
                }
                sale_type = jsObject.optString("sale_type");
                // The enum is derived from both "type" and "show_category", while the type string
                // itself is kept unchanged in the field above.
                typeEnum = GOODS_TYPE.getJumpTypeByText(jsObject.optString("type"), jsObject.optString("show_category"));
                //显示价格
                displayPrice = jsObject.optString("display_price");
                //商品名
                name = jsObject.optString("name");
                //商品简称
                shortName = jsObject.optString("short_name");

                discount = jsObject.optString("discount");

                productId = jsObject.optString("product_id");

                //闪购抢购商品秒杀的开始时间
                startTime = jsObject.optString("start_time");

                //闪购抢购商品秒杀的结束时间
                endTime = jsObject.optString("end_time");
                //限时抢购商品剩余秒数
                secondKillTime = jsObject.optString("second_kill_time");
                // A local clock value rather than a server field: whole device seconds plus
                // DynamicInitHandler.syncTime, stored as text. For example, 10500 ms
                // integer-divides to 10, and with syncTime 3 the result is "13".
                currentTime = String.valueOf(System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime);
                //产品状态 供售 预售 下架
                status = ProductInfo2.SellStatus.parse(jsObject.optString("status"));
                //产品卖的形式 普通 预售
                sellingForms = ProductInfo2.SellForm.getTypeByText(jsObject.optString("selling_forms"));
                // sellingForms, set just above, must be set before createCoreInfoData and
                // createAddcartHandler run. Both copy it, and the add-cart builder calls
                // isPreSell() on it.
                statusNum = jsObject.optString("status_num");

                selrelorPrice = jsObject.optString("selrelor_price");

                marketPrice = jsObject.optString("market_price");

                presalePrice = jsObject.optString("presale_price");


                buyerNumber = jsObject.optString("buyer_number");

                buyerNumberText = jsObject.optString("buyer_number_text");
                wishNumber = jsObject.optString("wish_number");

                priceBottom = jsObject.optString("price_bottom");

                selrelorPriceForeign = jsObject.optString("selrelor_price_foreign");
                abroadPrice = jsObject.optString("abroad_price");

                // Each of these optInt flags is true only for the value 1. The string "1" also
                // counts, because optInt coerces numeric strings. A missing, non-numeric or other
                // value gives false. "show_comment_tab_dot" below is different: it is changed only
                // when the key exists, and otherwise it keeps its current value.
                isShowComment = jsObject.optInt("is_show_comment") == 1;

                isShowValueOfGoods = jsObject.optString("is_show_value_of_goods");

                isShowNewCommentPop = jsObject.optInt("is_show_new_comment_pop") == 1;
                isShowNewCommentSelrelor = jsObject.optInt("is_show_new_comment_selrelor") == 1;


                //口碑tab上的小红点
                if (jsObject.has("show_comment_tab_dot"))
                    showCommentTabDot = "1".equals(jsObject.optString("show_comment_tab_dot"));

                // isShowPraise comes from the "is_show_koubei" key, and isShowScore from
                // "is_show_score".
                isShowPraise = jsObject.optInt("is_show_koubei") == 1;


                isShowScore = jsObject.optInt("is_show_score") == 1;

                //默认的sku是否显示的隐藏的字段
                isShowSku = jsObject.optInt("show_sku") == 1;

                // As with "show_sku" just above, a missing key reads as 0. So isShowSku, which
                // starts as true, becomes false after any parse whose data lacks "show_sku".
                showKoubeiCate = jsObject.optInt("show_kou_bei_cate") == 1;

                isShowPromotionCard = jsObject.optInt("detail_page_show_promocard") == 1;

                // isFirstClickWindow can later be changed by setFirstClickWindow. This parse
                // overwrites whatever was set before.
                isFirstClickWindow = jsObject.optInt("is_first_click_window") == 1;
                //判断是否是dm
                isDm = jsObject.optInt("is_dm") == 1;
                //限购数量
                limitBuyNum = ToolsDefault.toIntOrDefault(jsObject.optString("limit_buy_detail_sku_num"), Integer.MAX_VALUE);
                extraData = jsObject.optString("extra_data");
                promotionSet = jsObject.optString("promotion_set");
                //商品的动态状态
                statusTag = jsObject.optString("status_tag");
                stocksAlarm = jsObject.optString("stocks_alarm");

                brandId = jsObject.optString("brand_id");

                productDesc = jsObject.optString("product_desc");

                shipping_system_id = jsObject.optString("shipping_system_id");

                paymentStartTime = jsObject.optString("payment_start_time");

                paymentEndTime = jsObject.optString("payment_end_time");

                right_top_icon = jsObject.optString("right_top_icon");

                // If the comment page size text cannot be used, 3 is the value supplied as the
                // fallback.
                pageSize = ToolsDefault.toIntOrDefault(jsObject.optString("detail_comment_num"), 3);

                urlScheme = jsObject.optString("url_schema");

                sellParams = jsObject.optString("sellparams");
                anchorUid = jsObject.optString("anchor_uid");

                tag = jsObject.optString("tag");

                // These switches compare optString output with "1". A JSON number 1 or the string
                // "1" both match. Any other value, or a missing key, gives false.
                isCheckAddress = "1".equals(jsObject.optString("is_check_delivery_address"));
                isShowAddress = "1".equals(jsObject.optString("is_show_delivery_address"));
                isShowDetailQA = "1".equals(jsObject.optString("quiz_module_detail"));
                isShowCommentQA = "1".equals(jsObject.optString("comment_list"));
                isShowBtnQustQA = "1".equals(jsObject.optString("graphic_details_other"));
                // isUnSupportRefund takes its value from "is_support_refund_window", exactly as
                // written here.
                isUnSupportRefund = "1".equals(jsObject.optString("is_support_refund_window"));
                isServiceInfo = "1".equals(jsObject.optString("is_service_info"));
                is_has_new_short_video = jsObject.optString("is_has_new_short_video");
                is_range_price = jsObject.optString("is_range_price");

                // The first group of helpers reads independent sections, and none of them depends
                // on another's output.
                parseNoticeInfo(jsObject);
                parseConponList(jsObject);
                parseSupplierInfo(jsObject);
                parseShippingCity(jsObject);
                parseCountryGlobalShippingInfo(jsObject);


                // "product_detail_price_text" is optional. Without it, priceDetailText and
                // priceDetailIsClick keep their previous values.
                isSimple = "1".equals(jsObject.optString("is_simple"));
                JSONObject object = jsObject.optJSONObject("product_detail_price_text");
                if (object != null) {
                    priceDetailText = object.optString("title");
                    priceDetailIsClick = object.optString("is_click");
                }
                // Parsing overwrites any value set earlier through setIsNeedLogin or
                // setIsNeedCode.
                isNeedLogin = "1".equals(jsObject.optString("is_need_login"));
                isNeedCode = "1".equals(jsObject.optString("is_need_code"));
                recomSoldoutTitle = jsObject.optString("recommend_soldout_title");
                isRecomSoldout = "1".equals(jsObject.optString("recommend_soldout_status"));
                selrelorCounterTitle = jsObject.optString("selrelor_counter_title");
                // parseRelateDeal and paraseActivityList replace their results only when their
                // sections are non-empty. The old values stay otherwise.
                parseRelateDeal(jsObject);
                paraseActivityList(jsObject);
                //分期购买的信息
                parseSizeFenQi(jsObject);

                parseShopInfo(jsObject);

                parsePriceDes(jsObject);

                parseCombinationInfo(jsObject);

                parseFenqiInfo(jsObject);

                parseRuleInfo(jsObject);

                parseTrustInfo(jsObject);

                // Must run before createAddcartHandler, which copies the button texts, style and
                // actions from bottomAddcartStatus.
                parseAddCartStatus(jsObject);

                parseVideoBuy(jsObject);

                // createCoreInfoData reads fields assigned earlier in this method and
                // bottomVideoBuyBean. That bean is created by parseVideoBuy two lines up.
                createCoreInfoData(jsObject);

                // Builds a new add-to-cart wrapper each time, from fields parsed above and from
                // bottom_button and video_buy.
                createAddcartHandler(jsObject);

                parseMarqueeInfo(jsObject);

                parseCustomerServiceInfo(jsObject);

                parseShoppeInfo(jsObject);

                parseCountersInfo(jsObject);

                parseReturnPolicyInfo(jsObject);

                parseNewVideo(jsObject);

                // A BrandLogo is created whenever the key exists, even if its value is not an
                // object. In that case its parse receives null.
                if (jsObject.has("brand_logo")) {
                    brandLogo = new BrandLogo();
                    brandLogo.parse(jsObject.optJSONObject("brand_logo"));
                }
                // A parse failure is logged and clears the list. A missing "share_info" array
                // leaves the previous list in place.
                try {
                    JSONArray ja = jsObject.optJSONArray("share_info");
                    if (ja != null)
                        this.shareInfoList = CommonShareParser.parseShareList(ja);
                } catch (Exception e) {
                    // The log message is kept unchanged in the app's language.
                    LogManager.getInstance().logInfo("Product", "共享解析错误");
                    this.shareInfoList = null;
                }

            }

        }
    }


    /**
     * Rebuilds the list from "country_global_shipping_info", skipping entries for which
     * parseToEntity returns null.
     */
    private void parseCountryGlobalShippingInfo(JSONObject jsObject) {
        try {
            // Cleared first, so a data object without the array leaves the list empty.
            listCountryGlobalShippingInfo.clear();
            JSONArray ja = jsObject.optJSONArray("country_global_shipping_info");
            if (ja != null) {
                for (int k = 0; k < ja.length(); k++) {
                    // optJSONObject gives null for a non-object element. That null is passed to
                    // parseToEntity, and the add just below is skipped when it returns null.
                    CountryGlobalShippingInfo info = CountryGlobalShippingInfo.parseToEntity(ja.optJSONObject(k));
                    if (info != null)
                        listCountryGlobalShippingInfo.add(info);
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop. Entries added before it remain in the list.
            e.printStackTrace();
        }
    }

    /**
     * Both fields keep their previous values unless "shipping_city" is an object.
     */
    private void parseShippingCity(JSONObject jsondata) {
        if (jsondata != null) {
            JSONObject conponInfo = jsondata.optJSONObject("shipping_city");
            if (conponInfo != null) {
                shipping_city_title = conponInfo.optString("title");
                shipping_city_desc = conponInfo.optString("desc");
            }
        }
    }


    /**
     * Both fields keep their previous values unless "supplier_info" is an object.
     */
    private void parseSupplierInfo(JSONObject jsondata) {
        if (jsondata != null) {
            JSONObject conponInfo = jsondata.optJSONObject("supplier_info");
            if (conponInfo != null) {
                supplier_info_title = conponInfo.optString("title");
                supplier_info_img = conponInfo.optString("img");
            }
        }
    }

    /**
     * The coupon section is optional. All four fields change only when "conpon_list" is an object.
     */
    private void parseConponList(JSONObject jsondata) {
        if (jsondata != null) {
            JSONObject conponInfo = jsondata.optJSONObject("conpon_list");
            if (conponInfo != null) {
                // The coupon switch is on only for the exact text "1".
                isShowCon = "1".equals(conponInfo.optString("conpon_onoff"));
                JSONObject imgObject = conponInfo.optJSONObject("conpon_img");
                if (imgObject != null) {
                    // The same size-key lookup as for "size_img". The int chosen for the screen
                    // width picks the key of the badge URL.
                    int count = BitmapUtils.findClosestSize(imgObject, DensityUtils.getScreenWidth());
                    conpon_img = imgObject.optString(String.valueOf(count));
                }
                conpon_scheme = conponInfo.optString("conpon_scheme");
                conpon_title = conponInfo.optString("conpon_title");
            }
        }
    }

    /**
     * True only when the raw "is_has_new_short_video" text, as last parsed, is exactly "1". A
     * missing key gives "" and so false.
     */
    public boolean isShortNewVideo(){
        return "1".equals(is_has_new_short_video);
    }

    /**
     * Builds bannerNewVideo only when "new_video_info" is a non-empty object. Otherwise the
     * previous value stays.
     */
    private void parseNewVideo(JSONObject jsondata) {
        if (jsondata != null) {
            JSONObject videoInfo = jsondata.optJSONObject("new_video_info");
            // An empty object {} is treated like a missing one.
            if (videoInfo != null && videoInfo.length() > 0) {
                bannerNewVideo = new BannerPicture();
                bannerNewVideo.imageUrl = videoInfo.optString("short_video_url");
                // The video URL goes into imageUrl, and the post id is stored in coverUrl. The
                // cover image chosen below goes into thumbUrl.
                bannerNewVideo.coverUrl = videoInfo.optString("post_id");
                bannerNewVideo.extraInfo = videoInfo.optString("video_detail_url");
                JSONObject urlJsonDx = videoInfo.optJSONObject("short_video_cover_url");
                if (urlJsonDx != null) {
                    //如果可以解析 就去解析图片
                    int count = BitmapUtils.findClosestSize(urlJsonDx, DensityUtils.getScreenWidth());
                    bannerNewVideo.thumbUrl = urlJsonDx.optString(String.valueOf(count));
                }
                // A fixed type of 2 is set before parseVideoInfo reads any extra fields from the
                // same object.
                bannerNewVideo.type = 2;
                // parseVideoInfo runs last, so anything it sets can override the fields assigned
                // above.
                bannerNewVideo.parseVideoInfo(videoInfo);
            }
        }
    }


    /**
     * Builds a StockHandler from this bean's parsed fields and the raw data, then wraps it in a
     * fresh StockHandlerWrapper. Preconditions: bottomVideoBuyBean must be non-null and
     * sellingForms must be set, because both are dereferenced. bottomAddcartStatus may be null,
     * and in that case the wrapper's button fields keep their initial values.
     */
    private void createAddcartHandler(JSONObject jsObject) {

        if (jsObject != null) {
            // The old wrapper is dropped. Anything held onto it elsewhere keeps the previous
            // handler.
            stockHandler = new StockHandlerWrapper();
            StockHandler stockHandler$Temp = new StockHandler();

            // The handler lets out-of-stock SKUs be clicked only when "sku_no_stock_click" is
            // exactly "1".
            stockHandler$Temp.noStockCanClick = TextUtils.equals(jsObject.optString("sku_no_stock_click"), "1");
            stockHandler$Temp.itemId = itemId;
            // buy_type receives "1" or "0" from parseVideoBuy. The other video-buy values are null
            // when no "video_buy" object was present.
            stockHandler$Temp.buy_type = bottomVideoBuyBean.isVideoBuy;
            stockHandler$Temp.videobuy_task_price = bottomVideoBuyBean.task_price;
            stockHandler$Temp.directPay_text = bottomVideoBuyBean.directPay_text;
            stockHandler$Temp.sku_price_tag = bottomVideoBuyBean.sku_price_tag;
            stockHandler$Temp.limit_num = bottomVideoBuyBean.limit_num;
            stockHandler$Temp.limit_text = bottomVideoBuyBean.limit_text;
            stockHandler$Temp.tag_id = tag_ids;
            stockHandler$Temp.productId = productId;
            stockHandler$Temp.sellForms = jsObject.optString("selling_forms");
            stockHandler$Temp.status = jsObject.optString("status");
            stockHandler$Temp.sku_tips = jsObject.optString("sku_tips");

            // The button texts and the cart style come only from a parsed "bottom_button".
            if (bottomAddcartStatus != null) {
                stockHandler.mainButtonText = bottomAddcartStatus.getDisplayText();
                stockHandler.directButtonText = bottomAddcartStatus.getDirect_text();
                stockHandler.cartMode = bottomAddcartStatus.getStyleType();
            }

            // defaultPrice and selrelorPrice both start from the same "selrelor_price" text.
            stockHandler$Temp.defaultPrice = selrelorPrice;
            stockHandler$Temp.selrelorPrice = selrelorPrice;
            stockHandler$Temp.marketPrice = marketPrice;
            stockHandler$Temp.presellPrice = presalePrice;
            stockHandler$Temp.discount = discount;

            // showCartBigImgAb changes only when the key is present. Otherwise the handler keeps
            // its own default.
            if (jsObject.has("show_cart_big_img_ab")) {
                stockHandler$Temp.showCartBigImgAb = jsObject.optString("show_cart_big_img_ab");
            }
            if (jsObject.has("show_cart_big_img_onoff")) {
                // The flag becomes true when the value is "0" and false for any other value, and
                // it is set only when the key exists.
                stockHandler$Temp.showCartBigImgOnoff = "0".equals(jsObject.optString("show_cart_big_img_onoff"));
            }
            stockHandler$Temp.valueOfGoods = isShowValueOfGoods;
            // Without an "add_cart_info" object, neither scheme is copied and none of the control
            // flags below are set.
            JSONObject addcart_info = jsObject.optJSONObject("add_cart_info");
            if (addcart_info != null) {
                // The add-cart scheme is stored on both the wrapper and the handler. The detail
                // page scheme goes to the handler alone.
                stockHandler.schemeUrl = addcart_info.optString("schema");
                stockHandler$Temp.addcart_scheme = stockHandler.schemeUrl;
                stockHandler$Temp.detail_scheme = urlScheme;
                JSONObject control_node = addcart_info.optJSONObject("control_node");
                if (control_node != null) {
                    // The control flags are each true only for the exact text "1" in their
                    // "control_node" keys.
                    stockHandler$Temp.controlInfo.needStock = "1".equals(control_node.optString("need_stock"));
                    stockHandler$Temp.controlInfo.needAlarm = "1".equals(control_node.optString("need_alarm"));
                    stockHandler$Temp.controlInfo.needVerify = "1".equals(control_node.optString("need_verify_code"));
                    stockHandler$Temp.controlInfo.needPhone = "1".equals(control_node.optString("need_verify_phone"));
                    stockHandler$Temp.controlInfo.showDm = "1".equals(control_node.optString("show_dm"));
                    stockHandler$Temp.controlInfo.showRefund = "1".equals(control_node.optString("show_refund"));

                    // The five wrapper fields below are assigned only when "control_node" is an
                    // object (the two actions also need a parsed "bottom_button"); otherwise they
                    // keep the wrapper's initial values.
                    if (bottomAddcartStatus != null) {
                        stockHandler.confirmAction = bottomAddcartStatus.getAction();
                        stockHandler.directAction = bottomAddcartStatus.getDirect_action();
                    }
                    // showSkuBoard comes from "need_login_direct_add", needLogin from
                    // "need_login_normal_add", and scrollBottom from "need_login", as written.
                    stockHandler.showSkuBoard = "1".equals(control_node.optString("need_login_direct_add"));
                    stockHandler.needLogin = "1".equals(control_node.optString("need_login_normal_add"));
                    stockHandler.scrollBottom = "1".equals(control_node.optString("need_login"));
                }
            }
            // 购买形式
            stockHandler$Temp.isPresell = sellingForms.isPreSell();
            // 预售
            stockHandler$Temp.wishTime = startTime;
            stockHandler$Temp.defaultSku = defaultSku;
            stockHandler$Temp.limitBuyNum = limitBuyNum;
            // Compared with TextUtils.equals, so a missing key gives "" and false.
            stockHandler$Temp.showSingleSkuview = TextUtils.equals("1", jsObject.optString("show_single_skuview"));
            stockHandler$Temp.product_type = jsObject.optString("product_type");
            stockHandler$Temp.delivery_mode = jsObject.optString("delivery_mode");
            // The three parse calls read size attributes, sizes and per-size instalment data from
            // the raw object. defaultSku and limitBuyNum are assigned before them, and the
            // handler's defaultSkuSize is copied into currSku only after them.
            stockHandler$Temp.parseSizeAttr(jsObject);
            stockHandler$Temp.parseSize(jsObject);
            stockHandler$Temp.parseSizeFenQi(jsObject);
            stockHandler$Temp.displayPrice = jsObject.optString("display_price");
            //根据默认选择的规格去设置默认的Sku

            currSku = stockHandler$Temp.defaultSkuSize;
            stockHandler$Temp.type = type;
            // Handed to the wrapper last, once every field and the size parsing are complete.
            stockHandler.setStockHandler(stockHandler$Temp);

        }
    }

    /**
     * Builds a fresh ProductDetailCoreInfo: header fields, tag lists, the price bean and the
     * presale stages. It reads status, sellingForms, the prices, is_range_price and
     * bottomVideoBuyBean. All of these are set earlier in parse.
     */
    private void createCoreInfoData(JSONObject jsObject) {
        if (jsObject != null) {
            // A new instance each time, so values from an earlier parse are not carried over.
            infoCore = new ProductDetailCoreInfo();

            infoCore.buyerNumberMonth = jsObject.optString("buyer_number_month");
            infoCore.templateType = jsObject.optString("temp_type");
            infoCore.name_position = jsObject.optString("name_position");
            //jm_owner 左上角的logo baoyou 包邮 ferme 海淘
            if (jsObject.has("special_tags")) {
                // The tags are collected in the order "jm_owner", "baoyou", "ferme", and empty
                // values are skipped. A present "special_tags" key whose value is not an object
                // yields an empty list. When the key is absent, specialTags is never assigned.
                List<String> specialTags = new ArrayList<String>();
                JSONObject specialTagsJso = jsObject.optJSONObject("special_tags");
                if (specialTagsJso != null) {
                    if (!TextUtils.isEmpty(specialTagsJso.optString("jm_owner"))) {
                        specialTags.add(specialTagsJso.optString("jm_owner"));
                    }
                    if (!TextUtils.isEmpty(specialTagsJso.optString("baoyou"))) {
                        specialTags.add(specialTagsJso.optString("baoyou"));
                    }
                    if (!TextUtils.isEmpty(specialTagsJso.optString("ferme"))) {
                        specialTags.add(specialTagsJso.optString("ferme"));
                    }
                }
                infoCore.specialTags = specialTags;
            }
            // "counters_tags" becomes a list of strings in array order. A present key whose value
            // is not an array gives an empty list, and that list is what getCounterTags joins.
            if (jsObject.has("counters_tags")) {
                List<String> countersTags = new ArrayList<String>();
                JSONArray jsonArrCounters = jsObject.optJSONArray("counters_tags");
                if (jsonArrCounters != null && jsonArrCounters.length() > 0) {
                    String counters_tag = null;
                    for (int i = 0; i < jsonArrCounters.length(); i++) {
                        counters_tag = jsonArrCounters.optString(i);
                        countersTags.add(counters_tag);
                    }
                }
                infoCore.countersTags = countersTags;
            }
            // The "see more" title and URL are set only when "check_more_tag" is an object.
            JSONObject check_more_tg = jsObject.optJSONObject("check_more_tag");
            if (check_more_tg != null) {
                infoCore.check_more_title = check_more_tg.optString("title");
                infoCore.check_more_url = check_more_tg.optString("url");
            }

            // The price bean mixes parsed fields with "countdown_text", which is read from the raw
            // data here.
            ProductDetailPriceBean detailPrice = new ProductDetailPriceBean();
            detailPrice.sellForm = sellingForms;
            detailPrice.sellStatus = status;
            detailPrice.buyerNum = buyerNumberText;
            detailPrice.countdownText = jsObject.optString("countdown_text");
            detailPrice.endTime = endTime;
            detailPrice.startTime = startTime;
            detailPrice.marketPrice = marketPrice;
            detailPrice.displayPrice = displayPrice;
            detailPrice.presellPrice = presalePrice;
            // totalPrice and salePrice both take the same "selrelor_price" value.
            detailPrice.totalPrice = selrelorPrice;
            detailPrice.salePrice = selrelorPrice;
            detailPrice.paymentStartTime = paymentStartTime;
            detailPrice.paymentEndTime = paymentEndTime;
            detailPrice.isRangePrice = is_range_price;
            // show_countdown is null unless a "video_buy" object was present.
            detailPrice.isDealTimeVideoBuy = bottomVideoBuyBean.show_countdown;
            infoCore.detailPrice = detailPrice;
            List<String> payPeriods = new ArrayList<String>();
            List<String> stepTimes = new ArrayList<String>();
            // The presale stage data are read only from a "presale_explain" object. Otherwise both
            // lists stay empty.
            JSONObject jsoPresale = jsObject.has("presale_explain") ? jsObject.optJSONObject("presale_explain") : null;
            if (jsoPresale != null) {
                // The stage is stored as a number: "deposit" is 0, "payment" is 1 and "deliver" is
                // 2. Any other text leaves payStep at its initial value.
                String status = jsoPresale.optString("status");
                // 预售的支付阶段：0 定金 1 尾款 2 发货
                if ("deposit".equals(status)) {
                    infoCore.payStep = 0;
                } else if ("payment".equals(status)) {
                    infoCore.payStep = 1;
                } else if ("deliver".equals(status)) {
                    infoCore.payStep = 2;
                }

                // Each stage found adds one entry to both lists together, so descriptions and
                // dates share an index. Stages that are missing are skipped. For example, with
                // only payment and deliver present, index 0 is the payment stage, while payStep is
                // still 1.
                JSONObject jsoDeposit = jsoPresale.optJSONObject("deposit");
                if (jsoDeposit != null) {
                    payPeriods.add(jsoDeposit.optString("desc"));
                    stepTimes.add(jsoDeposit.optString("date"));
                }
                JSONObject jsoPayment = jsoPresale.optJSONObject("payment");
                if (jsoPayment != null) {
                    payPeriods.add(jsoPayment.optString("desc"));
                    stepTimes.add(jsoPayment.optString("date"));
                }
                JSONObject jsoDeliver = jsoPresale.optJSONObject("deliver");
                if (jsoDeliver != null) {
                    payPeriods.add(jsoDeliver.optString("desc"));
                    stepTimes.add(jsoDeliver.optString("date"));
                }
            }
            // Assigned even without presale data, so both lists are never null after this method.
            infoCore.payPeriodList = payPeriods;
            infoCore.stepTimes = stepTimes;
        }
    }

    /**
     * notices is replaced only when "notice" is a non-empty array. Each element gets a NoticeInfo.
     * A non-object element passes null to parseNotice and still adds an entry.
     */
    private void parseNoticeInfo(JSONObject jsonData) {
        JSONArray jsonArrNotice = jsonData.optJSONArray("notice");
        if (jsonArrNotice != null && jsonArrNotice.length() > 0) {
            notices = new ArrayList<NoticeInfo>();
            for (int i = 0; i < jsonArrNotice.length(); i++) {
                // optJSONObject returns null for a non-object element.
                JSONObject jsonObject = jsonArrNotice.optJSONObject(i);
                NoticeInfo notice = new NoticeInfo();
                notice.parseNotice(jsonObject);
                notices.add(notice);
            }
        }
    }

    /**
     * Builds bottomAddcartStatus from a "bottom_button" object. Without one, both it and
     * cartAction keep their previous values.
     */
    private void parseAddCartStatus(JSONObject jsonObject) {
        JSONObject bottomBtnJso = jsonObject.optJSONObject("bottom_button");
        if (bottomBtnJso != null) {
            bottomAddcartStatus = new BottomAddCartStatusBean();
            bottomAddcartStatus.setStyleType(bottomBtnJso.optString("type"));
            bottomAddcartStatus.setAction(bottomBtnJso.optString("action"));
            bottomAddcartStatus.setDisplayText(bottomBtnJso.optString("display_text"));
            bottomAddcartStatus.setShopUrl(bottomBtnJso.optString("shop_url"));
            bottomAddcartStatus.setUrlScheme(bottomBtnJso.optString("url_scheme"));
            bottomAddcartStatus.setDirect_text(bottomBtnJso.optString("direct_text"));
            bottomAddcartStatus.setDirect_action(bottomBtnJso.optString("direct_action"));
            // cartAction is derived from the button's "action" text through
            // SettingAccountForms.getTypeByText. It starts as ADDCART until a bottom_button is
            // parsed.
            cartAction = ProductInfo2.SettingAccountForms.getTypeByText(bottomAddcartStatus.getAction());
            bottomAddcartStatus.is_show_ba = bottomBtnJso.optString("is_show_ba");
            bottomAddcartStatus.url_ba = bottomBtnJso.optString("url_ba");
        }
    }


    /**
     * Always creates a new BottomVideoBuyBean, so later code can read it without a null check.
     * isVideoBuy marks whether "video_buy" was present: "1" if it was, "0" if not.
     */
    private void parseVideoBuy(JSONObject jsonObject) {
        JSONObject videoBuyJson = jsonObject.optJSONObject("video_buy");
        // Created before the presence check, so even a response with no video buy section leaves a
        // non-null bean.
        bottomVideoBuyBean = new BottomVideoBuyBean();
        if (videoBuyJson != null) {
            // optLong gives 0 when "end_time" is missing or not numeric.
            bottomVideoBuyBean.count_down_end_time = videoBuyJson.optLong("end_time");
            bottomVideoBuyBean.isVideoBuy = "1";

            JSONObject countDownInfo = videoBuyJson.optJSONObject("count_down_info");

            if (countDownInfo != null)
                bottomVideoBuyBean.count = countDownInfo.optString("count");

            JSONObject bottomInfo = videoBuyJson.optJSONObject("bottom_bar");

            if (bottomInfo != null) {
                bottomVideoBuyBean.origin_price = bottomInfo.optString("origin_price");
                bottomVideoBuyBean.task_text = bottomInfo.optString("task_text");
                bottomVideoBuyBean.status = bottomInfo.optString("status");
                bottomVideoBuyBean.task_url = bottomInfo.optString("task_url");
            }

            bottomVideoBuyBean.task_price = videoBuyJson.optString("task_price");
            bottomVideoBuyBean.directPay_text = videoBuyJson.optString("directPay_text");
            bottomVideoBuyBean.sku_price_tag = videoBuyJson.optString("sku_price_tag");
            bottomVideoBuyBean.limit_num = videoBuyJson.optString("limit_num");
            bottomVideoBuyBean.limit_text = videoBuyJson.optString("limit_text");
            bottomVideoBuyBean.show_countdown = videoBuyJson.optString("show_countdown");


        } else {
            bottomVideoBuyBean.isVideoBuy = "0";
        }

    }

    /**
     * Reads the "current_counter" section. The title, address, URL, image and fav flags are each
     * assigned only when present as objects or keys, as nested below.
     */
    private void parseShoppeInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject countersObj = jsonObject.optJSONObject("current_counter");
            if (countersObj != null) {
                mCurrentCountersTitle = countersObj.optString("title");
                mCurrentCountersAddress = countersObj.optString("address");
                mCurrentCountersUrl = countersObj.optString("url");
                JSONObject imgObject = countersObj.optJSONObject("img");
                if (imgObject != null) {
                    int count = BitmapUtils.findClosestSize(imgObject, DensityUtils.getScreenWidth());
                    mCurrentCountersImg = imgObject.optString(String.valueOf(count));
                }
                // The rebate texts are appended to mCurrentcountersTags in array order.
                JSONArray jsonArrCounters = countersObj.optJSONArray("rebate_text");
                if (jsonArrCounters != null && jsonArrCounters.length() > 0) {
                    String counters_tag = null;
                    for (int i = 0; i < jsonArrCounters.length(); i++) {
                        counters_tag = jsonArrCounters.optString(i);
                        mCurrentcountersTags.add(counters_tag);
                    }
                }
                JSONObject favObj = countersObj.optJSONObject("shoppe_fav");
                if (favObj != null) {
                    shoppe_fav_onoff = favObj.optString("shoppe_fav_onoff");
                    is_shoppe_fav = favObj.optString("is_shoppe_fav");
                }
            }
        }
    }

    /**
     * The promo fields come from "counters_detail" only when it is an object. product_type and
     * delivery_mode are read from the top-level data regardless.
     */
    private void parseCountersInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject countersObj = jsonObject.optJSONObject("counters_detail");
            if (countersObj != null) {
                mCountersPromoTitle = countersObj.optString("title");
                mCountersPromoAction = countersObj.optString("action");
                sectionTitle = countersObj.optString("section_title");
                content = countersObj.optString("content");
            }

            // These two raw strings are also read into the stock handler by createAddcartHandler.
            mProductType = jsonObject.optString("product_type");
            mDeliveryModeList = jsonObject.optString("delivery_mode");
        }
    }

    private void parseReturnPolicyInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject returnPolicyObj = jsonObject.optJSONObject("return_policy");
            if (returnPolicyObj != null) {
                returnPolicyTitle = returnPolicyObj.optString("title");
                returnPolicyContent = returnPolicyObj.optString("content");
            }
        }
    }

    public BottomAddCartStatusBean getBottomAddcartStatus() {
        return bottomAddcartStatus;
    }

    /**
     * Reads the combination button text and switch, and builds the per-size combination map only
     * for combination goods.
     */
    private void parseCombinationInfo(JSONObject jsonObject) {
        mBtnTypeText = jsonObject.optString("combination_des");
        //组合装sku按钮是否可点 点击后弹出sku浮层
        mBtnTypeVisible = jsonObject.optInt("combination_show_detail_window", 0) == 1;
        // A substring test on the parsed "type". Any type text containing "combination" qualifies.
        // type is never null here, because optString gives "" for a missing key.
        if (type.contains("combination")) {
            if (jsonObject.has("combination_info"))
                mSizeAndComBinationInfo = ComBinationInfo.parseToJson(jsonObject);
        }

    }

    /**
     * The fen_qi fields change only when "fen_qi" is an object. fenqiTipsMsg is not touched here.
     */
    private void parseFenqiInfo(JSONObject jsonObject) {
        if (jsonObject.has("fen_qi")) {
            JSONObject jo = jsonObject.optJSONObject("fen_qi");
            if (jo != null) {
                fenqiQuotaMsg = jo.optString("quota_msg");
                fenqiStatus = jo.optString("status");
                fenqiUrlTag = jo.optString("url_tag");
                fenqiSaleMsg = jo.optString("sale_msg");
                // FenqiInfo.parseToJson receives the whole data object, not the "fen_qi" child.
                fenqiInfos = FenqiInfo.parseToJson(jsonObject);
            }
        }
    }

    /**
     * Fills freight from "freight", then turns "icon_tag" entries into rule entities. While doing
     * so it records refundUrl, the refund and exchange map, and isTaxDesc.
     */
    private void parseRuleInfo(JSONObject jsonObject) {
        JSONObject freightObj = jsonObject.optJSONObject("freight");
        if (freightObj != null) {
            freight = new FreightInfo();
            freight.setTitle(freightObj.optString("text"));
            freight.setHref_url(freightObj.optString("href_url"));
        }
        // An absent or empty "icon_tag" leaves ruleArray, refundUrl and the map exactly as they
        // were.
        JSONArray iconArray = jsonObject.optJSONArray("icon_tag");
        if (iconArray != null && iconArray.length() > 0) {
            ruleArray.clear();
            for (int i = 0; i < iconArray.length(); i++) {
                JSONObject iconObject = null;
                try {
                    // Non-object elements are skipped. get() can only throw here for an index out
                    // of range.
                    Object iconItem = iconArray.get(i);
                    if (iconItem instanceof JSONObject) {
                        iconObject = (JSONObject) iconItem;
                    }
                } catch (JSONException e) {
                    // Stack traces are printed only when ServerUrls.flagCh is set.
                    if (ServerUrls.flagCh)
                        e.printStackTrace();
                }
                if (iconObject != null) {
                    ProductDetailsRuleEntity entity = new ProductDetailsRuleEntity();
                    // An entry whose "name" is empty is dropped entirely. It is not added to
                    // ruleArray, the refund map or the tax check.
                    if (!TextUtils.isEmpty(iconObject.optString("name"))) {
                        entity.setRuleName(iconObject.optString("name"));
                        entity.setRuleContent(iconObject.optString("text"));
                        entity.setRuleLabel(iconObject.optString("label"));
                        entity.setRuleUrlTag(iconObject.optString("url_tag"));
                        // A "refund" entry sets refundUrl from its url_tag. With several refund
                        // entries, the last one wins.
                        if ("refund".equals(entity.getRuleLabel())) {
                            refundUrl = entity.getRuleUrlTag();
                        }
                        // The map stores a separate copy of the rule's name, label, url tag and
                        // content, not the entity added to ruleArray.
                        if ("refund".equals(entity.getRuleLabel()) || "exchange_policy".equals(entity.getRuleLabel())) {
                            if (refundExchangePolicyMap == null) {
                                refundExchangePolicyMap = new HashMap<String, ProductDetailsRuleEntity>();
                            }
                            ProductDetailsRuleEntity prodRule = new ProductDetailsRuleEntity();
                            prodRule.setRuleName(entity.getRuleName());
                            prodRule.setRuleLabel(entity.getRuleLabel());
                            prodRule.setRuleUrlTag(entity.getRuleUrlTag());
                            prodRule.setRuleContent(entity.getRuleContent());
                            refundExchangePolicyMap.put(entity.getRuleLabel(), prodRule);
                        }
                        entity.setRuleGroupName(iconObject.optString("group_num"));

                        // The name was already checked as non-empty above, so any entry labelled
                        // "tax_desc" that gets here sets isTaxDesc. Nothing in this method sets it
                        // back to false.
                        if ("tax_desc".equals(entity.getRuleLabel())) {
                            if (!TextUtils.isEmpty(entity.getRuleName())) {
                                isTaxDesc = true;
                            }
                        }
                        ruleArray.add(entity);
                    }
                }
            }
        }
    }

    /**
     * Always creates a new trust entity. When "trust_info" is missing or not an object, its parse
     * is given null.
     */
    private void parseTrustInfo(JSONObject jsonObject) {
        JSONObject mTrustInfo = jsonObject.optJSONObject("trust_info");
        entity = new ProductDetailsTrustEntity();
        entity.parse(mTrustInfo);
    }

    /**
     * Each marquee user becomes an item appended to mMarqueeEntity.mMarqueeList. The show switch
     * and interval are read whenever "marquee" is an object, even if "user_info" is missing or
     * empty.
     */
    private void parseMarqueeInfo(JSONObject jsonObject) {
        JSONObject mMarqueeInfo = jsonObject.optJSONObject("marquee");
        if (mMarqueeInfo != null) {
            JSONArray userInfoArray = mMarqueeInfo.optJSONArray("user_info");
            if (userInfoArray != null && userInfoArray.length() > 0) {
                ProductDetailMarqueeItemEntity mMarqueeItemEntity = null;
                for (int i = 0; i < userInfoArray.length(); i++) {
                    try {
                        JSONObject userInfoObj = (JSONObject) userInfoArray.get(i);
                        if (userInfoObj != null) {
                            mMarqueeItemEntity = new ProductDetailMarqueeItemEntity();
                            mMarqueeItemEntity.mUserAction = userInfoObj.optString("user_action");
                            mMarqueeItemEntity.mTimeAction = userInfoObj.optString("time_action");
                            mMarqueeItemEntity.mNickName = userInfoObj.optString("nickname");
                            mMarqueeItemEntity.mAvatarSmall = userInfoObj.optString("avatar_small");
                            mMarqueeItemEntity.mTriggerTime = userInfoObj.optString("trigger_time");
                            // Appended to the list that the field initialiser created.
                            this.mMarqueeEntity.mMarqueeList.add(mMarqueeItemEntity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both values are kept as raw strings.
            mMarqueeEntity.mIsShow = mMarqueeInfo.optString("is_show");
            mMarqueeEntity.mInterval = mMarqueeInfo.optString("interval");
        }
    }

    /**
     * Never returns null: an empty map is created and kept on first call if parsing did not set
     * one.
     */
    public Map<String, ComBinationInfo> getSizeAndComBinationInfo() {
        if (mSizeAndComBinationInfo == null) {
            mSizeAndComBinationInfo = new HashMap<String, ComBinationInfo>();
        }
        return mSizeAndComBinationInfo;
    }

    /**
     * Never returns null: an empty list is created and stored when parseFenqiInfo did not set
     * fenqiInfos.
     */
    public List<FenqiInfo> getFenqiInfos() {
        if (fenqiInfos == null) {
            fenqiInfos = new ArrayList<FenqiInfo>();
        }
        return fenqiInfos;
    }

    /**
     * The key must be present and hold a non-empty object, or relateDeal keeps its previous value.
     */
    private void parseRelateDeal(JSONObject jsonObject) {
        if (jsonObject.has("relate_deal")) {
            JSONObject jsonRelateDeal = jsonObject.optJSONObject("relate_deal");
            if (jsonRelateDeal != null && jsonRelateDeal.length() > 0) {
                // parseRelateDeal is handed the whole data object, not the "relate_deal" child.
                relateDeal = ProductDetailRelateDealBean.parseRelateDeal(jsonObject);
            }
        }
    }

    /**
     * Replaces popActivityList only when "activity_list" is a non-empty array. It builds one
     * entity per object element, with an image chosen for the screen width.
     */
    private void paraseActivityList(JSONObject jsonObject) {
        JSONArray activityList = jsonObject.optJSONArray("activity_list");
        if (activityList != null && activityList.length() > 0) {
            popActivityList = new ArrayList<ProductDetailsPopEntity>();
            for (int i = 0; i < activityList.length(); i++) {
                JSONObject popObject = null;
                try {
                    // Printing the error depends on ServerUrls.flagCh.
                    popObject = (JSONObject) activityList.get(i);
                } catch (JSONException e) {
                    if (ServerUrls.flagCh)
                        e.printStackTrace();
                }
                if (popObject != null) {
                    ProductDetailsPopEntity entity = new ProductDetailsPopEntity();
                    JSONObject imgObject = popObject.optJSONObject("img_url");
                    if (imgObject != null) {
                        int count = BitmapUtils.findClosestSize(imgObject, DensityUtils.getScreenWidth());
                        entity.setPopImgUrl(imgObject.optString(String.valueOf(count)));
                    }

                    entity.setPopName(popObject.optString("title"));
                    entity.setPopRules(popObject.optString("sale_promotion_word"));
                    entity.setPopUrl(popObject.optString("url"));
                    entity.setLable(popObject.optString("label"));
                    entity.setType(popObject.optString("type"));
                    popActivityList.add(entity);
                }
            }
        }
    }

    /**
     * Fills fenQiMap from "size_fenqi". Each group's fenqi_id is a key whose value is the group's
     * parsed periods. The whole loop sits in one try, so the first exception stops the groups
     * after it from being read.
     */
    private void parseSizeFenQi(JSONObject jsonObject) {
        try {
            JSONArray sizeFenqiObj = jsonObject.optJSONArray("size_fenqi");
            if (sizeFenqiObj != null) {
                for (int i = 0; i < sizeFenqiObj.length(); i++) {
                    JSONObject jsonObject1 = sizeFenqiObj.optJSONObject(i);
                    // A missing "fenqi_id" reads as 0. A later group with the same id replaces the
                    // earlier list in fenQiMap.
                    int fenqi_id = jsonObject1.optInt("fenqi_id");
                    int is_can_select = jsonObject1.optInt("is_can_select");
                    String ab = jsonObject1.optString("ab");
                    JSONArray periodJsonArray = jsonObject1.optJSONArray("period");
                    List<FenqiInfo> infos;
                    if (periodJsonArray != null) {
                        infos = new ArrayList<FenqiInfo>();
                        FenqiInfo info = null;
                        for (int k = 0; k < periodJsonArray.length(); k++) {
                            info = FenqiInfo.parseToEntity(periodJsonArray.optJSONObject(k));
                            if (info != null) {
                                // Each period is stamped with its group's selectability and "ab"
                                // value. For example, a group with is_can_select 1 and ab "b"
                                // gives every one of its periods those two values.
                                info.is_can_select = is_can_select;
                                info.is_show_ab = ab;
                                infos.add(info);
                            }
                        }
                        // Groups without a "period" array add no key. An empty array adds the id
                        // with an empty list.
                        fenQiMap.put(fenqi_id, infos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stays null unless "price_des" is a non-empty object.
     */
    public ProductInfoHandler2.PriceDes priceDes = null;

    /**
     * Public, so callers can run it on other data. Inside parse it only replaces priceDes when the
     * section is present and non-empty.
     */
    public void parsePriceDes(JSONObject jsonObject) {
        JSONObject jsonPriceDes = jsonObject.optJSONObject("price_des");
        if (jsonPriceDes != null && jsonPriceDes.length() > 0) {
            priceDes = new ProductInfoHandler2.PriceDes();
            priceDes.price_des_title = jsonPriceDes.optString("price_des_title");
            priceDes.price_des_text = jsonPriceDes.optString("price_des_text");
            priceDes.price_des_name = jsonPriceDes.optString("price_des_name");
        }
    }

    /**
     * Builds a new ShopInfo only from a non-empty "shop_info" object. Otherwise getShopInfo keeps
     * returning the previous value, or null.
     */
    public void parseShopInfo(JSONObject jsonData) {
        JSONObject productShopInfo = jsonData.optJSONObject("shop_info");
        // Several fields here take their values from keys with other names, such as
        // "store_content", "store_title" and the "is_" keys.
        if (productShopInfo != null && productShopInfo.length() > 0) {
            mShopInfo = new ShopInfo();
            mShopInfo.shop_des_text = productShopInfo.optString("store_content");
            mShopInfo.store_id = productShopInfo.optString("store_id");
            mShopInfo.shop_name = productShopInfo.optString("store_title");
            mShopInfo.shop_url = productShopInfo.optString("shop_url");
            mShopInfo.shop_url_navigation = productShopInfo.optString("shop_url_navigation");
            mShopInfo.shop_url_text = productShopInfo.optString("shop_url_text");
            mShopInfo.authorization = productShopInfo.optString("is_authorization");
            mShopInfo.proprietary = productShopInfo.optString("is_proprietary");
            mShopInfo.button_text = productShopInfo.optString("button_text");
            mShopInfo.is_show_statistic = productShopInfo.optInt("is_show_statistic");
            mShopInfo.button_text_left = productShopInfo.optString("button_text_left");
            mShopInfo.button_desc = productShopInfo.optString("button_desc");
            mShopInfo.is_cash = productShopInfo.optString("is_cash");

            JSONObject ashop_logo = productShopInfo.optJSONObject("logo_url");
            if (ashop_logo != null) {
                int count = BitmapUtils.findClosestSize(ashop_logo, DensityUtils.getScreenWidth());
                mShopInfo.shop_logo = ashop_logo.optString(String.valueOf(count));
            }
            //描述信息
            JSONArray ashop_des = productShopInfo.optJSONArray("shop_des");
            // Each object element of "shop_des" becomes one ShopDes appended in array order.
            // Non-object elements are skipped.
            if (ashop_des != null && ashop_des.length() > 0) {
                JSONObject shopdesc_o = null;
                for (int i = 0; i < ashop_des.length(); i++) {
                    shopdesc_o = ashop_des.optJSONObject(i);
                    if (shopdesc_o != null) {
                        ShopInfo.ShopDes des = new ShopInfo.ShopDes();
                        des.des_text = shopdesc_o.optString("des_text");
                        des.des_color = shopdesc_o.optString("des_color");
                        des.des_rating = shopdesc_o.optString("des_rating");
                        des.des_percent = shopdesc_o.optString("des_percent");
                        des.des_percent_text = shopdesc_o.optString("des_percent_text");
                        des.des_color = shopdesc_o.optString("des_color");
                        mShopInfo.shop_des.add(des);
                    }
                }
            }

            // follow_num, sales_num and goods_num are each created only when their object is
            // present. Each takes "title" as text and "val" as number.
            JSONObject follow_numObj = productShopInfo.optJSONObject("follow_num");
            if (follow_numObj != null) {
                mShopInfo.follow_num = new ShopInfo.NumberTextDesc();
                mShopInfo.follow_num.text = follow_numObj.optString("title");
                mShopInfo.follow_num.number = follow_numObj.optString("val");
            }
            JSONObject sales_numObj = productShopInfo.optJSONObject("sales_num");
            if (sales_numObj != null) {
                mShopInfo.sales_num = new ShopInfo.NumberTextDesc();
                mShopInfo.sales_num.text = sales_numObj.optString("title");
                mShopInfo.sales_num.number = sales_numObj.optString("val");
            }

            JSONObject goods_numObj = productShopInfo.optJSONObject("goods_num");
            if (goods_numObj != null) {
                mShopInfo.goods_num = new ShopInfo.NumberTextDesc();
                mShopInfo.goods_num.text = goods_numObj.optString("title");
                mShopInfo.goods_num.number = goods_numObj.optString("val");

            }
        }
    }

    private void parseCustomerServiceInfo(JSONObject jsonData) {
        JSONObject jsonCustomerService = jsonData.optJSONObject("customer_service");
        if (jsonCustomerService != null) {
            mCustomerService = new CustomerService();
            mCustomerService.parse(jsonCustomerService);
        }
    }

    /**
     * Reflects "show_sku" from the last parse: true before any parse, and false whenever the key
     * was missing.
     */
    public boolean isShowSku() {
        return isShowSku;
    }

    public boolean isShowPromotionCard() {
        return isShowPromotionCard;
    }


    public boolean isFirstClickWindow() {
        return isFirstClickWindow;
    }

    /**
     * The next parse overwrites this value from "is_first_click_window".
     */
    public void setFirstClickWindow(boolean firstClickWindow) {
        this.isFirstClickWindow = firstClickWindow;
    }

    public boolean isDm() {
        return isDm;
    }

    public String getPromotionSet() {
        return promotionSet;
    }

    public String getStatusTag() {
        return statusTag;
    }

    public String getStocksAlarm() {
        return stocksAlarm;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public List<ProductDetailsPopEntity> getPopActivityList() {
        return popActivityList;
    }

    public void setPopActivityList(List<ProductDetailsPopEntity> popActivityList) {
        this.popActivityList = popActivityList;
    }

    public ShopInfo getShopInfo() {
        return mShopInfo;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 产品是否可以加入购物车
     */

    private ProductInfo2.SettingAccountForms cartAction = ProductInfo2.SettingAccountForms.ADDCART;

    /**
     * ADDCART until a parsed "bottom_button" action maps to another form through getTypeByText.
     */
    public ProductInfo2.SettingAccountForms getCartAction() {
        return cartAction;
    }

    /**
     * 按钮文本
     */
    private String cartActionText = "";

    /**
     * Only changed by its setter. parse never assigns it.
     */
    public String getCartActionText() {
        return cartActionText;
    }

    public void setCartActionText(String cartActionText) {
        this.cartActionText = cartActionText;
    }

    /**
     * Returns false only for the exact text "2". A null, empty or any other value gives true. For
     * example, "1" gives true, "2" gives false and "" gives true.
     */
    public boolean resolveSymbolPosition(String sSymbolPosition) {
        return TextUtils.isEmpty(sSymbolPosition) || !sSymbolPosition.equals("2");
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public ProductInfo2.SellStatus getStatus() {
        return status;
    }

    public void setStatus(ProductInfo2.SellStatus status) {
        this.status = status;
    }

    public String getStatusNum() {
        return statusNum;
    }

    public void setStatusNum(String statusNum) {
        this.statusNum = statusNum;
    }

    public ProductInfo2.SellForm getSellingForms() {
        return sellingForms;
    }

    public String getPriceBottom() {
        return priceBottom;
    }

    public void setPriceBottom(String priceBottom) {
        this.priceBottom = priceBottom;
    }

    /**
     * Null until parse reads "selling_forms". The two builders called by parse dereference it, so
     * it must be set before them.
     */
    private ProductInfo2.SellForm sellingForms;

    public void setSellingForms(ProductInfo2.SellForm sellingForms) {
        this.sellingForms = sellingForms;
    }

    public String getSelrelorPrice() {
        return selrelorPrice;
    }

    /**
     * Joins the core info's counter tags, each followed by one space. For example, ["a","b"] gives
     * "a b " with a trailing space, and null or an empty list gives "". infoCore must already
     * exist, which means parse must have run on a data object.
     */
    public String getCounterTags() {
        String counters_tag = null;
        StringBuffer sb = new StringBuffer();
        // The null check covers the list only. infoCore itself is dereferenced here.
        if (infoCore.countersTags == null || infoCore.countersTags.size() == 0) {
            return "";
        } else {
            for (int i = 0; i < infoCore.countersTags.size(); i++) {
                counters_tag = infoCore.countersTags.get(i);
                sb.append(counters_tag);
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public void setSelrelorPrice(String selrelorPrice) {
        this.selrelorPrice = selrelorPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getBuyerNumber() {
        return buyerNumber;
    }

    public void setBuyerNumber(String buyerNumber) {
        this.buyerNumber = buyerNumber;
    }

    public String getBuyerNumberText() {
        return buyerNumberText;
    }

    public void setBuyerNumberText(String buyerNumberText) {
        this.buyerNumberText = buyerNumberText;
    }

    public String getWishNumber() {
        return wishNumber;
    }

    public void setWishNumber(String wishNumber) {
        this.wishNumber = wishNumber;
    }

    public String getIsSellable() {
        return isSellable;
    }

    public void setIsSellable(String isSellable) {
        this.isSellable = isSellable;
    }

    public String getSelrelorPriceForeign() {
        return selrelorPriceForeign;
    }

    public void setSelrelorPriceForeign(String selrelorPriceForeign) {
        this.selrelorPriceForeign = selrelorPriceForeign;
    }

    public String getAbroadPrice() {
        return abroadPrice;
    }

    public void setAbroadPrice(String abroadPrice) {
        this.abroadPrice = abroadPrice;
    }

    public boolean isShowComment() {
        return isShowComment;
    }

    public boolean isShowScore() {
        return isShowScore;
    }

    public boolean isShowPraise() {
        return isShowPraise;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getSecondKillTime() {
        return secondKillTime;
    }

    public void setSecondKillTime(String secondKillTime) {
        this.secondKillTime = secondKillTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public GOODS_TYPE getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(GOODS_TYPE typeEnum) {
        this.typeEnum = typeEnum;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getPaymentStartTime() {
        return paymentStartTime;
    }

    public String getPaymentEndTime() {
        return paymentEndTime;
    }

    public String getPresalePrice() {
        return presalePrice;
    }

    public void setPresalePrice(String presalePrice) {
        this.presalePrice = presalePrice;
    }

    public ProductDetailRelateDealBean getRelateDeal() {
        return relateDeal;
    }

    public String getFenqiQuotaMsg() {
        return fenqiQuotaMsg;
    }

    public void setFenqiQuotaMsg(String fenqiQuotaMsg) {
        this.fenqiQuotaMsg = fenqiQuotaMsg;
    }

    public String getFenqiTipsMsg() {
        return fenqiTipsMsg;
    }

    public void setFenqiTipsMsg(String fenqiQuotaMsg) {
        this.fenqiTipsMsg = fenqiQuotaMsg;
    }

    public String getFenqiStatus() {
        return fenqiStatus;
    }

    public void setFenqiStatus(String fenqiStatus) {
        this.fenqiStatus = fenqiStatus;
    }

    public String getFenqiUrlTag() {
        return fenqiUrlTag;
    }

    public void setFenqiUrlTag(String fenqiUrlTag) {
        this.fenqiUrlTag = fenqiUrlTag;
    }

    public String getFenqiSaleMsg() {
        return fenqiSaleMsg;
    }

    public void setFenqiSaleMsg(String fenqiSaleMsg) {
        this.fenqiSaleMsg = fenqiSaleMsg;
    }

    public String getAnchorUid() {
        return anchorUid;
    }

    /**
     * 是否是直播商品
     */
    public boolean isLive() {
        return isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getIsShowValueOfGoods() {
        return isShowValueOfGoods;
    }

    /**
     * The value comes from "limit_buy_detail_sku_num" through ToolsDefault.toIntOrDefault, with
     * Integer.MAX_VALUE as the fallback. The same number is handed to the stock handler.
     */
    public int getSkuLimitBuyNum() {
        return limitBuyNum;
    }

    /**
     * Chooses the guide drawable from the raw "is_show_value_of_goods" text: "1" gives the no-tax
     * image, "0" gives the has-tax image, and any other value, empty or null, gives 0.
     */
    public int getGuideResId() {
        if ("1".equals(isShowValueOfGoods))
            return R.drawable.guide_no_tax;
        else if ("0".equals(isShowValueOfGoods))
            return R.drawable.guide_has_tax;
        else
            return 0;
    }
}
