/*
 * Turns a product-detail JSON response into display state for a product page. parse reads the
 * "data" object, sets response-wide flags and the activity and rule lists, then builds
 * ProductInfo2 objects and stores the main one in a ProductInfoHolder. A plain response yields one
 * product parsed with its SKU tables. A response whose type is exactly "combination" yields one
 * product per "combinations" entry, split into the current item, the other items and a list of all
 * items. parseAProduct does most of the mapping and also overwrites handler fields such as
 * pictures, bannerVideo, shop_info and priceDes, so when several products are parsed the last one
 * wins. Image fields arrive as objects keyed by size; each lookup uses the key returned by
 * BitmapUtils.findClosestSize for the screen width.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.detail.product.bean.ComBinationInfo;
import com.jm.android.selrelor.detail.product.bean.RefundExchangeInfo;
import com.jm.android.selrelor.detail.views.bannerview.BrandLogo;
import com.jm.android.selrelor.detail.views.bannerview.BannerPicture;
import com.jm.android.selrelor.handler.entity.CoutuanRecommendBean;
import com.jm.android.selrelor.handler.entity.ImgUrlSet;
import com.jm.android.selrelor.pojo.DetailGuaranteeItem;
import com.jm.android.selrelor.pojo.GOODS_TYPE;
import com.jm.android.selrelor.pojo.ProductDetailsPopEntity;
import com.jm.android.selrelor.pojo.ProductDetailsRuleEntity;
import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.pojo.ProductPropertie;
import com.jm.android.selrelor.pojo.SizesBean;
import com.jm.android.selrelor.pojo.SkuAttrListBean;
import com.jm.android.selrelor.response.ProductInfoHolder;
import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes the parse result mostly as public fields that callers read after parse returns. Fields
 * that parse never reaches for a given response keep their initial value, or the value from an
 * earlier parse on the same instance.
 */
public class ProductInfoHandler2 extends BaseJsonData {
	/**
	 * True only when detail_page_show_promocard is 1. The accessor isShowPromocard() returns the
	 * same value.
	 */
	public boolean isShowPromocard;
    public String promotionSet;
    /**
     * Starts as the top-level default_sku. In a combination response it is replaced by the
     * default_sku of the first "combinations" entry.
     */
    public String mDefaultSku;

	/**
	 * Both of these fields are rewritten inside parseAProduct on every call, so after a
	 * combination response they hold the values of the last entry parsed.
	 */
	public String saleShortName;
	public String show_kou_bei_cate;

	/**
	 * Banner images in display order, built by parsePictures with empty URLs dropped. Each
	 * parseAProduct call replaces this list rather than appending to it.
	 */
	public List<BannerPicture> pictures;

	/**
	 * The video banner kept apart from pictures. It is null when video_info is absent or empty,
	 * which is exactly what hasVideo reports.
	 */
	public BannerPicture bannerVideo;

	public boolean hasVideo() {
		return bannerVideo != null;
	}
	private String message = "";
	public String error = "";
	/**
	 * Receives the main product. For a plain response this is the single parsed product. For a
	 * combination response it is the entry whose item id equals current_item_id, or null if no
	 * entry matches. setResponseData can replace the holder.
	 */
	private ProductInfoHolder responseData = new ProductInfoHolder();
	private int result;

	public String type = "";
	/**
	 * Written from the top level only in the "combination" branch of parse. Otherwise it keeps its
	 * empty default.
	 */
	public String item_id = "";

	/**
	 * These three prices are read from the top level only in the "combination" branch of parse.
	 * For any other type they stay "0".
	 */
	public String selrelor_price = "0";
	public String market_price = "0";
	public String presell_price = "0";
	
	/**
	 * current_item_id picks which combination entry becomes the main product. The other strings
	 * here are display texts read only in the combination branch.
	 */
	public String current_item_id = "";
	public String current_item_type = "";
	public String combination_warm_tips = "";
	public String combination_text = "";
	public String combination_price_text = "";
	/**
	 * Read only in the combination branch, and copied only onto the entry that becomes the main
	 * product. Other entries keep the status parsed from their own object.
	 */
	public ProductInfo2.SellStatus sell_status = ProductInfo2.SellStatus.ONSELL;

	/**
	 * True only when type equals "combination" exactly.
	 */
	public boolean isCombination = false;
	/**
	 * Created lazily on the first entry that needs it, so it stays null for plain products and for
	 * combinations without extra entries. It holds every combination entry except the current one.
	 */
	public List<ProductInfo2> subProductList = null;
    /**
     * Also created lazily. It holds every parsed combination entry, including the current one, in
     * response order.
     */
    public List<ProductInfo2> allProductList = null;
	/**
	 * Maps each item_id from "quantity" to its number string. A repeated item_id keeps the number
	 * from the later element.
	 */
	public Map<String, String> productQuantity = new HashMap<String, String>();
	/**
	 * Set to null when share parsing throws JSONException. The list object is also attached to the
	 * main product.
	 */
	public List<ShareInfo> shareInfoList = new ArrayList<ShareInfo>();
	public String combination_short_title = "";
	public String combination_presale_price = "";
	/**
	 * Parsed from selling_forms only for combination responses. Plain products keep their sell
	 * form on the ProductInfo2 instead.
	 */
	public ProductInfo2.SellForm combination_sellform = ProductInfo2.SellForm.NORMAL;
	
	// 是否显示心愿单按钮
	public boolean isShowFav = false;

    /** 规则*/
    public List<ProductDetailsRuleEntity> ruleArray = new ArrayList<ProductDetailsRuleEntity>();
    /** 活动 */
    public List<ProductDetailsPopEntity> popArray = new ArrayList<ProductDetailsPopEntity>();

    /** 动态控件信息 */
    public boolean isShowScan = true;  //是否显示浏览历史按钮 默认显示
    /**
     * Defaults to true, but parse always replaces it with optBoolean("is_show_score"). An absent
     * key or a number such as 1 gives false. Only a JSON true or the string "true" gives true.
     */
    public boolean isShowScore= true; //是否显示积分按钮 默认显示
    /**
     * isShowScan and isAllowAddScan keep true unless scan_control is present. In that case any
     * value other than 1, including an absent key, turns them off.
     */
    public boolean isAllowAddScan= true; //是否允许加入浏览历史 默认允许

    /**
     * 特殊标记
     */
    public List<String> specialTagsArray = new ArrayList<String>();
    /**
     * 详情页推荐详情器
     */
    public String recommendTitle = "";

	/**
	 * shop_info and priceDes stay null until a product carries a non-empty shop_info or price_des
	 * object. A later product that lacks them leaves the earlier value in place.
	 */
	public ShopInfo shop_info = null;
	public PriceDes priceDes = null;
	
	/**
	 * Store card data filled in parseAProduct. shopDesList only ever grows, with one entry per
	 * object in shop_des.
	 */
	public static class ShopInfo {
		public String storeId;
		public String storeTitle = "";
		public String shopUrl = "";
		public String logoUrl = "";
		public String shopUrlText = "";
		public String buttonText = "";
		public String isProprietary = "";
		public String isAuthorization = "";
		public List<ShopDes> shopDesList = new ArrayList<ShopDes>();
		public String storeContent = "";
		
		public static class ShopDes {
			public String desText = "";
			public String desRating = "";
			public String desPercent = "";
			public String desPercentText = "";
			/**
			 * This default is overwritten by optString during parsing, so a rating row without
			 * des_color ends up with an empty string, not this colour.
			 */
			public String desColor = "#FFFFFF";
		}
	}
	/**
	 * Price explanation texts taken from price_des.
	 */
	public static class PriceDes implements Serializable{
		public String price_des_title = "";
		public String price_des_text = "";
		public String price_des_name = "";
		
		/**
		 * Each of the three texts must be non-empty. For example, a title and text with an empty
		 * name returns false.
		 */
		public boolean isShowPriceDes() {
			if ( TextUtils.isEmpty( price_des_name ) ) {
				return false;
			}
			if ( TextUtils.isEmpty( price_des_text ) ) {
				return false;
			}
			if ( TextUtils.isEmpty( price_des_title ) ) {
				return false;
			}
			return true;
		}
	}
	
	/**
	 * Created on the first ext_info.brand_info object seen and reused afterwards. Its two fields
	 * are overwritten each time brand_info appears.
	 */
	public BrandInfo brandInfo = null;
	public static class BrandInfo implements Serializable {
		public String brandName = "";
		public String brandUrl = "";
	}
	
	
	/**
	 * One entry of the product gallery. Type 0 is an image. Type 1 is the video, which also uses
	 * cover_url and postId.
	 */
	public static class GalleryItem implements Serializable {
		public String url = "";
		//视频封面图
		public String cover_url = "";
		public int type = 0;
		public String postId = "";
	}
	
	/**
	 * Not assigned anywhere in this class, so it stays null.
	 */
	public ComBinationInfo mComBinationInfo = null;

