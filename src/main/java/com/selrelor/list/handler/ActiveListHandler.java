/*
 * Parses the JSON response of an activity channel page into public fields and an
 * ActiveListResponseData, then serves slices of the parsed product list as pages. parse reads the
 * "data" object step by step: header fields, live room, shop info, focus ads, shelves, filter ids,
 * module items through JsonParseEngine, products through CommonProductParser, extra info, search
 * filters and sorters. The product parser fills dealsList, hashMapGoods and promoList together.
 * getResponseData(page, rows, …) then walks the deals held in responseData and looks each one up
 * in hashMapGoods by item_id, so parse must run before paging is asked for.
 */
package com.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.active.filter.ActiveListFilter;
import com.selrelor.list.active.model.ActiveListResponseData;
import com.selrelor.list.active.model.ActivePageInfo;
import com.selrelor.list.active.model.JumpableImage;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.model.PromoInfo;
import com.selrelor.list.active.model.ShopInfo;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.model.JsonParseEngine;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.model.Option;
import com.selrelor.list.model.SorterTypeInfo;
import com.selrelor.share.entity.ShareInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动频道Handler 问题：版块数据及商品无需分页，全部从服务端一次返回
 */
public class ActiveListHandler extends BaseJsonData
{
	private final String TAG = "ActiveListHandler";


	public String create_from;
	public String activity_id;
	public String type; //活动类型
	public String page_key; //pagekey用于页面打点统计

	public int is_wish; //1是  0否
	public String shopwindow_url;//商橱url
	public String shopwindow_height;
	public List<ShelfInfo> shelfList;
	public String shelf_title;
	
	public String brand_id;
	public String pinlei_id;
	public String name;
	public String brand_logo;
	public String shelf_show_type; //是否展示专柜 ""为不显示
	public String image;

	/**
	 * Read from "item_count" and stays 0 when the key is missing or not a number.
	 */
	public int itemCount;
	public String content_top;// 搜索结果的返回提示
    /**
     * Raw strings from "page" and "page_count"; they stay "" until a parse reaches them, and
     * pageCount is copied into the ActivePageInfo built after the product list.
     */
    public String pageCount = "";
    public String page = "";
    
    /**
     * Working values for the two focus ads, kept in fields between parse steps; imageTitle holds
     * the size-matched image URL, not a caption.
     */
    private String imageTitle;
    private String imageGoUrl;
    private String wordsTitle;
    private String wordsGoUrl;

    /**
     * Filled from the top-level "act_icon_map" and by addActIcon, with empty keys and values
     * dropped, and handed to JsonParseEngine before module items are parsed.
     */
    private Map<String,String> actIconMap = new HashMap<String, String>();

    /**
     * Module items in server order; addItem drops nulls, so this list can be shorter than the
     * source array.
     */
    private List<ModuleItemData> items = new ArrayList<ModuleItemData>();
    
	/**
	 * Holds the whole parse result (focus text, focus image, every deal, page info), which the
	 * paging method reads from.
	 */
	private ActiveListResponseData responseData = new ActiveListResponseData();
    /**
     * Replaced on every paging call; it holds only the most recently returned page.
     */
    private ActiveListResponseData responseCurData = new ActiveListResponseData();
    /**
     * Filled in place by the product parser; paging looks up each deal's item_id here to build a
     * page.
     */
    private Map<String, ActiveDealsEntity> hashMapGoods=new HashMap<String, ActiveDealsEntity>();
    public List<ActiveDealsEntity> dealsList;
	public List<PromoInfo> promoList;

    /**
     * Cleared and refilled only when "item_sorter" is a non-empty array, otherwise earlier entries
     * stay.
     */
    public ArrayList<SorterTypeInfo> sortItems = new ArrayList<SorterTypeInfo>();
    private CommonProductParser productParser = new CommonProductParser();
    
    /*商品ID的顺序列表*/
    private List<String> listSort = new ArrayList<String>();
    
