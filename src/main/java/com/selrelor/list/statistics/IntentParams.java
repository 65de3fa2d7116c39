/*
 * Turns an Intent's extras into two string maps plus a few typed fields. bundleParams holds the
 * usable extras. schemeParams holds the subset whose keys StringTool.exceptList accepts, plus
 * defaults. Three keys go only into fields, and four more are copied into fields as well as the
 * map. The getters read bundleParams through getValue, which turns a missing or empty value into
 * "". Call setIntent or setBundleParams before any getter; until then every getter returns "" or
 * the field's default.
 */
package com.selrelor.list.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.tools.StringTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IntentParams {
	public static final String TYPE_VIEW_MATERIAL = "view_material";
	public static final String TYPE_CLICK_MATERIAL = "click_material";
	public static final String STORE_HISTORY = "storeHistory";// 店内搜索历史，取值"true"

	/**
	 * 是否需要隐藏底部tab
	 */
	public static final String HIDE_BOTTOM_TAB = "hide_bottom_tab";

	public static final String PROMOTION_RULE_ID = "promotion_rule_ids";

	public static final String PROMO_END_TIME = "end_time";

	public static final String REDEMPTION_STATUS = "redemption_status";

	public static final String FP = "fp";

	/**
	 * 搜索的关键字
	 */
	public static final String SEARCH = "search";

	public static final String FUNCTION_ID = "function_id";

	/**
	 * 来源分类Id
	 */
	public static final String CATEGORY_ID = "category_id";

	public static final String SEARCH_WORD_TYPE = "search_word_type";

	public static final String SEARCH_WORD_TYPE_HOTWORD = "hotword";
	public static final String SEARCH_WORD_TYPE_HISTORY = "historyword";
	public static final String SEARCH_WORD_TYPE_INPUT = "inputword";
	public static final String SEARCH_WORD_TYPE_ATTR = "attrword";
	public static final String SEARCH_WORD_TYPE_BANNER = "banner";
	public static final String SEARCH_WORD_TYPE_DEFAULT = "defaultword";
	public static final String SEARCH_WORD_TYPE_CENNECT = "connectword";
	public static final String SEARCH_WORD_TYPE_METRO = "metro";
	public static final String SEARCH_WORD_TYPE_NEWMETRO = "newmetro";

	/**
	 * 价格信息
	 */
	public static final String PRICE_INFO = "price_info";

	/**
	 * 品牌id
	 */
	public static final String BRAND_ID = "brand_id";

	/**
	 * 系列id
	 */
	public static final String SERIES_ID = "series_id";

	public static final String SEARCH_REQUEST_ID = "search_request_id";

	public static final String RESULT_FILTER = "append_params";

	/** 字符串参数中的该占位符会被替换为"&" */
	public static final String SEIZE = "{seize}"; 

	/**
	 * Every non-empty String extra, with {seize} replaced by "&", and every Boolean extra as
	 * "true" or "false".
	 */
	private Map<String, String> bundleParams = new HashMap<String, String>();
	/**
	 * Entries copied from bundleParams for keys StringTool.exceptList accepts, plus the mSearch
	 * defaults added by setBundleParams.
	 */
	private Map<String, String> schemeParams = new HashMap<String, String>();

	public Map<String, String> getSchemeParams() {
		return schemeParams;
	}
	public Map<String, String> getBundleParams() {
		return bundleParams;
	}

	/**
	 * intent must be non-null. With no extras, setBundle does nothing, but setBundleParams still
	 * adds its defaults.
	 */
	public void setIntent(Intent intent) {
		setBundleParams(intent.getExtras());
	}
	private String searchType;
	private String searchSource;
	private String coudanSummaryType;

	private boolean needHideBottomTab;

	private String promotionRuleId;
	private String redemptionStatus;
	private long promoEndTime;
	/**
	 * Both defaults use SEARCH_SOURCE_SEACH ("mSearch") and go only into schemeParams, so
	 * getSearchType and getSearchSource, which read bundleParams, still return "" afterwards.
	 */
	public void setBundleParams(Bundle bundle) {
		setBundle(bundle);
		if(TextUtils.isEmpty(searchType)){
			schemeParams.put(IntentParams.SEARCH_TYPE, IntentParams.SEARCH_SOURCE_SEACH);
		}
		if(TextUtils.isEmpty(searchSource)){
			schemeParams.put(IntentParams.SEARCH_SOURCE, IntentParams.SEARCH_SOURCE_SEACH);
		}
		LogManager.getInstance().logInfo("SearchList","SERCH_TYPE = "+searchType);
	}

	/**
	 * Adds to the maps without clearing them, so a second call overwrites matching keys. Fields
	 * whose key is absent keep their earlier value.
	 */
	public void setBundle(Bundle bundle) {
		if(bundle != null) {
			Set<String> subKeys = bundle.keySet();
			for(String key : subKeys) {
				Object value = bundle.get(key);
				if(value == null) {
					continue;
				}
				// These three keys set only their fields; continue keeps them out of both maps.
				if (COUDAN_SUMMARY_TYPE.equals(key)) {
					coudanSummaryType = value.toString();
					continue;
				} else if (HIDE_BOTTOM_TAB.equals(key)) {
					// Only a value whose integer reading is 1 hides the tab.
					needHideBottomTab = StringUtils.toInt(value.toString()) == 1;
					continue;
				} else if(PROMO_END_TIME.equals(key)) {
					try {
						// Accepts a Long or a numeric String extra such as "86400"; an unparsable
						// value leaves 0.
						promoEndTime = Long.parseLong(String.valueOf(value));
					} catch(Exception e) {
						promoEndTime = 0;
					}
					continue;
				}

				if (value instanceof String) {
					String val = bundle.getString(key);
					// An empty string is not stored, so getValue returns "" for it, while the
					// fields below still take the empty value.
					if (!TextUtils.isEmpty(val)) {
						if (val.contains(IntentParams.SEIZE)) {
							val = val.replace(IntentParams.SEIZE, "&");
						}
						bundleParams.put(key, val);
					}
					if (TextUtils.equals(key, SEARCH_TYPE)) {
						this.searchType = val;
					} else if (TextUtils.equals(key, SEARCH_SOURCE)) {
						this.searchSource = val;
					} else if(TextUtils.equals(key, PROMOTION_RULE_ID)){
						this.promotionRuleId = val;
					} else if(TextUtils.equals(key, REDEMPTION_STATUS)){
						this.redemptionStatus = val;
					}
				} else if (value instanceof Boolean) {
					// Boolean extras become text; other types, such as Integer or Parcelable,
					// never reach the maps.
					bundleParams.put(key, bundle.getBoolean(key) ? "true" : "false");
				}

				// Copied only when the stored value is non-empty, so a Boolean "false" is copied
				// too.
				if (StringTool.exceptList(key)) {
					if (!TextUtils.isEmpty(bundleParams.get(key))) {
						schemeParams.put(key, bundleParams.get(key));
					}
				}
			}
			// 没有search_request_id时自动生成
			if (!subKeys.contains(SEARCH_REQUEST_ID)) {
				// A fresh id is made on each call where the key is absent. A key present with an
				// empty value prevents this, and getSearchRequestId then returns "".
				bundleParams.put(SEARCH_REQUEST_ID, getNoHorizontalLineUUID());
			}
		}
	}

	private String getNoHorizontalLineUUID() {
		// A 36-character UUID minus its four dashes leaves 32 hex characters.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	/**
	 * 是否支持结果过滤
	 */
	public boolean isSupportResultFilter(){
		// Case-insensitive match on "cuxiao_coudan" or "shoppe". getSearchSource never returns
		// null, so no null check is needed.
		return getSearchSource().equalsIgnoreCase(SEARCH_SOURCE_CUXIAO_COUDAN) || getSearchSource().equalsIgnoreCase(SEARCH_SOURCE_SHOPPE) ;
	}
	public boolean isShop(){
		return !TextUtils.isEmpty(getStoreId());
	}
	public String getSellLabel(){
		return getValue(SELL_LABEL);
	}
	public String getSellType(){
		return getValue(SELL_TYPE);
	}


	public boolean isStoreHistory() {
		// Only the exact lowercase "true" counts.
		return TextUtils.equals("true", getValue(STORE_HISTORY));
	}

	public String getSearchWords(){
		return getValue(SEARCH);
	}

	public boolean isMSearch(){
		return getSearchSource().equalsIgnoreCase(SEARCH_SOURCE_SEACH);
	}
	public String getTitle(){
		return getValue(TITLE);
	}
	public boolean showTitle(){
		return !TextUtils.isEmpty(getTitle());
	}

	public String getCoudanSummaryType()
	{
		return coudanSummaryType;
	}

	public boolean needHideBottomTab()
	{
		return needHideBottomTab;
	}

	public String getPromotionRuleId() {
		return promotionRuleId;
	}

	/**
	 * 活动结束时间
	 */
	public long getPromoEndTime() {
		return promoEndTime;
	}

	/**
	 * 兑换券状态
	 */
	public String getRedemptionStatus() {
		return redemptionStatus;
	}

	public String getSearchType() {
		// Falls back to the "searchtype" key when search_type is empty; if both are empty the
		// result is "".
		String searchtype2 = getValue(SEARCH_TYPE);
		if(TextUtils.isEmpty(searchtype2)){
			searchtype2 = getValue("searchtype");
			return TextUtils.isEmpty(searchtype2)?"" : searchtype2;
		}
		return searchtype2;
	}

	public String getSearchWordType() {
		return getValue(SEARCH_WORD_TYPE);
	}

	public String getSearchSource() {
		return getValue(SEARCH_SOURCE);
	}
	public String getStoreId() {
		return getValue(STORE_ID);
	}
	/**
	 * Returns "" for an empty key, a missing entry or an empty value, and never returns null.
	 */
	public String getValue(String key){
		if(TextUtils.isEmpty(key))return "";
		return (bundleParams==null)? "" :
				(TextUtils.isEmpty(bundleParams.get(key)))?"":bundleParams.get(key);
	}
	public String getSearchRequestId() {
		return getValue(SEARCH_REQUEST_ID);
	}
	public String getSearchSourceEX() {
		return getValue(SEARCH_SOURCE_EX);
	}
	public String getSellParams() {
		return getValue(SELL_PARAMS);
	}

	public static final String SEARCH_SOURCE_CATEGORY = "category";

	public static final String KEY_MATERIAL_NAME = "material_name";

	public static final String TITLE = "title";

	public static final String SELL_PARAMS = "sellparams";
	public static final String SELL_LABEL = "sellLabel";
	public static final String SELL_TYPE = "sellType";

	public static final String COUDAN_SUMMARY_TYPE = "coudan_summary_type";

	public static final String CORRECT_SEARCH = "correct_search";
	public static final String SEARCH_BASE_SCHEME = "shopapp://page/search?";
	public static final String SEARCH_BASE_SCHEME_NEW = "shopapp://page/search/list_new?";
	public static final String STORE_ID = "store_id";

	public static final String SEARCH_SOURCE = "search_source";
	public static final String SEARCH_SOURCE_SEACH = "mSearch";
	public static final String SEARCH_SOURCE_CUXIAO_COUDAN = "cuxiao_coudan";
	public static final String SEARCH_SOURCE_BAOYOU_COUDAN = "baoyou_coudan";
	/**
	 * Same string as SEARCH_SOURCE_CUXIAO_COUDAN, so either constant matches in
	 * isSupportResultFilter.
	 */
	public static final String SEARCH_SOURCE_COUDAN = "cuxiao_coudan";
	public static final String SEARCH_SOURCE_EX = "search_source_ex";
	public static final String SEARCH_SOURCE_EX_LIST_NEW = "search_list_new";
	//主搜索
	public static final String SEARCH_SOURCE_EX_MAIN = "main_search";
	public static final String SEARCH_SOURCE_DIANNEI = "diannei";

	public static final String SEARCH_SOURCE_START_STORE = "starstore";
	public static final String SEARCH_SOURCE_SHOPPE = "shoppe";
	/** 抵用券*/
	public static final String SEARCH_SOURCE_CASHCOUPON = "cashcoupon";

	public static final String SEARCH_TYPE = "search_type";
	public static final String SEARCH_FROM = "msearch_from";

	public static final String SHOPCAR_UNSELECT = "key_shopcar_unselect";
	public static final String SEARCH_SORT = "search_sort";
}