    /**
     * Set in parse to true when either is_show_new_comment_pop or is_show_new_comment_selrelor
     * equals 1. commentCount stays 0 when detail_comment_num is absent.
     */
    public boolean isShowComment = false;
    public int commentCount = 0;

	/**
	 * Calls the base parse first. It then does nothing more, leaving every field as it was, when
	 * the object or its "data" member is absent.
	 */
	@Override
	public void parse(JSONObject jsonObj) {
		super.parse(jsonObj);
		if (jsonObj != null) {

			JSONObject jDataJsonObject = jsonObj.optJSONObject("data");
			if (jDataJsonObject != null) {
                // optString turns a numeric 1 into "1", so both the string and the number enable
                // isSimple and noStockCanClick.
                isSimple = "1".equals(jDataJsonObject.optString("is_simple"));
				noStockCanClick = TextUtils.equals(jDataJsonObject.optString("sku_no_stock_click"),"1");
                isShowComment = jDataJsonObject.optInt("is_show_new_comment_pop") == 1 || jDataJsonObject.optInt("is_show_new_comment_selrelor") == 1;
				commentCount = jDataJsonObject.optInt("detail_comment_num");
			} else {
				return;
			}
			JSONObject jsonData = jDataJsonObject;

			// optString returns "" for an absent key, so type is never null. The equals and
			// contains calls on it below cannot throw a NullPointerException.
			type = jsonData.optString("type");

			try {
				// Share parsing goes through CommonShareParser. On JSONException the list becomes
				// null, and that null is what later gets attached to the products.
				shareInfoList = parseShareInfo(jsonData
						.optJSONArray("share_info"));
			} catch (JSONException e1) {
				LogManager.getInstance().logInfo("Product", "共享解析错误");
				shareInfoList = null;
			}

			promotionSet = jsonData.optString("promotion_set");

            mDefaultSku = jsonData.optString("default_sku");
            // Missing or non-numeric values fall back to 0, so the flag stays off.
            isShowPromocard = 1 == jsonData.optInt("detail_page_show_promocard", 0);
            // Each activity_list element becomes a ProductDetailsPopEntity that is appended to
            // popArray. The list is never cleared here, so parsing twice on one handler repeats
            // the entries.
            JSONArray jsonArray = jsonData.optJSONArray("activity_list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        // An element that get cannot return is skipped. The stack trace is printed
                        // only when ServerUrls.flagCh is set.
                        jsonObject = (JSONObject) jsonArray.get(i);
                    } catch (JSONException e) {
                        if (ServerUrls.flagCh) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject != null) {
                        ProductDetailsPopEntity productDetailsPopEntity = new ProductDetailsPopEntity();
                        JSONObject jsonPictures = jsonObject.optJSONObject("img_url");
                        if(jsonPictures != null)
                        {
                            // img_url maps size keys to URLs. The key chosen for the screen width
                            // is turned back into a string to read the URL.
                            int index = BitmapUtils.findClosestSize(jsonPictures, DensityUtils.getScreenWidth());
                            productDetailsPopEntity.setPopImgUrl(jsonPictures.optString(String.valueOf(index)));
                        }
                        productDetailsPopEntity.setPopName(jsonObject.optString("title"));
                        productDetailsPopEntity.setPopRules(jsonObject.optString("sale_promotion_word"));
                        productDetailsPopEntity.setPopUrl(jsonObject.optString("url"));
                        productDetailsPopEntity.setLable(jsonObject.optString("label"));
                        productDetailsPopEntity.setType(jsonObject.optString("type"));
                        popArray.add(productDetailsPopEntity);
                    }
                }
            }
            // Each icon_tag object becomes a rule entry. group_num is stored as the rule's group
            // name. Non-object elements are skipped by optJSONObject.
            JSONArray ruleArray2 = jsonData.optJSONArray("icon_tag");
            if (ruleArray2 != null) {
                for (int i = 0; i < ruleArray2.length(); i++) {
                    JSONObject jsonObject = ruleArray2.optJSONObject(i);
                    if (jsonObject != null) {
                        ProductDetailsRuleEntity productDetailsRuleEntity = new ProductDetailsRuleEntity();
                        productDetailsRuleEntity.setRuleName(jsonObject.optString("name"));
                        productDetailsRuleEntity.setRuleContent(jsonObject.optString("text"));
                        productDetailsRuleEntity.setRuleLabel(jsonObject.optString("label"));
                        productDetailsRuleEntity.setRuleUrlTag(jsonObject.optString("url_tag"));
                        productDetailsRuleEntity.setRuleGroupName(jsonObject.optString("group_num"));
                        ruleArray.add(productDetailsRuleEntity);
                    }
                }

                // Sorts the whole ruleArray, including entries left from an earlier parse, by
                // getIndex ascending through subtraction. For example, indexes 3 and 1 compare as
                // 2, so the entry with index 1 comes first.
                Collections.sort(ruleArray, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        ProductDetailsRuleEntity mLhs = (ProductDetailsRuleEntity) lhs;
                        ProductDetailsRuleEntity mRhs = (ProductDetailsRuleEntity) rhs;
                        return compareByIndex(mLhs, mRhs);
                    }

                    public int compareByIndex(ProductDetailsRuleEntity lhs, ProductDetailsRuleEntity rhs) {
                        return lhs.getIndex() - rhs.getIndex();
                    }
                });
            }
            // Only an object-valued scan_control changes the two history flags. Without it they
            // keep their true defaults.
            JSONObject scan_control = jsonData.optJSONObject("scan_control");
            if(scan_control !=null){
				isShowScan = scan_control.optInt("is_show_scan_btn") == 1;
				isAllowAddScan = scan_control.optInt("is_allow_add_scan") == 1;
            }
			isShowScore = jsonData.optBoolean("is_show_score");

            // Adds jm_owner first and book second, skipping empty values. Each parse therefore
            // appends zero to two tags.
            JSONObject special_tags = jsonData.optJSONObject("special_tags");
            if(special_tags !=null && special_tags.length()>0){
                if(!TextUtils.isEmpty(special_tags.optString("jm_owner"))){
                    specialTagsArray.add(special_tags.optString("jm_owner"));
                }
                if(!TextUtils.isEmpty(special_tags.optString("book"))){
                    specialTagsArray.add(special_tags.optString("book"));
                }
            }

            // In the plain branch, a type that merely contains "combination", such as
            // "global_combination_deal", is still treated as one product and is marked through
            // setCombinationNew.
            recommendTitle = jsonData.optString("recommend_title");
			// 自动组合
			if (!TextUtils.isEmpty(type) && type.equals("combination")) {
				isCombination = true;

				current_item_id = jsonData.optString("current_item_id");
				item_id = jsonData.optString("item_id");
				selrelor_price = jsonData.optString("selrelor_price");
				current_item_type = jsonData.optString("current_item_type");
				market_price = jsonData.optString("market_price");
				// presale_price feeds both presell_price and combination_presale_price.
				presell_price = jsonData.optString("presale_price");
				combination_warm_tips = jsonData.optString("combination_warm_tips");
				combination_text = jsonData.optString("combination_text");
				combination_price_text = jsonData.optString("combination_price_text");
				sell_status = ProductInfo2.SellStatus.parse(jsonData.optString("status"));
				combination_short_title = jsonData.optString("short_name");
				combination_presale_price = jsonData.optString("presale_price");

				isShowFav = jsonData.optInt("fav_enabled") == 1;
				combination_sellform = ProductInfo2.SellForm.getTypeByText(jsonData.optString("selling_forms"));
				// Each quantity element contributes one item_id-to-number pair to productQuantity.
				if (jsonData.has("quantity")) {
					JSONArray quantialArray = jsonData.optJSONArray("quantity");
					for (int y = 0; y < quantialArray.length(); y++) {
						JSONObject jsonObject = null;
						try {
							jsonObject = (JSONObject) quantialArray.get(y);
						} catch (JSONException e) {
							if (ServerUrls.flagCh) {
								e.printStackTrace();
							}
						}
						if (jsonObject != null) {
							productQuantity.put(jsonObject.optString("item_id"), jsonObject.optString("number"));
						}
					}
				}
				
				// Every combination entry is parsed with needParseSku false. Its size list is
				// therefore empty unless fillGlobal rebuilds it for a global type.
				if (jsonData.has("combinations")) {
					JSONArray jsonArray3 = jsonData.optJSONArray("combinations");
					JSONObject js;
					for (int y = 0; y < jsonArray3.length(); y++) {
						try {
							js = (JSONObject) jsonArray3.get(y);
							// The first entry's default_sku replaces the top-level one taken
							// earlier. An entry without the key sets it to "".
							if(y==0){
								mDefaultSku = js.optString("default_sku");
							}
							ProductInfo2 productInfo = parseAProduct(js, false);
							productInfo.setCombination(true);

							//如果这个中间不显示口碑
							boolean isShowPraise =   ((JSONObject) jsonArray3.get(y)).optInt("is_show_koubei") == 1;
							productInfo.setShowPraise(isShowPraise);

							boolean isShowComment = jsonData.optInt("is_show_comment") == 1;
							productInfo.setShowComment(isShowComment);


							if (productInfo == null) {
								responseData.setProductInfo(null);
							} else {
								// getItemId holds an optString result, so it is never null. An
								// entry matching current_item_id becomes the main product. With
								// several matches, the last one is kept in the holder.
								if (productInfo.getItemId().equals(
										current_item_id)) {
									// Only the current item receives the share list and the
									// top-level sell status.
									productInfo.setShareInfo(shareInfoList);
									productInfo.setStatus(sell_status);
									responseData.setProductInfo(productInfo);
								} else {
									if (subProductList == null) {
										subProductList = new ArrayList<ProductInfo2>();
									}
									subProductList.add(productInfo);
								}
                                if(allProductList == null)
                                {
                                    allProductList = new ArrayList<ProductInfo2>();
                                }
                                allProductList.add(productInfo);
							}
						} catch (JSONException e) {
							if (ServerUrls.flagCh) {
								e.printStackTrace();
							}
						}

					}
				}

			} else {
				// Single-product path. The product is parsed with its size_attr and size tables
				// and becomes the holder's product.
				isCombination = false;
				ProductInfo2 productInfo = parseAProduct(jsonData, true);
				productInfo.setCombination(false);

				productInfo.setHandlerType(type);
				productInfo.setHandlerId(item_id);
				productInfo.setShareInfo(shareInfoList);

				boolean isShowPraise = jsonData.optInt("is_show_koubei") == 1;
				productInfo.setShowPraise(isShowPraise);

                boolean isShowComment = jsonData.optInt("is_show_comment") == 1;
				productInfo.setShowComment(isShowComment);

				responseData.setProductInfo(productInfo);

				// Flags combination-like types that did not take the exact "combination" branch.
				// For example, "global_combination_mall" gives true and "global_deal" gives false.
				if (!TextUtils.isEmpty(type) && type.contains("combination")) {
					productInfo.setCombinationNew(true);
				} else {
					productInfo.setCombinationNew(false);
				}
			}

			// The combination button text and visibility are read for every response type, not
			// only combinations.
			mBtnTypeText = jsonData.optString("combination_des");
			mBtnTypeVisible = jsonData.optInt("combination_show_detail_window", 0) == 1;
			// Only the two global combination types with a combination_info key build the map. The
			// presence of "size" chooses between the two ComBinationInfo parsers.
			if (type.equals("global_combination_mall") || type.equals("global_combination_deal")) {
				if (jsonData.has("combination_info")) {
					if (jsonData.has("size")){
						mSizeAndComBinationInfo = ComBinationInfo.parseToJson(jsonData);
					} else {
						mSizeAndComBinationInfo = ComBinationInfo.parseToCombinationJson(jsonData);
					}
				}
			}
			// Holds the parsed value until setFirstClickWindow changes it.
			isFirstClickWindow = jsonData.optInt("is_first_click_window") == 1;
			JSONObject pricedetailobj = jsonData.optJSONObject("product_detail_price_text");
			if (pricedetailobj != null) {
				priceDetailText = pricedetailobj.optString("title");
				priceDetailIsClick = pricedetailobj.optString("is_click");
			}

			// Copies each tax_info element as a string, in order. taxInfo stays null when the
			// array is absent or empty.
			jsonArray = jsonData.optJSONArray("tax_info");
			if (jsonArray != null && jsonArray.length() > 0) {
				String[] taxinfotmp = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					taxinfotmp[i] = jsonArray.optString(i);
				}
				taxInfo = taxinfotmp;
			}

			// star_shop_id, star_shop_name and add_extra are assigned only when their keys exist.
			// Otherwise they keep null or an earlier value.
			if (jsonData.has("star_shop_id")) {
				star_shop_id = jsonData.optString("star_shop_id");
			}
			if (jsonData.has("star_shop_name")) {
				star_shop_name = jsonData.optString("star_shop_name");
			}

			if (jsonData.has("add_extra")) {
				add_extra = jsonData.optString("add_extra");
			}

			// Brand data nests inside ext_info.brand_info. Either level being absent or not an
			// object leaves brandInfo untouched.
			if(jsonData.has("ext_info")) {

				JSONObject extInfo = jsonData.optJSONObject("ext_info");
				if(extInfo!= null) {
					JSONObject brandInfoJo  =extInfo.optJSONObject("brand_info");
					if(brandInfoJo!= null) {
						if(brandInfo == null) {
							brandInfo = new ProductInfoHandler2.BrandInfo();
						}
						brandInfo.brandName = brandInfoJo.optString("brand_name");
						brandInfo.brandUrl = brandInfoJo.optString("url");
					}
				}
			}

			// A new BrandLogo is made whenever the key exists. optJSONObject hands it null when
			// the value is not an object.
			if (jsonData.has("brand_logo")) {
				brandLogo = new BrandLogo();
				brandLogo.parse(jsonData.optJSONObject("brand_logo"));
			}
		}
	}
	/**
	 * Copy of combination_des, shown as the combination button text.
	 */
	public String mBtnTypeText;

	public boolean mBtnTypeVisible = false;

	/**
	 * priceDetailText and priceDetailIsClick come from product_detail_price_text and stay null
	 * when it is absent.
	 */
	public String priceDetailText;
	public String priceDetailIsClick;

	public BrandLogo brandLogo;
	/**
	 * 税费说明
	 */
	public String[] taxInfo;

	/**
	 * The star shop fields and add_extra keep null unless their keys are present in the response.
	 */
	public String star_shop_id;

	public String star_shop_name;

	public String add_extra;

	public boolean isBtnTypeVisible() {
		return mBtnTypeVisible;
	}

	/**
	 * Filled only for global combination types that carry combination_info. Otherwise it stays
	 * null until the getter creates it.
	 */
	Map<String, ComBinationInfo> mSizeAndComBinationInfo ;

	/**
	 * Lazily stores an empty map, so callers always get a non-null map, and later calls return the
	 * same instance.
	 */
	public Map<String, ComBinationInfo> getSizeAndComBinationInfo() {
		if (mSizeAndComBinationInfo == null) {
			mSizeAndComBinationInfo = new HashMap<String, ComBinationInfo>();
		}
		return mSizeAndComBinationInfo;
	}

	public ProductInfoHolder getResponseData() {
		return responseData;
	}

	public boolean isShowPromocard() {
		return isShowPromocard;
	}

	public String getPromotionSet() {
		return promotionSet;
	}

	public String getDefaultSku() {
		return mDefaultSku;
	}

	public void setResponseData(ProductInfoHolder responseData) {
		this.responseData = responseData;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Builds one ProductInfo2 from a product object. needParseSku decides whether size_attr and
	 * size become SKU tables. Apart from the returned product, it overwrites handler fields:
	 * show_kou_bei_cate, pictures, bannerVideo, shop_info, priceDes and saleShortName.
	 */
	public ProductInfo2 parseAProduct(JSONObject jsonData, boolean needParseSku) {
		ProductInfo2 productInfo = new ProductInfo2();

		productInfo.is_dm = jsonData.optString("is_dm");

		JSONObject jGuarantee = jsonData.optJSONObject("guarantee");

		show_kou_bei_cate = jsonData.optString("show_kou_bei_cate");

		// When guarantee exists, an empty or absent title falls back to the fixed default title.
		// Each guarantee_list element becomes one DetailGuaranteeItem in order.
		if (jGuarantee != null) {
			String title = jGuarantee.optString("title");
			if (title != null && !TextUtils.isEmpty(title)) {
				productInfo.setGuaranteeTitle(title);
			} else {
				productInfo.setGuaranteeTitle("悦品保证");
			}
			JSONArray jGuaranteeListArray = jGuarantee.optJSONArray("guarantee_list");
			if (jGuaranteeListArray != null) {
				ArrayList<DetailGuaranteeItem> guaranteeDatas = new ArrayList<>();
				int size = jGuaranteeListArray.length();
				for (int i=0; i<size; i++){
					DetailGuaranteeItem item = new DetailGuaranteeItem();
					JSONObject object = jGuaranteeListArray.optJSONObject(i);
                    JSONObject jObjectImgae = object.optJSONObject("img");
                    if (jObjectImgae != null) {
                        // Guarantee icons are size-keyed like other images. An element without an
                        // img object keeps the item's default image.
                        int index = BitmapUtils.findClosestSize(jObjectImgae, DensityUtils.getScreenWidth());

                        item.setImg(jObjectImgae.optString(String.valueOf(index)));
                    }

					item.setText(object.optString("text"));
					item.setName(object.optString("name"));
					item.setLabel(object.optString("label"));
					item.setHref_url(object.optString("href_url"));
					guaranteeDatas.add(item);
				}
				productInfo.setGuarantee(guaranteeDatas);
			}
		}

		// An empty or absent discount is stored as -1. Any other text goes through
		// ToolsDefault.parseDouble, for example "7.5".
		if(TextUtils.isEmpty(jsonData.optString("discount"))) {
			productInfo.setDiscount(-1);
		} else {
			productInfo.setDiscount(ToolsDefault.parseDouble(jsonData.optString("discount")));
		}

        /*
			预售介绍
		 */
		productInfo.setPresellIntroductionDisc("查看详细预售规则");

		// SellForm
		productInfo.setSell_form(ProductInfo2.SellForm.getTypeByText(jsonData.optString("selling_forms")));

		// 结算方式
		productInfo.setSetting_account_forms(ProductInfo2.SettingAccountForms.getTypeByText( jsonData.optString("settling_accounts_forms") ));

		// The prev and next hash ids and the list count are copied as raw strings.
		productInfo.setPrevHashId(jsonData.optString("prev_hash_id"));
		productInfo.setNexHashId(jsonData.optString("next_hash_id"));
		productInfo.setDealListCount(jsonData.optString("deal_list_count"));

		productInfo.setHashId(jsonData.optString("hash_id"));
		productInfo.setItemId(jsonData.optString("item_id"));
		productInfo.setProductId(jsonData.optString("product_id"));

		productInfo.setShowSku(jsonData.optInt("show_sku") == 1);
		productInfo.setShowFav(jsonData.optInt("fav_enabled") == 1);

		productInfo.setStartTime(jsonData.optString("start_time"));
		productInfo.setEndTime(jsonData.optString("end_time"));
		productInfo.setSecondKillTime(jsonData.optString("second_kill_time"));
		// Server-aligned current time in seconds. For example, 5,500 ms on the device with
		// DynamicInitHandler.syncTime 3 gives 5 + 3 = "8".
		productInfo.setCurrentTime(String.valueOf((System.currentTimeMillis()/1000L + DynamicInitHandler.syncTime)));

		productInfo.setSellable(jsonData.optString("is_sellable"));

		// The same "name" value feeds both the long name and the name. short_name and
		// qrshare_product_name fill the shorter variants.
		productInfo.setProductLongName(jsonData.optString("name"));
		productInfo.setProductName(jsonData.optString("name"));
		productInfo.setProductShortName(jsonData.optString("short_name"));
		productInfo.setProductMiddleName(jsonData.optString("qrshare_product_name"));

		productInfo.setStatus(ProductInfo2.SellStatus.parse(jsonData.optString("status")));

		// Fills product, union, pictures, usage and presale-rule URLs from either description_url
		// or description_url_set.
		setDescriptionUrl(productInfo, jsonData);

		productInfo.setProduct_reports_number(jsonData.optString("product_reports_number"));
		// Both login and code requirements default to false when the key is absent.
		productInfo.setIsNeedLogin(jsonData.optInt("is_need_login",0) == 1);
		productInfo.setIsNeedCode(jsonData.optInt("is_need_code",0) == 1);

		productInfo.setReloadTime(jsonData.optInt("reload_time",0));

        // Builds the banner list from the same image_url_set that is read below for the gallery
        // list, and records the video banner separately.
        parsePictures(jsonData);

		// Gallery order is: the video item first, if any, then the images in the order the
		// branches below add them.
		List<GalleryItem> galleryList = new ArrayList<GalleryItem>();

		//视频
        JSONObject videoJsonObject = jsonData.optJSONObject("video_info");
        // A non-empty video_info adds a type 1 item, taking its cover from the size-keyed
        // short_video_cover_url, and marks the product as having a short video.
        if(videoJsonObject !=null && videoJsonObject.length()>0)
        {
           GalleryItem item = new GalleryItem();
           item.url = videoJsonObject.optString("short_video_url");
           item.postId = videoJsonObject.optString("post_id");

           JSONObject jsonDx = videoJsonObject.optJSONObject("short_video_cover_url");
           if(jsonDx !=null) {
               int index = BitmapUtils.findClosestSize(jsonDx, DensityUtils.getScreenWidth());
               item.cover_url = jsonDx.optString(String.valueOf(index));
           }
           item.type = 1;
           galleryList.add(item);
           productInfo.setIsHasShortVideo(true);
        }

		// image_url_set uses one of two layouts. single_many carries everything in one array,
		// while the other layout has separate dx_image, single and single_thumb entries plus a
		// gallery array.
		JSONObject jImageUrlSet = jsonData.optJSONObject("image_url_set");
		JSONArray jGallery;
		if (jImageUrlSet != null) {
			// When single_many exists, the other keys are ignored, even if its array is empty.
			if (jImageUrlSet.has("single_many")){
				jGallery = jImageUrlSet.optJSONArray("single_many");
				if (jGallery != null && jGallery.length() > 0) {
					List<String> mList = new ArrayList<String>();
					for(int i = 0; i < jGallery.length(); i++) {
                        JSONObject jObjectImgae = jGallery.optJSONObject(i);
                        if (jObjectImgae != null)
                        {
                            JSONObject jsonDx = jObjectImgae.optJSONObject("url");
                            if (jsonDx != null)
                            {
                                int index = BitmapUtils.findClosestSize(jsonDx, DensityUtils.getScreenWidth());

                                GalleryItem item = new GalleryItem();
                                item.url = jsonDx.optString(String.valueOf(index));
                                item.type = 0;
                                galleryList.add(item);
                                mList.add(jsonDx.optString(String.valueOf(index)));
                            }
                        }
                    }
					// The gallery image strings mirror the gallery items, but only for elements
					// that have a url object.
					productInfo.setGalleryImage(mList);

                    // The first single_many element also supplies the dx, single and thumb images,
                    // all with the same URL.
                    JSONObject jObjectImgae = jGallery.optJSONObject(0);
                    if (jObjectImgae != null)
                    {
                        JSONObject jsonDx = jObjectImgae.optJSONObject("url");
                        if (jsonDx != null)
                        {
                            int index = BitmapUtils.findClosestSize(jsonDx, DensityUtils.getScreenWidth());

                            String productImg = jsonDx.optString(String.valueOf(index));

                            productInfo.setDxImage(productImg);
                            productInfo.setSingleImage(productImg);
                            productInfo.setThumbImg(productImg);
                        }
                    }


				}
			}
			else {
                // dx_image, single and single_thumb each set their own image field and each add a
                // gallery item, so one picture can appear several times.
                JSONObject jsonDx = jImageUrlSet.optJSONObject("dx_image");
                if (jsonDx != null) {
                    JSONObject jsonUrl = jsonDx.optJSONObject("url");
                    if (jsonUrl != null) {
                        int index = BitmapUtils.findClosestSize(jsonUrl, DensityUtils.getScreenWidth());
                        productInfo.setDxImage(jsonUrl.optString(String.valueOf(index)));
                        GalleryItem item = new GalleryItem();
                        item.url = jsonUrl.optString(String.valueOf(index));
                        item.type = 0;
                        galleryList.add(item);
                    }
                }

                JSONObject jsonSingle = jImageUrlSet.optJSONObject("single");
                if (jsonSingle != null) {
                    JSONObject jsonUrl = jsonSingle.optJSONObject("url");
                    if (jsonUrl != null) {
                        int index = BitmapUtils.findClosestSize(jsonUrl, DensityUtils.getScreenWidth());
                        productInfo.setSingleImage(jsonUrl.optString(String.valueOf(index)));
                        GalleryItem item = new GalleryItem();
                        item.url = jsonUrl.optString(String.valueOf(index));
                        item.type = 0;
                        galleryList.add(item);
                    }
                }

                JSONObject jsonThumb = jImageUrlSet.optJSONObject("single_thumb");
                if (jsonThumb != null) {
                    JSONObject jsonUrl = jsonThumb.optJSONObject("url");
                    if (jsonUrl != null) {
                        int index = BitmapUtils.findClosestSize(jsonUrl, DensityUtils.getScreenWidth());
                        productInfo.setThumbImg(jsonUrl.optString(String.valueOf(index)));
                        GalleryItem item = new GalleryItem();
                        item.url = jsonUrl.optString(String.valueOf(index));
                        item.type = 0;
                        galleryList.add(item);
                    }
                }

                // The gallery array wins over product_gallery. The flag records which one was
                // used: false for gallery, true for product_gallery.
                jGallery = jImageUrlSet.optJSONArray("gallery");
                if (jGallery != null && jGallery.length() > 0) {
                    List<String> mList = new ArrayList<String>();
                    for(int i = 0; i < jGallery.length(); i++) {
                        JSONObject jObjectImgae = jGallery.optJSONObject(i);
                        if (jObjectImgae != null)
                        {
                            JSONObject jsonGalleryUrl = jObjectImgae.optJSONObject("url");
                            if (jsonGalleryUrl != null)
                            {
                                int index = BitmapUtils.findClosestSize(jsonGalleryUrl, DensityUtils.getScreenWidth());

                                GalleryItem item = new GalleryItem();
                                item.url = jsonGalleryUrl.optString(String.valueOf(index));
                                item.type = 0;
                                mList.add(jsonGalleryUrl.optString(String.valueOf(index)));
                                galleryList.add( item );
                            }
                        }
                    }
                    productInfo.setGalleryImage(mList);
                    productInfo.setProdectGalleryFlag(false);
                } else {
                    jGallery = jImageUrlSet.optJSONArray("product_gallery");
					if (jGallery != null && jGallery.length() > 0) {
						List<String> mList = new ArrayList<String>();
						for(int i = 0; i < jGallery.length(); i++) {
                            JSONObject jObjectImgae = jGallery.optJSONObject(i);
                            if (jObjectImgae != null)
                            {
                                JSONObject jsonGalleryUrl = jObjectImgae.optJSONObject("url");
                                if (jsonGalleryUrl != null)
                                {
                                    int index = BitmapUtils.findClosestSize(jsonGalleryUrl, DensityUtils.getScreenWidth());

                                    GalleryItem item = new GalleryItem();
                                    item.url = jsonGalleryUrl.optString(String.valueOf(index));
                                    item.type = 0;
                                    mList.add(jsonGalleryUrl.optString(String.valueOf(index)));
                                    galleryList.add( item );
                                }
                            }
                        }
						productInfo.setGalleryImage(mList);
						productInfo.setProdectGalleryFlag(true);
					}
				}
			}
            // The gallery list, including any video item, is stored only when image_url_set
            // exists.
            productInfo.setGalleryList(galleryList);

		}
		// The main image prefers the dx image, then the single image. If both are empty, the main
		// image is not set here.
		if (!TextUtils.isEmpty(productInfo.getDxImage())) {
			productInfo.setImage(productInfo.getDxImage());
		} else if (!TextUtils.isEmpty(productInfo.getSingleImage())) {
			productInfo.setImage(productInfo.getSingleImage());
		}

		// Prices and counters are copied as raw strings, with no numeric parsing.
		productInfo.setSalePrice(jsonData.optString("selrelor_price"));
		productInfo.setMarketPrice(jsonData.optString("market_price"));
		productInfo.setSalePrice(jsonData.optString("selrelor_price"));
		productInfo.setPresellPrice(jsonData.optString("presale_price"));
		productInfo.setRating(jsonData.optString("rating"));
		productInfo.setBuyCount(jsonData.optString("buyer_number"));
		productInfo.setNote(jsonData.optString("note"));
		productInfo.setAppUrl(jsonData.optString("app_url"));

		JSONArray jsonArray;

		// Attribute groups such as colour or size columns. An empty title becomes a single space,
		// values with an empty "value" are dropped, and items are set only when at least one
		// remains. The group types must be parsed before "size", because they are used to build
		// each SKU's attribute map.
		if(needParseSku) {
			jsonArray = jsonData.optJSONArray("size_attr");
			if(jsonArray != null) {
				List<SkuAttrListBean> SkuAttrListBean = new ArrayList<SkuAttrListBean>();
				for(int i = 0; i < jsonArray.length(); i++) {
					SkuAttrListBean bean = new SkuAttrListBean();
					ArrayList<SkuAttrListBean.SkuAttrListItem> list = new ArrayList<SkuAttrListBean.SkuAttrListItem>();
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					bean.setTitle(jsonObject.optString("title"));
					if (TextUtils.isEmpty(bean.getTitle())){
						bean.setTitle(" ");
					}
					bean.setType(jsonObject.optString("type"));
					bean.setShow_sku_img(jsonObject.optString("show_sku_img"));
					JSONArray itemArr = jsonObject.optJSONArray("item");
					for(int a = 0; itemArr != null && a < itemArr.length(); a++) {
						SkuAttrListBean.SkuAttrListItem item = new SkuAttrListBean.SkuAttrListItem();
						JSONObject obj = itemArr.optJSONObject(a);
						String key = obj.optString("value");
						if(!TextUtils.isEmpty(key)) {
							item.setItemName(key);
							item.setDefSkuId(obj.optString("sku"));
							list.add(item);
						}
					}
					if (list.size() > 0) {
						bean.setItems(list);
					}
					SkuAttrListBean.add(bean);
				}
				productInfo.setSkuAttrListBeans(SkuAttrListBean);
			}
		}

		JSONArray jsonArray2;

		if(needParseSku) {
			// Each size element becomes a SizesBean. The list replaces any sizes already on the
			// product.
			jsonArray2 = jsonData.optJSONArray("size");
			if (jsonArray2 != null) {
				List<SizesBean> sizeList = new ArrayList<SizesBean>();
				for (int i = 0; i < jsonArray2.length(); i++) {
					SizesBean bean = new SizesBean();
					JSONObject jsonObject = jsonArray2.optJSONObject(i);
					bean.setName(jsonObject.optString("name"));

					// Stock example: "12" keeps stock "12" with has_stock "1", while "0" or an
					// absent value both become stock "0" with has_stock "0".
					if (!"0".equals(jsonObject.optString("stock"))
							&& !TextUtils.isEmpty(jsonObject.optString("stock"))) {
						bean.setStock(jsonObject.optString("stock"));
						bean.setHas_stock("1");
					} else {
						bean.setStock("0");
						bean.setHas_stock("0");
					}
					bean.setSalePrice(jsonObject.optString("selrelor_price"));

					bean.setSku(jsonObject.optString("sku"));
					JSONObject priceDetailObj = jsonObject.optJSONObject("price_detail");
					if (priceDetailObj != null) {
						bean.setIsSkuShowPriceDetail("1".equals(priceDetailObj.optString("is_show")));
						String priceDetailTitle = priceDetailObj.optString("title");
						if (priceDetailTitle != null) {
							bean.setSkuPriceDetailTitle(priceDetailTitle);
						}
						bean.setSkuPriceDetailDesp(priceDetailObj.optString("desp"));
					}

                    if (jsonObject != null && jsonObject.has("refund"))
                    {
                        bean.refundInfo = RefundExchangeInfo.parseRefundExchangeInfo("refund", jsonObject.optJSONObject("refund"));
                    }

                    if (jsonObject != null && jsonObject.has("exchange_policy"))
                    {
                        bean.exchangeInfo = RefundExchangeInfo.parseRefundExchangeInfo("exchange_policy", jsonObject.optJSONObject("exchange_policy"));
                    }

					bean.setImg(jsonObject.optString("img"));
					// Walks the attribute types in size_attr order and stops at the first type
					// this SKU lacks. For example, with types color and size, a SKU holding only
					// color "red" maps {color=red}, and a SKU lacking color maps nothing even if
					// it has size. Empty values are skipped without stopping the walk.
					Map<String, String> attr = new HashMap<String, String>();
					if(productInfo.getSkuAttrListBeans() != null && productInfo.getSkuAttrListBeans().size() > 0){
						for(int j = 0; j < productInfo.getSkuAttrListBeans().size(); j++) {
							String key = productInfo.getSkuAttrListBeans().get(j).getType();
							if (jsonObject.has(key)) {
								String value = jsonObject.optString(key);
								if(!TextUtils.isEmpty(value)) {
									attr.put(key, value);
								}
							} else {
								break;
							}
						}
					}
					bean.setAttrMap(attr);

					// The bean whose sku equals the product's default_sku becomes defaultSku. With
					// duplicates, the last one wins.
					if(jsonData.optString("default_sku").equals(bean.getSku())) {
						productInfo.defaultSku = bean;
					}

					sizeList.add(bean);
				}
				productInfo.setSizes(sizeList);
			}
		} else {
			// Products parsed without SKU tables, such as combination entries, get an empty size
			// list rather than null.
			productInfo.setSizes(new ArrayList<SizesBean>());
		}
		productInfo.setComment( jsonData.optString("comment") );

		JSONArray jPropertiesArray = jsonData.optJSONArray("deal_product_properties");
		// deal_product_properties is used when it is a non-empty array. Otherwise properties is
		// used, and a null pair leaves the product's properties unset.
		if (jPropertiesArray == null || jPropertiesArray.length() <= 0) {
			jPropertiesArray = jsonData.optJSONArray("properties");
		}
		if (jPropertiesArray != null) {
			List<ProductPropertie> list = new ArrayList<ProductPropertie>();
			for (int i = 0; i < jPropertiesArray.length(); i++) {
				JSONObject jPropertiesObject;
				jPropertiesObject = jPropertiesArray.optJSONObject(i);
				ProductPropertie item = new ProductPropertie();
				if (jPropertiesObject != null) {
					item.propertyId = jPropertiesObject.optString("property_id");
					item.name = jPropertiesObject.optString("name");
					item.value = jPropertiesObject.optString("value");
					list.add(item);
				}
			}
			productInfo.setProductProperties(list);
		}

		productInfo.setShowCategory(jsonData.optString("show_category"));

		productInfo.setIsWishToBuy(jsonData.optString("is_wish_to_buy"));

		productInfo.setIsPublishedPrice(jsonData.optString("display_price"));

		productInfo.setWishNumber(jsonData.optString("wish_number"));

		productInfo.setRefundPolicy(jsonData.optString("refund_policy"));

		productInfo.setTag(jsonData.optString("tag"));

        JSONObject jsonPriceDetail = jsonData.optJSONObject("price_detail");
        if (jsonPriceDetail != null) {
            productInfo.setIsShowPriceDetail("1".equals(jsonPriceDetail.optString("is_show")));
            productInfo.setPriceDetailTitle(jsonPriceDetail.optString("title"));
            productInfo.setPriceDetailDesc(jsonPriceDetail.optString("desp"));
        }
		// The goods type comes from both type and show_category.
		productInfo.setTypeEnum(GOODS_TYPE.getJumpTypeByText(jsonData.optString("type"),
				jsonData.optString("show_category")));

		// Runs after note has been set from "note", so product_note only fills in when note was
		// empty.
		compactWithMall1( productInfo, jsonData );

		// Runs after the local size list is built. For global types it replaces that list with its
		// own beans, or with an empty list when SKUs are not wanted.
		fillGlobal( productInfo, jsonData, needParseSku, productInfo.getSell_form().isPreSell(), productInfo.getPresellPrice() );

		// guonei_baoyou replaces the shipping text only when wuliu_text is empty or absent.
		productInfo.setShippingDest(jsonData.optString("wuliu_text"));
		//没有wuliu_text字段时改用guonei_baoyou
		if(TextUtils.isEmpty(jsonData.optString("wuliu_text"))){
			productInfo.setShippingDest(jsonData.optString("guonei_baoyou"));
		}
		
		productInfo.setShippingTime(jsonData.optString("shipping_time"));
		
		JSONObject jsonExtDesc = jsonData.optJSONObject("ext_desc");
		if(jsonExtDesc != null) {
			productInfo.setProductDescDiscount(jsonExtDesc.optString("discount"));
			productInfo.setPriceBottom(jsonExtDesc.optString("price_bottom"));
			productInfo.setSkuButton(jsonExtDesc.optString("sku_button"));
		}
		
		// Every product with a non-empty shop_info replaces the handler's shop_info, so in a
		// combination the last entry with shop data wins.
		JSONObject jsonShopInfo = jsonData.optJSONObject("shop_info");
		if(jsonShopInfo != null && jsonShopInfo.length() > 0) {
			shop_info = new ShopInfo();
			shop_info.storeContent = jsonShopInfo.optString("store_content");
			shop_info.storeId = jsonShopInfo.optString("store_id");
			shop_info.storeTitle = jsonShopInfo.optString("store_title");
			shop_info.shopUrl = jsonShopInfo.optString("shop_url");
			shop_info.shopUrlText = jsonShopInfo.optString("shop_url_text");
			shop_info.isAuthorization = jsonShopInfo.optString("is_authorization");
			shop_info.isProprietary = jsonShopInfo.optString("is_proprietary");
			shop_info.buttonText = jsonShopInfo.optString("button_text");
			JSONObject ashop_logo = jsonShopInfo.optJSONObject("logo_url");
            if(ashop_logo !=null ) {
                // The shop logo comes from a size-keyed object. Without it, logoUrl stays "".
                int index = BitmapUtils.findClosestSize(ashop_logo, DensityUtils.getScreenWidth());
                shop_info.logoUrl = ashop_logo.optString(String.valueOf(index));
            }
			
			JSONArray ashop_des = jsonShopInfo.optJSONArray("shop_des");
			if(ashop_des != null && ashop_des.length() > 0) {
				for (int i = 0; i < ashop_des.length(); i++) {
					JSONObject shopdesc_o = ashop_des.optJSONObject(i); 
					if (shopdesc_o != null) {
						ShopInfo.ShopDes des = new ShopInfo.ShopDes();
						des.desText = shopdesc_o.optString("des_text");
						des.desColor = shopdesc_o.optString("des_color");
						des.desRating = shopdesc_o.optString("des_rating");
						des.desPercent = shopdesc_o.optString("des_percent");
						des.desPercentText = shopdesc_o.optString("des_percent_text");
						des.desColor = shopdesc_o.optString("des_color");
						shop_info.shopDesList.add(des);
					}
				}
				
			}
		}

		// A non-empty price_des replaces the handler's priceDes with a new object.
		JSONObject jsonPriceDes = jsonData.optJSONObject("price_des");
		if(jsonPriceDes != null && jsonPriceDes.length() > 0) {
			priceDes = new PriceDes();
			priceDes.price_des_title = jsonPriceDes.optString("price_des_title");
			priceDes.price_des_text = jsonPriceDes.optString("price_des_text");
			priceDes.price_des_name = jsonPriceDes.optString("price_des_name");
		}
		
		//众筹标签
		productInfo.group_name_tag = jsonData.optString("group_name_tag");
		productInfo.group_special_name = jsonData.optString("group_special_name");
		//拼团价
		productInfo.group_selrelor_price = jsonData.optString("group_selrelor_price");
		//吊牌价
		productInfo.group_market_price = jsonData.optString("group_market_price");
		//众筹名称
		productInfo.group_name = jsonData.optString("group_name");
		//众筹名称
		productInfo.group_extend_name = jsonData.optString("group_extend_name");
		//预标题
		productInfo.preTitle = jsonData.optString("pre_title");
		//省价格
		productInfo.reduce_price = jsonData.optString("reduce_price");
		//时间
		productInfo.remain_time = jsonData.optString("remain_time");
		//人数
		productInfo.remain_number = jsonData.optString("remain_number");
		//拼团规则
		productInfo.group_rules = jsonData.optString("group_rules");
		productInfo.pid = jsonData.optString("pid");
		productInfo.list_url = jsonData.optString("list_url");
		productInfo.share_text = jsonData.optString("share_text");
		//拼团单独购买
		productInfo.group_single_price = jsonData.optString("group_single_price");
		productInfo.over_time_tip = jsonData.optString("over_time_tip");

		// 新版拼团详情页 商品名称下面一行标签过期时的文字替换
		productInfo.is_show_new_style = jsonData.optInt("is_show_new_style", 0);
		
		productInfo.group_rules_url = jsonData.optString("group_rules_url");
		productInfo.group_rules_text = jsonData.optString("group_rules_text");


		// Each recommend_data object becomes a CoutuanRecommendBean with its prices, texts and
		// link. Elements that get cannot return are skipped.
		JSONArray recommendlist = jsonData.optJSONArray("recommend_data");
		if(recommendlist != null && recommendlist.length() > 0)
		{
			ArrayList<CoutuanRecommendBean> recommendTextItems = new ArrayList<CoutuanRecommendBean>();
			for (int i = 0; i < recommendlist.length(); i++) {
				JSONObject jsonObject = null;
				try {
					jsonObject = (JSONObject) recommendlist.get(i);
				} catch (JSONException e) {
					if (ServerUrls.flagCh) {
						e.printStackTrace();
					}
				}
				if (jsonObject != null) {
					CoutuanRecommendBean productDetailsRuleEntity = new CoutuanRecommendBean();

					productDetailsRuleEntity.setItem_id(jsonObject.optString("item_id"));
					productDetailsRuleEntity.setType(jsonObject.optString("type"));
					productDetailsRuleEntity.setName(jsonObject.optString("name"));
					productDetailsRuleEntity.setGroup_name_tag(jsonObject.optString("group_name_tag"));
					productDetailsRuleEntity.setGroup_selrelor_price(jsonObject.optString("group_selrelor_price"));
					productDetailsRuleEntity.setGroup_special_name(jsonObject.optString("group_special_name"));
					productDetailsRuleEntity.setGroup_market_price(jsonObject.optString("group_market_price"));
					productDetailsRuleEntity.setMarket_price(jsonObject.optString("market_price"));
					productDetailsRuleEntity.setGroup_single_price(jsonObject.optString("group_single_price"));
					productDetailsRuleEntity.setTip_desc(jsonObject.optString("tip_desc"));
					productDetailsRuleEntity.setBuyer_number_text(jsonObject.optString("buyer_number_text"));
					productDetailsRuleEntity.setUrl(jsonObject.optString("url"));

					// Only image_url_set.single is used. When its url object is absent, the
					// ImgUrlSet is still attached, carrying an ImageInfo whose url was never
					// assigned.
					JSONObject imgObject = jsonObject.optJSONObject("image_url_set");
					if(imgObject!=null)
					{
						JSONObject single = imgObject.optJSONObject("single");
						if(single!=null) {
							JSONObject url = single.optJSONObject("url");

							ImgUrlSet imgUrlSet = new ImgUrlSet();
							ImgUrlSet.ImageInfo imageInfo = new ImgUrlSet.ImageInfo();
							if(url !=null) {
                                int index = BitmapUtils.findClosestSize(url, DensityUtils.getScreenWidth());
                                imageInfo.url = url.optString(String.valueOf(index));
                            }

							imgUrlSet.setSingle(imageInfo);
							productDetailsRuleEntity.setImage_url_set(imgUrlSet);
						}
					}
					recommendTextItems.add( productDetailsRuleEntity );
				}
			}

			productInfo.setRecommend(recommendTextItems);
		}

        // The handler-level short name is overwritten by each product parsed.
        saleShortName = jsonData.optString("sale_short_name");
		productInfo.setBuyWords(jsonData.optString("settling_accounts_forms_word"));
		// The product's sku is the default_sku string, or "" when absent.
		productInfo.setSku(jsonData.optString("default_sku"));
		return productInfo;
	}

	/**
	 * Mirrors the image branches of parseAProduct, but produces BannerPicture objects. The order
	 * is single_many, or else dx_image, single, single_thumb, and then gallery or product_gallery,
	 * with entries dropped when their URL is missing or empty.
	 */
	private void parsePictures(JSONObject json)
    {
        List<BannerPicture> pictures = new ArrayList<BannerPicture>();
        // Stored before the images are parsed, so bannerVideo is updated even when image_url_set
        // is absent.
        bannerVideo = parseVideoInfo(json);
        JSONObject jImageUrlSet = json.optJSONObject("image_url_set");
        if (jImageUrlSet != null)
        {
            if (jImageUrlSet.has("single_many"))
            {
                JSONArray jGallery = jImageUrlSet.optJSONArray("single_many");
                if (jGallery != null && jGallery.length() > 0)
                {
                    for (int i = 0; i < jGallery.length(); i++)
                    {
                        JSONObject jObject = jGallery.optJSONObject(i);
                        if (jObject != null)
                        {
                            BannerPicture picture = parseImageUrl(jObject);
                            if (picture != null)
                            {
                                pictures.add(picture);
                            }
                        }
                    }
                }
            } else
            {
                JSONObject jImage = jImageUrlSet.optJSONObject("dx_image");
                if (jImage != null)
                {
                    BannerPicture picture = parseImageUrl(jImage);
                    if (picture != null)
                    {
                        pictures.add(picture);
                    }
                }
                jImage = jImageUrlSet.optJSONObject("single");
                if (jImage != null)
                {
                    BannerPicture picture = parseImageUrl(jImage);
                    if (picture != null)
                    {
                        pictures.add(picture);
                    }
                }
                jImage = jImageUrlSet.optJSONObject("single_thumb");
                if (jImage != null)
                {
                    BannerPicture picture = parseImageUrl(jImage);
                    if (picture != null)
                    {
                        pictures.add(picture);
                    }
                }
                JSONArray jGallery = jImageUrlSet.optJSONArray("gallery");
                if (jGallery != null && jGallery.length() > 0)
                {
                    for (int i = 0; i < jGallery.length(); i++)
                    {
                        JSONObject jObject = jGallery.optJSONObject(i);
                        if (jObject != null)
                        {
                            BannerPicture picture = parseImageUrl(jObject);
                            if (picture != null)
                            {
                                pictures.add(picture);
                            }
                        }
                    }
                } else
                {
                    jGallery = jImageUrlSet.optJSONArray("product_gallery");
                    if (jGallery != null && jGallery.length() > 0)
                    {
                        for (int i = 0; i < jGallery.length(); i++)
                        {
                            JSONObject jObject = jGallery.optJSONObject(i);
                            if (jObject != null)
                            {
                                BannerPicture picture = parseImageUrl(jObject);
                                if (picture != null)
                                {
                                    pictures.add(picture);
                                }
                            }
                        }
                    }
                }
            }
        }

        this.pictures = pictures;
    }
	
	/**
	 * Returns null when video_info is absent or empty. Otherwise it builds a type 1 picture:
	 * imageUrl from short_video_url, coverUrl from post_id, and thumbUrl from the size-keyed
	 * short_video_cover_url.
	 */
	private BannerPicture parseVideoInfo(JSONObject json)
    {
        //视频
        JSONObject videoJsonObject = json.optJSONObject("video_info");
        BannerPicture picture = null;
        if (videoJsonObject != null && videoJsonObject.length()>0)
        {
            picture = new BannerPicture();
            picture.imageUrl = videoJsonObject.optString("short_video_url");
            picture.coverUrl = videoJsonObject.optString("post_id");

           JSONObject jsonDx = videoJsonObject.optJSONObject("short_video_cover_url");
        if(jsonDx !=null) {
            int index = BitmapUtils.findClosestSize(jsonDx, DensityUtils.getScreenWidth());
            picture.thumbUrl = jsonDx.optString(String.valueOf(index));
        }
            picture.type = 1;
        }
        return picture;
    }
	
	/**
	 * Returns null when the object has no url object, or when the URL chosen for the screen width
	 * is empty.
	 */
	private BannerPicture parseImageUrl(JSONObject json) {
        JSONObject jImage = json.optJSONObject("url");
        if (jImage != null) {
            BannerPicture picture = new BannerPicture();
            int index = BitmapUtils.findClosestSize(jImage, DensityUtils.getScreenWidth());
            picture.imageUrl = jImage.optString(String.valueOf(index));
            picture.type = 0;
            if (!TextUtils.isEmpty(picture.imageUrl)) {
                return picture;
            }
        }
        return null;
    }

	/**
	 * Adds cross-border fields to a product: foreign and exclusive prices, currency symbol and
	 * position, brand, global flags, area icon, area, free-shipping texts and fare. It then
	 * delegates SKU rebuilding to fillSkuAndPriceForGlobal, which acts only when the type marks
	 * the product as global.
	 */
	public static void fillGlobal(ProductInfo2 productInfo, JSONObject jsonData,
		boolean isNeedSku, boolean isPreSell, String sPreSellPrice ) {
		productInfo.setGLForeignPrice(jsonData.optString("selrelor_price_foreign"));// 国外售价
		productInfo.setGLGlobalPrice(jsonData.optString("abroad_price"));// 全球专享价
		productInfo.setGLGlobalForeignPrice(jsonData.optString("abroad_price_foreign"));// 国外全球专享价

		productInfo.setGLAreaSymbol(jsonData.optString("area_currency_symbol"));
		productInfo.setGLAreaSymbolPositionIsFront(resolveSymbolPosition(jsonData.optString("area_currency_symbol_location")));

		// The name is filled here only when the product still has none.
		if (TextUtils.isEmpty(productInfo.getProductName())) {
			productInfo.setProductName(jsonData.optString("name"));
		}
		productInfo.setBrandName(jsonData.optString("brand_name"));

		// isGlobal holds for any type containing "global", while isGlobal2Self holds only for
		// exactly "global_deal" or "global_mall". For example, "global_combination_deal" is global
		// but not global2Self.
		productInfo.setIsGlobal(jsonData.optString("type").contains("global"));
		productInfo.setIsGlobal2Self(
			("global_deal".equals(jsonData.optString("type"))) || ("global_mall".equals(jsonData.optString("type")))
		);
        productInfo.setGLForeignLanguageName(jsonData.optString("foreign_language_name"));
		productInfo.setGLIsWishedToBuy( jsonData.optBoolean("is_wish_to_buy") );
		productInfo.setGLShopName( jsonData.optString("shopname") );
		productInfo.setGLShippingSystemId( jsonData.optString("shipping_system_id") );
		// area_icon_v2, when present, is taken as a plain string. Otherwise area_icon is read as a
		// size-keyed object.
		if (jsonData.has("area_icon_v2"))
        {
            productInfo.setGLAreaIcon( jsonData.optString("area_icon_v2") );
		} else {
            JSONObject jsonDx = jsonData.optJSONObject("area_icon");
            if (jsonDx != null)
            {
                int index = BitmapUtils.findClosestSize(jsonDx, DensityUtils.getScreenWidth());

                productInfo.setGLAreaIcon( jsonDx.optString(String.valueOf(index)) );
            }
        }

		// Must follow setIsGlobal above, because the SKU step checks isGlobal.
		fillSkuAndPriceForGlobal(productInfo, jsonData, isNeedSku, isPreSell, sPreSellPrice);

		// 商品的国家区域
		productInfo.setGLAreaCode( jsonData.optString("area_code"));
		productInfo.setGLAreaName( jsonData.optString("area_name"));

		productInfo.setGLBaoYouDesc( jsonData.optString("baoyou_desc"));
		productInfo.setGLBaoYouTxt( jsonData.optString("baoyou_text"));

		productInfo.setGLFare( jsonData.optString("fare"));
	}

	/**
	 * Fills note, show status and praise rate from product_note, show_status and praise_rate. Each
	 * is filled only when the product's current value is empty.
	 */
	public static void compactWithMall1(ProductInfo2 productInfo, JSONObject jsonData)
	{

		if(TextUtils.isEmpty(productInfo.getNote())) {
			productInfo.setNote(jsonData.optString("product_note"));
		}
		if(TextUtils.isEmpty(productInfo.getShowStatus())) {
			productInfo.setShowStatus(jsonData.optString("show_status"));
		}
		if(TextUtils.isEmpty(productInfo.getPraise_rate())) {
			productInfo.setPraise_rate(jsonData.optString("praise_rate"));
		}
	}

	/**
	 * The symbol is placed in front unless the location is exactly "2". For example, "" and "1"
	 * give true, while "2" gives false.
	 */
	public static boolean resolveSymbolPosition(String sSymbolPosition) {
		return TextUtils.isEmpty(sSymbolPosition) || !sSymbolPosition.equals("2");
	}

	/**
	 * Does nothing for non-global products. For global ones it sets the price extension title,
	 * rebuilds the size list with global beans (or an empty list when SKUs are not wanted or
	 * "size" is absent), and sets the product sku to default_sku.
	 */
	public static void fillSkuAndPriceForGlobal(ProductInfo2 productInfo, JSONObject jsonData,
		boolean isNeedSku, boolean isPreSell, String sPreSellPrice)
	{
		if (productInfo.isGlobal()) {
			productInfo.setPriceExt( jsonData.optString("price_ext_title") );
			if (isNeedSku) {
				JSONArray jsonArray2 = jsonData.optJSONArray("size");
				if (jsonArray2 != null) {
					List<SizesBean> sizeList = new ArrayList<SizesBean>();
					for (int y = 0; y < jsonArray2.length(); y++) {
						SizesBean bean = new SizesBean();
						bean.setGlobal( true );

						JSONObject jsonObject = jsonArray2.optJSONObject(y);
						bean.setName(jsonObject.optString("name"));

						if (!"0".equals(jsonObject.optString("stock"))
								&& !TextUtils.isEmpty(jsonObject
								.optString("stock"))) {
							// Global SKUs do not keep the real count. Any stock other than "0" or
							// empty is stored as "100" with has_stock "1", so "3" becomes "100".
							bean.setStock("100");
							bean.setHas_stock("1");
						} else {
							bean.setStock("0");
							bean.setHas_stock("0");
						}

						bean.setSku(jsonObject.optString("sku"));
						bean.setSizeDesp(jsonObject.optString("size_desp"));

						JSONObject priceDetailObj = jsonObject.optJSONObject("price_detail");
						if (priceDetailObj != null) {
							bean.setIsSkuShowPriceDetail("1".equals(priceDetailObj.optString("is_show")));
							String priceDetailTitle = priceDetailObj.optString("title");
							if (priceDetailTitle != null) {
								bean.setSkuPriceDetailTitle(priceDetailTitle);
							}
							bean.setSkuPriceDetailDesp(priceDetailObj.optString("desp"));
						}

						bean.setPriceExtDesc( jsonObject.optString("price_ext_desc"));
						bean.setSalePrice(jsonObject.optString("selrelor_price"));
						bean.setValueOfGoods(jsonObject.optString("value_of_goods"));
						bean.setGLForeignPrice(jsonObject.optString("selrelor_price_foreign"));// 国外售价
						bean.setGLGlobalPrice(jsonObject.optString("abroad_price"));// 全球专享价
						bean.setGLGlobalForeignPrice(jsonObject.optString("abroad_price_foreign"));// 国外全球专享价
						bean.setMarketPrice(jsonObject.optString("market_price"));
						bean.setPresellPrice(jsonObject.optString("presale_price"));
						bean.setGLAreaSymbol(jsonObject.optString("area_currency_symbol"));
						bean.setGLAreaSymbolPositionIsFront(resolveSymbolPosition(jsonObject.optString("area_currency_symbol_location")));

                        // Same rule as the product discount: empty gives -1, and anything else is
                        // parsed with ToolsDefault.parseDouble.
                        if(TextUtils.isEmpty(jsonObject.optString("discount"))) {
                            bean.setDiscount(-1);
                        } else {
                            bean.setDiscount(ToolsDefault.parseDouble(jsonObject.optString("discount")));
                        }

                        if (jsonObject != null && jsonObject.has("refund"))
                        {
                            bean.refundInfo = RefundExchangeInfo.parseRefundExchangeInfo("refund", jsonObject.optJSONObject("refund"));
                        }

                        if (jsonObject != null && jsonObject.has("exchange_policy"))
                        {
                            bean.exchangeInfo = RefundExchangeInfo.parseRefundExchangeInfo("exchange_policy", jsonObject.optJSONObject("exchange_policy"));
                        }

						bean.setImg(jsonObject.optString("img"));
						// Same attribute walk as the local size parsing. It stops at the first
						// attribute type this SKU lacks.
						Map<String, String> attr = new HashMap<String, String>();
						if(productInfo.getSkuAttrListBeans() != null && productInfo.getSkuAttrListBeans().size() > 0){
							for(int j = 0; j < productInfo.getSkuAttrListBeans().size(); j++) {
								String key = productInfo.getSkuAttrListBeans().get(j).getType();
								if (jsonObject.has(key)) {
									String value = jsonObject.optString(key);
									if(!TextUtils.isEmpty(value)) {
										attr.put(key, value);
									}
								} else {
									break;
								}
							}
						}
						bean.setAttrMap(attr);

						// Chooses the default SKU bean by matching the top-level default_sku.
						if(jsonData.optString("default_sku").equals(bean.getSku())) {
							productInfo.defaultSku = bean;
						}

						sizeList.add(bean);
					}
					productInfo.setSizes(sizeList);
				} else {
					productInfo.setSizes(new ArrayList<SizesBean>());
				}
			} else {
				productInfo.setSizes(new ArrayList<SizesBean>());
			}

			productInfo.setSku( jsonData.optString("default_sku"));
		}
	}


	/**
	 * True only when the holder exists, it has a product, and that product's item id is non-empty.
	 */
	public boolean isProductInfoEffect(){
		return getResponseData() != null
				&& getResponseData().getProductInfo() != null
				&& !TextUtils.isEmpty(getResponseData().getProductInfo().getItemId());
	}

	/**
	 * Two input formats. description_url holds plain URL strings, while description_url_set holds
	 * size-keyed objects per page.
	 */
	private void setDescriptionUrl(ProductInfo2 productInfo, JSONObject jsonData) {

		if (jsonData.has("description_url")) {
			JSONObject jsbDesUrl = jsonData.optJSONObject("description_url");
			if (jsbDesUrl != null) {
				productInfo.setProductUrl(jsbDesUrl.optString("product"));
				productInfo.setDetailUrl(jsbDesUrl.optString("union"));
				productInfo.setPicturesUrl(jsbDesUrl.optString("pictures"));
				productInfo.setGLUsageUrl(jsbDesUrl.optString("usage"));
				productInfo.setPresellIntroductionUrl(jsbDesUrl.optString("presale_rule_url"));
			}
		} else {

			// Each page object is resolved with the screen-width size key. Pages whose object is
			// absent leave the product's URL unset.
			JSONObject jo = jsonData.optJSONObject("description_url_set");

			JSONObject productjo = null;
			JSONObject detailjo = null;
			JSONObject joPicturesUrl = null;
			JSONObject joUsageUrl = null;
			JSONObject joIntroductUrl = null;

			if (jo != null) {
				productjo = jo.optJSONObject("product");
				detailjo = jo.optJSONObject("union");
				joPicturesUrl = jo.optJSONObject("pictures");
				joUsageUrl = jo.optJSONObject("usage");
				joIntroductUrl = jo.optJSONObject("presale_rule_url");

			}

			if (productjo != null) {
                int index = BitmapUtils.findClosestSize(productjo, DensityUtils.getScreenWidth());

				productInfo.setProductUrl(productjo.optString(String.valueOf(index)));
			}
			if (joPicturesUrl != null) {
                int index = BitmapUtils.findClosestSize(joPicturesUrl, DensityUtils.getScreenWidth());

				productInfo.setPicturesUrl( joPicturesUrl.optString(String.valueOf(index)));
			}
			if (detailjo != null) {
                int index = BitmapUtils.findClosestSize(detailjo, DensityUtils.getScreenWidth());

				productInfo.setDetailUrl(detailjo.optString(String.valueOf(index)));
			}
			if (joUsageUrl != null) {
                int index = BitmapUtils.findClosestSize(joUsageUrl, DensityUtils.getScreenWidth());
				productInfo.setGLUsageUrl( joUsageUrl.optString(String.valueOf(index)));
			}

			if (joIntroductUrl != null) {
                int index = BitmapUtils.findClosestSize(joIntroductUrl, DensityUtils.getScreenWidth());

				productInfo.setPresellIntroductionUrl( joIntroductUrl.optString(String.valueOf(index)));
			}
		}
	}

    /**
     * noStockCanClick and isSimple are set at the start of parse from sku_no_stock_click and
     * is_simple equal to "1".
     */
    public boolean noStockCanClick;
    public boolean isSimple = false;
	private boolean isFirstClickWindow = false;

	/**
	 * Delegates to CommonShareParser. A JSONException propagates to parse, which then sets
	 * shareInfoList to null.
	 */
	private List<ShareInfo> parseShareInfo(JSONArray shareArray) throws JSONException {
       return CommonShareParser.parseShareList(shareArray);
    }
    
    /**
     * Overrides the value parse took from is_first_click_window.
     */
    public void setFirstClickWindow(boolean firstClickWindow){
        isFirstClickWindow = firstClickWindow;
    }
    public boolean isFirstClickWindow(){
        return isFirstClickWindow;
    }

}