    /**
     * Each id list is created only when its array under "item_filter" is non-empty; otherwise it
     * keeps its earlier value, which is null on a fresh handler.
     */
    public List<String> functionIdList;
    public List<String> brandIdList;
    public List<String> categoryIdList;
    
    /**
     * Insertion order keeps the filters in the order parse requests them (brand, category,
     * function, price); the key is the filter title, so two filters with the same title leave only
     * the later one.
     */
    public Map<String, ActiveListFilter> filterMap = new LinkedHashMap<String, ActiveListFilter>();
    
    public String hide_countdown;
    public String start_time;
    public String end_time;
    public String current_time; //当前时间和服务器比较的时间
    public String sale_promotion_word;
    public String label;
    public String title;

	public List<ShareInfo> shareList;
	/**
	 * Created anew only when "ext_info" is present.
	 */
	public ExtInfo mExtInfo;

	public ShopInfo shop_info;

	/**
	 * One instance reused across parses; only the haveLiveData flag is reset when a response has
	 * no "live" block.
	 */
	private LiveContent liveContent = new LiveContent();

	public ActiveListHandler()
    {
        if (productParser == null) {
			productParser = new CommonProductParser();
		}
    }

    /**
     * super.parse runs first, then every step reads from "data". An exception in any step is
     * caught at the end, so fields set before it keep their new values and later ones keep old
     * values.
     */
    @Override
	public void parse(JSONObject json)
	{
		super.parse(json);
		if ( null != json )
		{
            try {
                JSONObject dataObj = json.optJSONObject("data");
                // A missing or empty "data" object returns before any field is touched.
                if(null == dataObj || dataObj.length() == 0)
                {
                    return;
                }
                create_from = dataObj.optString("create_from");
                activity_id = dataObj.optString("activity_id");
                type = dataObj.optString("type");
				label = dataObj.optString("label");
				title = dataObj.optString("title");
                page_key = dataObj.optString("page_key");
				is_wish = dataObj.optInt("is_wish");
				shopwindow_url = dataObj.optString("shopwindow_url");
				shopwindow_height = dataObj.optString("shopwindow_height");
				brand_id = dataObj.optString("brand_id");
				pinlei_id = dataObj.optString("pinlei_id");
				name = dataObj.optString("name");
				brand_logo = dataObj.optString("brand_logo");
				shelf_show_type = dataObj.optString("shelf_show_type");
				itemCount = dataObj.optInt("item_count");
				content_top = dataObj.optString("explain");
				sale_promotion_word =  dataObj.optString("sale_promotion_word");
				start_time = dataObj.optString("start_time");
				// Built on the device, not read from the response: whole seconds of the device
				// clock plus the ConfigFlags.lastUpdateTime offset, e.g. 123456789 ms gives 123456
				// s, plus an offset of 30 gives "123486".
				current_time = String.valueOf(System.currentTimeMillis()/1000 + ConfigFlags.lastUpdateTime);
				end_time = dataObj.optString("end_time");
				hide_countdown = dataObj.optString("hide_countdown");

				JSONObject liveObject = dataObj.optJSONObject("live");
				// A present "live" object sets the flag and copies each field; an absent one only
				// clears the flag, so values from an earlier parse remain in liveContent.
				if (liveObject != null){
					liveContent.setHaveLiveData(true);
					liveContent.setUid(liveObject.optString("uid"));
					liveContent.setAvatarSmall(liveObject.optString("avatar_small"));
					liveContent.setGrade(liveObject.optString("grade"));
					liveContent.setSignature(liveObject.optString("signature"));
					JSONObject vipLogoObject = liveObject.optJSONObject("vipLogo");
					if(vipLogoObject != null)
					{
						int selectDx = 0;
						// The image object has one entry per size; findClosestSize picks the size
						// that best fits the screen width, and that size, turned into a string, is
						// the key whose URL is read (optString gives "" if the key has no value).
						selectDx = IconSizeUtils.findClosestSize(vipLogoObject, ScreenUtils.getScreenWidth());
						String vipLogoUrl = vipLogoObject.optString(String.valueOf(selectDx));
						liveContent.setVipLogoUrl(vipLogoUrl);
					}
					JSONObject authLogoObject = liveObject.optJSONObject("authLogo");
					if(authLogoObject != null)
					{
						int selectDx = 0;
						selectDx = IconSizeUtils.findClosestSize(authLogoObject, ScreenUtils.getScreenWidth());
						String authLogoUrl = authLogoObject.optString(String.valueOf(selectDx));
						liveContent.setAuthLogoUrl(authLogoUrl);
					}
					liveContent.setVipDescription(liveObject.optString("vipDescription"));
					liveContent.setAuthDescription(liveObject.optString("authDescription"));
					liveContent.setNickName(liveObject.optString("nickname"));
					liveContent.setIsLiveNow(liveObject.optString("isLiveNow"));
					liveContent.setOnLineCount(liveObject.optString("onlineCount"));
					liveContent.setLiveLink(liveObject.optString("liveLink"));
					liveContent.setLive_join_from(liveObject.optString("live_join_from"));
					liveContent.setPip_join_from(liveObject.optString("pip_join_from"));
					liveContent.setPersonalCenterLink(liveObject.optString("personalCenterLink"));
					JSONObject liveCoverObject = liveObject.optJSONObject("roomCover");
					if(liveCoverObject != null)
					{
						int selectDx = 0;
						selectDx = IconSizeUtils.findClosestSize(liveCoverObject, ScreenUtils.getScreenWidth());
						String roomCoverUrl = liveCoverObject.optString(String.valueOf(selectDx));
						liveContent.setRoomCoverUrl(roomCoverUrl);
					}
					liveContent.setRoomTitle(liveObject.optString("roomTitle"));
					liveContent.setHotValue(liveObject.optString("hotValue"));
					liveContent.setIsAttention(liveObject.optString("isAttention"));
					liveContent.setDefaultImg(liveObject.optString("defaultImg"));
					liveContent.setDefaultTitle(liveObject.optString("defaultTitle"));
				} else {
					liveContent.setHaveLiveData(false);
				}

				// A new ShopInfo is built only when "shop_info" is present; otherwise shop_info
				// keeps its earlier value.
				JSONObject productShopInfo = dataObj.optJSONObject("shop_info");
				if(productShopInfo != null){
					shop_info = new ShopInfo();
					shop_info.shop_des_text = productShopInfo.optString("shop_des_text");
					shop_info.shop_name = productShopInfo.optString("shop_name");
					shop_info.shop_url = productShopInfo.optString("shop_url");
					shop_info.shop_url_text = productShopInfo.optString("shop_url_text");

					JSONObject ashop_logo = productShopInfo.optJSONObject("shop_logo");
					if(ashop_logo != null){
						int selectDx = 0;
						selectDx = IconSizeUtils.findClosestSize(ashop_logo, ScreenUtils.getScreenWidth());
						shop_info.shop_logo = ashop_logo.optString(String.valueOf(selectDx));
					}

					JSONArray ashop_des = productShopInfo.optJSONArray("shop_des");
					// Entries of "shop_des" that are not JSON objects are skipped, and the rest
					// are appended in order.
					if(ashop_des != null && ashop_des.length() > 0){
						for (int i = 0; i < ashop_des.length(); i++)
						{
							JSONObject shopdesc_o = ashop_des.optJSONObject(i);
							if (shopdesc_o != null)
							{
								ShopInfo.ShopDes des = new ShopInfo.ShopDes();
								des.des_text = shopdesc_o.optString("des_text");
								des.des_color = shopdesc_o.optString("des_color");
								des.des_rating = shopdesc_o.optString("des_rating");
								des.des_percent = shopdesc_o.optString("des_percent");
								des.des_percent_text = shopdesc_o.optString("des_percent_text");
								des.des_color = shopdesc_o.optString("des_color");
								shop_info.shop_des.add(des);
							}
						}
					}
				}
                //焦点区域元素 focus: 
                JSONObject focusJsonObject = dataObj.optJSONObject("focus");
                if (null != focusJsonObject) {
                    //焦点区域-文字广告: text_ad
                    JSONObject textAd = focusJsonObject.optJSONObject("text_ad");
                    // A text ad becomes a focus entry only when its content is not empty and not
                    // the literal text "null"; its URL picks WORDS_URL when usable, otherwise
                    // TEXT.
                    if (null != textAd) {
                        wordsTitle = textAd.optString("content");
                        wordsGoUrl = textAd.optString("url");
                        
                        if (null != wordsTitle && !"".equals(wordsTitle) && !"null".equals(wordsTitle)) {
                            JumpableImage focusImage = new JumpableImage();
                            if (null != wordsGoUrl && !"".equals(wordsGoUrl) && !"null".equals(wordsGoUrl)) {
                                focusImage.setType(JumpableImage.JUMP_TYPE.WORDS_URL.getTypeText());
                            }else {
                                focusImage.setType(JumpableImage.JUMP_TYPE.TEXT.getTypeText());
                            }
                            focusImage.url = wordsGoUrl;
                            focusImage.description = wordsTitle;
                            // Every unused field is set to "" so the entry carries no nulls.
                            focusImage.content       = "";
                            focusImage.img           = "";
                            focusImage.activity      = "";
                            focusImage.category      = "";
                            focusImage.label         = "";
                            focusImage.link          = "";
                            focusImage.category_id   = "";
                            focusImage.metro         = "";
                            focusImage.name          = wordsTitle;
                            focusImage.materialDescription = wordsTitle;
                            focusImage.store_domain  = "";
                            focusImage.product_id    = "";
                            focusImage.function_id   = "";
                            focusImage.brand_id      = "";
                            focusImage.search        = "";
                            focusImage.hash_id       = "";
                            focusImage.partner_id    = "";
                            focusImage.webview       = "";
                            
                            responseData.setFocusTexts(focusImage);
                        }
                    }
                    //焦点区域-图片焦点: image_ad
                    JSONObject imageAd = focusJsonObject.optJSONObject("image_ad");
                    // The image URL is chosen by screen width from "image_url_set"; IMG_URL is
                    // used when the ad also has a usable link, otherwise IMG.
                    if (null != imageAd) {
                        imageGoUrl = imageAd.optString("url");
                    	JSONObject imgObj = imageAd.optJSONObject("image_url_set");
                        if(imgObj!=null){
                                    int iDx = IconSizeUtils.findClosestSize(imgObj,ScreenUtils.getScreenWidth());
                                    imageTitle = imgObj.optString(String.valueOf(iDx));
                        }
                        if (null != imageTitle && !"".equals(imageTitle) && !"null".equals(imageTitle)) {
                            JumpableImage focusImage = new JumpableImage();
                            if (null != imageGoUrl && !"".equals(imageGoUrl) && !"null".equals(imageGoUrl)) {
                                focusImage.setType(JumpableImage.JUMP_TYPE.IMG_URL.getTypeText());
                            }else {
                                focusImage.setType(JumpableImage.JUMP_TYPE.IMG.getTypeText());
                            }
                            focusImage.url = imageGoUrl;
                            focusImage.img           = imageTitle;
                            focusImage.content       = "";
                            focusImage.description   = "";
                            focusImage.activity      = "";
                            focusImage.category      = "";
                            focusImage.label         = "";
                            focusImage.link          = "";
                            focusImage.category_id   = "";
                            focusImage.metro         = "";
                            focusImage.name          = "";
                            focusImage.store_domain  = "";
                            focusImage.product_id    = "";
                            focusImage.function_id   = "";
                            focusImage.brand_id      = "";
                            focusImage.search        = "";
                            focusImage.hash_id       = "";
                            focusImage.partner_id    = "";
                            focusImage.webview       = "";
                            
                            responseData.setFocusImages(focusImage);
                        }
                    }
                }
                //专柜信息
                JSONObject shelf_info = dataObj.optJSONObject("shelf_info");
                if (null != shelf_info) {
                    shelf_title = shelf_info.optString("title");
                    JSONArray shelfArray = shelf_info.optJSONArray("shelf_list");
                    // shelfList is created only for a non-empty array, so it stays null (or its
                    // earlier value) when "shelf_list" is missing or empty.
                    if (null != shelfArray && shelfArray.length() > 0) {
                        shelfList = new ArrayList<ActiveListHandler.ShelfInfo>();
                        for (int i = 0; i < shelfArray.length(); i++)
                        {
                            JSONObject jsonObjectShelf = shelfArray.optJSONObject(i);
                            if (null != jsonObjectShelf)
                            {
                                ShelfInfo shelfInfo = new ShelfInfo();
                                shelfInfo.shelf_id = jsonObjectShelf.optString("shelf_id");
                                shelfInfo.shelf_name = jsonObjectShelf.optString("name");
                                
                                shelfList.add(shelfInfo);
                            }
                        }
                    }
                }
                JSONObject itemfilterObj = dataObj.optJSONObject("item_filter"); 
                if (null != itemfilterObj) {
				 	//功效id
		            JSONArray functionIdArray = itemfilterObj.optJSONArray("function_ids");
		            if(null!=functionIdArray&&functionIdArray.length()>0){
		            	functionIdList = new ArrayList<String>();
		            	for(int i=0;i<functionIdArray.length();i++){
		            		// optString converts non-string ids to text, so numeric ids end up as
		            		// their decimal strings.
		            		functionIdList.add(functionIdArray.optString(i));
		            	}
		            }	    			
				  //分类id
		            JSONArray categoryIdArray = itemfilterObj.optJSONArray("category_ids");
		            if(null!=categoryIdArray&&categoryIdArray.length()>0){
		            	categoryIdList = new ArrayList<String>();
		            	for(int i=0;i<categoryIdArray.length();i++){
		            		categoryIdList.add(categoryIdArray.optString(i));
		            	}
		            }
		          //品牌id
		            JSONArray brandIdArray = itemfilterObj.optJSONArray("brand_ids");
		            if(null!=brandIdArray&&brandIdArray.length()>0){
		            	brandIdList = new ArrayList<String>();
		            	for(int i=0;i<brandIdArray.length();i++){
		            		brandIdList.add(brandIdArray.optString(i));
		            	}
		            }
		            
				}
				page = dataObj.optString("page");
				pageCount = dataObj.optString("page_count");
				//------------------------------------Item---------------------------------------//
				JSONObject act_icon_map = json.optJSONObject("act_icon_map");
				if (act_icon_map != null) {
					JSONArray names = act_icon_map.names();
					if (names != null && names.length() > 0) {
						for (int i = 0, j = names.length(); i < j; i++) {
							String key = names.optString(i);
							if (!TextUtils.isEmpty(key)) {
								String value = act_icon_map.optString(key);
								if (!TextUtils.isEmpty(value)) {
									actIconMap.put(key, value);
								}
							}
						}
					}
				}
				JSONArray item_list_component = dataObj.optJSONArray("item_list_component");
                if (null != item_list_component && item_list_component.length() > 0) {
                    JsonParseEngine parseEngine = new JsonParseEngine();
                    parseEngine.setActIconMap(actIconMap);
                    for (int i = 0, j = item_list_component.length(); i < j; i++) {
                        JSONObject jsonObject = item_list_component.optJSONObject(i);
                        if (parseEngine == null) {
							return;
						}
                        // Each element is parsed on its own; a null result is dropped by addItem,
                        // so the items list can have fewer entries than the array.
                        ModuleItemData itemData = parseEngine.parseModuleItemData(jsonObject);
                        addItem(itemData);
                        if (i == j - 1) {
                        	parseEngine = null;
                        }
                    }
                }
                //--------------------------------Item-----------------------------//
                
				// 解析商品列表
				dealsList = new ArrayList<ActiveDealsEntity>();
				promoList = new ArrayList<PromoInfo>();
				JSONArray rdealsObject = dataObj.optJSONArray("item_list");
				for (int i = 0; rdealsObject != null && i < rdealsObject.length(); i++)
				{
					JSONObject obj = rdealsObject.optJSONObject(i);
					if (null != obj)
					{
						//分析提取promo字段
						JSONArray promosObject = obj.optJSONArray("promo");
						// Each item's promos are appended before that item goes to the product
						// parser, so promoList follows item order, with each item's promos in
						// their own order.
						if (null!=promosObject&&promosObject.length()>0) {
							for (int j = 0; j < promosObject.length(); j++) {
								JSONObject obj_2 = promosObject.optJSONObject(j);
								if (null!=obj_2) {
									PromoInfo promoInfo = new PromoInfo();
									promoInfo.setSimple_name(obj_2.optString("simple_name"));
									promoInfo.setName(obj_2.optString("name"));
									promoInfo.setType_name(obj_2.optString("type_name"));
									promoInfo.setColor(obj_2.optString("color"));
									promoInfo.setFor_search_name(obj_2.optString("for_search_name"));
									promoInfo.setSort(obj_2.optString("sort"));
									promoInfo.setType(obj_2.optString("type"));
									promoList.add(promoInfo);
								}
							}
						}
						// This local shadows the field type, so the activity type read from "data"
						// earlier is not changed here.
						String type = obj.optString("type");
						if (null != type) {
							// Any type containing "global" goes to the global parser, and every
							// other type, including an empty one, goes to the Selrelor parser. Both
							// fill dealsList, hashMapGoods and promoList in place.
							if (type.contains("global")) {
								productParser.parserGlobal(dealsList, obj, type, hashMapGoods,promoList);
							}else {
								productParser.parserSelrelor(dealsList, obj, type, hashMapGoods,promoList);
							}
						}else {
							productParser.parserSelrelor(dealsList, obj, type, hashMapGoods,promoList);
						}
					}
				}
                // responseData now holds every deal in server order; paging later slices this
                // list.
                responseData.setActiveDeals(dealsList);
				int dealsSize = dealsList.size();
                ActivePageInfo activePage = new ActivePageInfo();
                // Row count, rows per page and page index are fixed values; total size is the
                // number of parsed deals, and page count is the raw server string, e.g. 45 deals
                // gives totalSize "45".
                activePage.setRowCount("10");//hardcode
                activePage.setRowsPerPage("1"); //hardcode
                activePage.setPageIndex("1");
                activePage.setPageCount(pageCount);
                activePage.setCart_total_quantity("");
                activePage.setTotalSize(dealsSize + "");
                responseData.setActivePageInfo(activePage);
//-------------------------外部信息----------业务需求----------------------
				JSONObject ext_info = dataObj.optJSONObject("ext_info");
				// shareList and mExtInfo are replaced only when "ext_info" exists; without
				// "brand_info" the brand fields keep their "" defaults.
				if(ext_info != null){
					mExtInfo = new ExtInfo();
					shareList = CommonShareParser.parser(ext_info.optJSONArray("share_info"));
                    ext_info.optJSONObject("style_info");
                    JSONObject brandInfo = ext_info.optJSONObject("brand_info");
                    if(brandInfo != null){
						mExtInfo.brand_id = brandInfo.optString("brand_id");
						mExtInfo.brand_logo = brandInfo.optString("brand_logo");
                    }
					mExtInfo.description = ext_info.optString("description");
					mExtInfo.main_push = ext_info.optString("main_push");
				}

				// Each call reads its own key under "item_filter", and this call order sets the
				// order of filterMap.
				parseSearchFilter(dataObj, "brand_info");
    			parseSearchFilter(dataObj, "category_info");
    		    parseSearchFilter(dataObj, "function_info");
    		    parseSearchFilter(dataObj, "price_info"); 
//-----------------------end----------------------------    			
    		    JSONArray jsonSortArray = dataObj.optJSONArray("item_sorter");
    		    // Each sorter element gives title, field, order and is_default in that order to
    		    // SorterTypeInfo; an element that is not an object throws, and the catch below
    		    // ends the parse there.
    		    if(null!=jsonSortArray&&jsonSortArray.length()>0){
    		    	sortItems.clear();
    		    	for(int m=0;m<jsonSortArray.length();m++){
    		    		JSONObject jsonSortArrayItem = jsonSortArray.optJSONObject(m);
    		    		SorterTypeInfo sortEntity = new SorterTypeInfo(jsonSortArrayItem.optString("title"),jsonSortArrayItem.optString("field"),jsonSortArrayItem.optString("order"),jsonSortArrayItem.optString("is_default"));
    		    		sortItems.add(sortEntity);                           
    		    		}
    		    	}
                }
    		    catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
    	}


    public LiveContent getLiveContent() {
		return liveContent;
	}

	public List<ModuleItemData> getItems() {
        return items;
    }
    
    public Map<String, String> getActIconMap() {
        return actIconMap;
    }

    /**
     * Null items are ignored; the list is created again if it was ever set to null.
     */
    public void addItem(ModuleItemData item) {
    	if(item==null){
    		return;
    	}
        if (null == items) {
            items = new ArrayList<ModuleItemData>();
        }
        items.add(item);
    }

    /**
     * Empty keys or values are ignored, and an existing key is overwritten.
     */
    public void addActIcon(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (null == actIconMap) {
            actIconMap = new HashMap<String, String>();
        }
        actIconMap.put(key, value);
    }

    /**
     * 分页请求响应数据
     * 
     * @param strPage
     *            页数
     * @param strRows_per_page
     *            页面商品个数
     */
    public ActiveListResponseData getResponseData(String strPage, String strRows_per_page, boolean isSelloutBottom)
    {
        // A null, empty or literal "null" page falls back to "1", and the same cases for rows fall
        // back to "20".
        String strPageTmp = "1";
        if (null != strPage && !"".equals(strPage) && !"null".equals(strPage))
        {
            strPageTmp = strPage;
        }
        String strRows_per_pageTmp = "20";
        if (null != strRows_per_page && !"".equals(strRows_per_page) && !"null".equals(strRows_per_page))
        {
            strRows_per_pageTmp = strRows_per_page;
            
        }
        
        List<ActiveDealsEntity> goodsList = new ArrayList<ActiveDealsEntity>();
        int nPage = 0;
        int nRows_per_page = 0;
        // If the page text is not a number, both counts stay 0 (rows is never parsed), and the
        // slice below is empty.
        try
        {
            nPage = Integer.parseInt(strPageTmp);
            nRows_per_page = Integer.parseInt(strRows_per_pageTmp);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        int totalSize = 0;
        if (null != responseData)
        {
            if (null != responseData.getActiveDeals())
            {
                totalSize = responseData.getActiveDeals().size();
            }
        }
        // 要显示的商品条目数小于1条，返回null
        if (totalSize < 1)
        {
            return null;
        }else{
            // Zero-based half-open range of the requested page, e.g. page 2 with 20 rows covers
            // indices 20 to 39.
            int init_npage = (nPage - 1) * nRows_per_page;
            int init_npage_length = nPage * nRows_per_page;
            int totalSize1 = responseData.getActiveDeals().size();

            /*
             * 按顺序收集商品的ID
             * */
            listSort.clear();
            // Item ids are rebuilt from the deals' current order on every call, so the slice
            // follows server order.
            for(ActiveDealsEntity entity: responseData.getActiveDeals()){
            	listSort.add(entity.item_id);
            }

            for (int i = init_npage; i < init_npage_length; i++) // 从这page页起始接的商品，开始到终止
            {
                int nTemp = i;
                // Indices past the end or below zero are skipped, so the last page may be short
                // and a page beyond the end is empty.
                if (nTemp < totalSize1 && nTemp > -1)
                {
                    // The deal is looked up by item_id; an id with no entry in hashMapGoods adds a
                    // null element to the page.
                    goodsList.add(hashMapGoods.get(listSort.get(nTemp)));
                }
            }
            responseCurData = new ActiveListResponseData(goodsList, responseData.getActivePageInfo());
            // Result "1" means the page has goods, "2" means the page is empty while goods exist;
            // if neither holds, no result is set.
            if (goodsList.size() > 0)
            {
                responseCurData.setResult("1");
            }
            else if (goodsList.size() == 0 && hashMapGoods.size() > 0)
            {
                responseCurData.setResult("2");
            }

            // Ceiling division, e.g. 45 deals at 20 rows gives 45/20 = 2 plus 1 for the remainder
            // of 5, so 3 pages; rows of 0 gives 0 pages.
            int nPageCount = nRows_per_page > 0 ? totalSize1 / nRows_per_page : 0; // 共有多少页
            if (nRows_per_page > 0 && totalSize1 % nRows_per_page != 0)
            {
                nPageCount += 1;
            }
            // The page info is rewritten with the requested page text, the computed page count and
            // the deal total.
            responseCurData.getActivePageInfo().setPageNumber(strPageTmp);
            responseCurData.getActivePageInfo().setPageCount(String.valueOf(nPageCount));
            responseCurData.getActivePageInfo().setTotalSize(totalSize1 + "");
            return responseCurData;
        }
    }

    /**
     * Returns the full parse result, not a page; it may be the object set through setResponseData.
     */
    public ActiveListResponseData getResponseData()
    {
        return responseData;
    }

    /**
     * Replaces the full result; paging then reads deals from the new object but still looks them
     * up in hashMapGoods.
     */
    public void setResponseData(ActiveListResponseData responseData)
    {
        this.responseData = responseData;
    }
    
    private Double getDouble(String sDouble, Double dDefaultValue)
    {
        Double dRet;
        try
        {
            dRet = StringUtils.toDouble(sDouble);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            dRet = dDefaultValue;
        }
        return dRet;
    }
    
    /**
     * Reads "item_filter" and then the named filter object; a missing object of either kind adds
     * nothing. A filter with options gets "全部" with value "-1" placed first, e.g. two server
     * options become three. An options entry that is not an object throws in getJSONObject, the
     * catch here skips this filter, and the other filters still run.
     */
    private void parseSearchFilter(JSONObject dataObj,String filterName) throws JSONException{
    	 try {
    		 JSONObject  filterObj = dataObj.optJSONObject("item_filter");
             if (null != filterObj) {
                 JSONObject filterItemObj = filterObj.optJSONObject(filterName); 
                 if (null != filterItemObj) {
                	  ActiveListFilter activeListFilter = new ActiveListFilter();
                	  String title=filterItemObj.optString("title");
                      filterItemObj.optString("field");
                      activeListFilter.setTitle(title);
                      JSONArray optionArr=filterItemObj.optJSONArray("options");
                      if(null!=optionArr){
                    	   List<Option> options = new ArrayList<Option>();
                    	   final int len=  optionArr.length();
                    	   for(int i=0;i<len;i++){
                    		   JSONObject optionObj=optionArr.getJSONObject(i);
                    		   Option option=new Option();
                    		   option.name=optionObj.optString("name");
                    		   option.value=optionObj.optString("value");
                    		   options.add(option);
                    	   }
                    	   Option allOption=new Option();
                    	   allOption.name="全部";
                    	   allOption.value="-1";
                    	   options.add(0, allOption);
                    	   activeListFilter.setOptions(options);
                      }
                      // The title is the key, so a filter with no title is stored under "", and
                      // one with no "options" array is stored with no options set.
                      filterMap.put(title, activeListFilter);
                 	}
             }
    	 }catch(Exception e){
    		 e.printStackTrace();
    	 }
    }
    
    /**
     * One shelf from "shelf_list", with an id and a display name read from "name"; both default to
     * "" instead of null.
     */
    public class ShelfInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String shelf_id = "";
        public String shelf_name = "";
	}

	/**
	 * Extra page info from "ext_info"; each field defaults to "" so a missing key never leaves a
	 * null.
	 */
	public class ExtInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String brand_id = "";
		public String brand_logo = "";
		public String description = "";
		public String main_push = "";
	}
}
