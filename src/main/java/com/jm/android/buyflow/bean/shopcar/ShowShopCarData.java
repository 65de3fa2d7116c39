/*
 * Parses the cart page response and derives statistics parameters from it. After the superclass
 * fills data, parseData walks every group, suit and item, links each suit and delivery info back
 * to its group, calls init on each item with its position, and collects ids and show flags into
 * mSAParams. buildSAStatisticsParams later adds login state and hands that object out, so it
 * relies on parsing having run first. The remaining methods read fields with null fallbacks,
 * remove or replace groups in data.cart.groups by group_key, and merge header and cart fields from
 * a newer response without touching the group list.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.selrelor.baselib.tools.UserUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车页接口
 */

public class ShowShopCarData extends ApiResponseData<ShowShopCarData.DataBean> {

	/**
	 * Statistics parameters, rebuilt on each parse and null until parseData first runs.
	 */
	private JSONObject mSAParams;
	/**
	 * True when at least one parsed item has is_show_add_fav_button equal to 1; it is reset on
	 * every parse.
	 */
	private boolean mHasCanFavGoods;


	public ShowShopCarData() {
		super(DataBean.class);
	}

	@Override
	protected void parseData(String dataStr) {
		// The superclass fills data first, and every step below reads it.
		super.parseData(dataStr);
		// Both are recreated here so that a reused instance does not carry ids or flags from a
		// previous response.
		mSAParams = new JSONObject();
		mHasCanFavGoods = false;
		// The three arrays get one entry per item in the same walk order, so index k in each
		// refers to the same item; an empty cart leaves them empty.
		JSONArray dealIdList = new JSONArray();
		JSONArray productIdList = new JSONArray();
		JSONArray skuList = new JSONArray();
		boolean promotionShow = false;
		boolean shippingShow = false;
		boolean exchangeShow = false;
		boolean invalidProduct = false;
		boolean osShow = false;
		boolean spShow = false;
		boolean iShow = false;
		boolean hasCouponShow = false;
		try {
			// With no groups the loop is skipped, every flag stays false and is_cart_empty becomes
			// true.
			if (hasGroup()) {
				for (GroupsBean groupsBean : data.cart.groups) {
					// Groups without suits are skipped entirely, so their right_desc,
					// delivery_info and type never affect the flags.
					if (groupsBean.suits == null || groupsBean.suits.isEmpty()) continue;
					if (!hasCouponShow && !TextUtils.isEmpty(groupsBean.right_desc)) {
						hasCouponShow = true;
					}
					for (SuitsBean suitsBean : groupsBean.suits) {
						// The back-link is set before the empty-items check, so even a suit
						// without items knows its group.
						suitsBean.parent = groupsBean;
						if (suitsBean.items == null || suitsBean.items.isEmpty()) continue;
						int itemCount = suitsBean.items.size();
						for (int i = 0; i < itemCount; i++) {
							CartItemsBean cartItemsBean = suitsBean.items.get(i);
							// i is the item's position within its suit, so the third item gets 2.
							cartItemsBean.init(groupsBean, suitsBean, i);
							// The OR-assignment keeps a flag true once any item has set it.
							mHasCanFavGoods |= (cartItemsBean.is_show_add_fav_button == 1);
							osShow |= !TextUtils.isEmpty(cartItemsBean.price_reminder);
							iShow |= (cartItemsBean.is_show_cart_stocks == 1);
							dealIdList.put(cartItemsBean.deal_hash_id);
							productIdList.put(cartItemsBean.product_id);
							skuList.put(cartItemsBean.sku);
							if (cartItemsBean.promo_sale != null && cartItemsBean.promo_sale.size() > 0) {
								promotionShow = true;
							}
						}
						// Only suits that have items reach this check, because the continue above
						// skips the rest.
						if (!TextUtils.isEmpty(suitsBean.link)) {
							exchangeShow = true;
						}
					}
					if (groupsBean.delivery_info != null) {
						groupsBean.delivery_info.parent = groupsBean;
						if (!TextUtils.isEmpty(groupsBean.delivery_info.desc)) {
							shippingShow = true;
						}
					}
					// Any group of type sale_out marks invalid_product as true.
					if ("sale_out".equals(groupsBean.type)) {
						invalidProduct = true;
					}
				}

				//是否显示过售参促卡
				if (getCartBean() != null && getCartBean().summary != null && getCartBean().summary.discount_promocard_total_info != null && getCartBean().summary.discount_promocard_total_info.size() > 0) {
					// spShow depends only on the summary's discount_promocard_total_info list
					// being non-empty, not on any item.
					spShow = true;
				} else {
					spShow = false;
				}
			}
			// The show flags below are stored as the strings true or false, while product_os,
			// product_sp, product_i and coupon are stored as 1 or 0.
			mSAParams.put("deal_hash_id_list", dealIdList);
			mSAParams.put("product_id_list", productIdList);
			mSAParams.put("sku_list", skuList);
			//单品页是否显示促销
			mSAParams.put("promotion_show", String.valueOf(promotionShow));
			//单品页是否显示运费
			mSAParams.put("shipping_show", String.valueOf(shippingShow));
			//单品页是否显示加价换购凑单入口
			mSAParams.put("exchange_show", String.valueOf(exchangeShow));
			//失效商品
			mSAParams.put("invalid_product", String.valueOf(invalidProduct));
			//是否针对购物车空页面
			mSAParams.put("is_cart_empty", String.valueOf(!hasGroup()));
			//值班商品信息
			mSAParams.put("product_os", osShow ? 1 : 0);
			//特卖商品信息
			mSAParams.put("product_sp", spShow ? 1 : 0);

			mSAParams.put("product_i", iShow ? 1 : 0);

			// When data is missing or abtest is null, JSONObject.put removes the key instead of
			// storing a null.
			mSAParams.put("abtest", data != null ? data.abtest : null);

			mSAParams.put("coupon", hasCouponShow ? 1 : 0);


		} catch (JSONException e) {
			// A JSONException is only logged, and the keys put before it stay in mSAParams.
			e.printStackTrace();
		}
	}

	@Override
	public void parse(JSONObject jsonObject) {
		super.parse(jsonObject);
	}

	/**
	 * True only when the cart has at least one group; it drives both the empty-cart flag and
	 * getGroupBeans.
	 */
	public boolean hasGroup() {
		return data != null && data.cart != null && data.cart.groups != null && !data.cart.groups.isEmpty();
	}

	public boolean hasCanFavGoods() {
		return mHasCanFavGoods;
	}

	/**
	 * Sums each group's own count and returns 0 when data, cart or groups is missing.
	 */
	public int getTotalCountExcludeExpiredGoods() {
		int count = 0;
		if (data != null && data.cart != null && data.cart.groups != null) {
			for (GroupsBean groupsBean : data.cart.groups) {
				count += groupsBean.getTotalCountExcludeExpiredGoods();
			}
		}
		return count;
	}

	/**
	 * 获取统计用参数
	 */
	public JSONObject buildSAStatisticsParams(Context context) {
		// Adds is_login to the stored object and returns that same object, so the key stays for
		// later calls until the next parse replaces it.
		try {
			mSAParams.put("is_login", UserUtil.isLogin(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mSAParams;
	}

	/**
	 * Returns -1 when there is no data.
	 */
	public long getServerLatestTimeForWish() {
		if(data == null){
			return -1;
		}else {
			return data.getServerLatestTimeForWish();
		}
	}

	public long getServerCurrentTime() {
		if(data == null){
			return -1;
		}else {
			return data.getServerCurrentTime();
		}
	}

	/**
	 * Does nothing without data; see DataBean.elapseServerCurrentTime.
	 */
	public void elapseServerCurrentTime() {
		if (data != null) {
			data.elapseServerCurrentTime();
		}
	}

	/**
	 * Returns null rather than an empty list when there are no groups.
	 */
	public List<GroupsBean> getGroupBeans(){
		return hasGroup() ? data.cart.groups : null;
	}

	/**
	 * Only an enable value of exactly 1 turns recommendations on.
	 */
	public boolean isRecommendEnable() {
        return data != null && data.recommend != null && data.recommend.enable == 1;
	}
    /**
     * 获取推荐商品list的参数
     */
    public ShowShopCarData.DataBean.RecommendParams getRecommendParams(){
        return data == null ? null : data.recommend;
    }

	/**
	 * Returns check_version, or null when anything on the path is missing.
	 */
	public String getCheckVersion() {
		if (data != null && data.cart != null && data.cart.check_version != null) {
			return data.cart.check_version;
		}
		return null;

	}

	public String getCalType() {
		if (data != null && data.cart != null) {
			return data.cart.cal_type;
		}
		return null;
	}

	/**
	 * Reads the same check_version field as getCheckVersion but falls back to an empty string
	 * instead of null.
	 */
	public String getDeliveryVersion() {
		if(data != null && data.cart != null && data.cart.check_version != null){
			return data.cart.check_version;
		}
		return "";
	}



	/**** 删除数据中已经删除的物品 *********/
	public void deleteCacheData(List<GroupsBean> items) {
		// Null or empty input does nothing; past this point data.cart.groups is read without null
		// checks, so it must be present.
		if (items == null || items.isEmpty()) {
			return;
		}

		// For each requested group only the first group with the same group_key is removed, so
		// groups keyed A, B, A with items [A] leave B, A.
		for (int i = 0; i < items.size(); i++) {
			for (int j = 0; j < data.cart.groups.size(); j++) {
				if (data.cart.groups.get(j).group_key.equals(items.get(i).group_key)) {
					data.cart.groups.remove(j);
					break;
				}
			}
		}
	}

	/**
	 * Returns the cart message, or an empty string when it is absent.
	 */
	public String getEmptyMessage() {

		if (data != null && data.cart != null && data.cart.message != null) {
			return data.cart.message;
		}
		return "";
	}

	public DataBean.CartBean getCartBean() {
		return data == null ? null : data.cart;
	}

	public void deleteCacheData(GroupsBean groupsBeen) {
		// Removes only the first group whose group_key matches, then stops.
		for (int i = 0; i < data.cart.groups.size(); i++) {
			if (data.cart.groups.get(i).group_key.equals(groupsBeen.group_key)) {
				data.cart.groups.remove(i);
				return;
			}
		}

	}

	public void replaceGroupsBean(GroupsBean desBean, GroupsBean srcBean) {
		// The replacement keeps the old group's position in the list; with no matching key nothing
		// changes.
		for (int i = 0; i < data.cart.groups.size(); i++) {
			GroupsBean groupsBean = data.cart.groups.get(i);
			if(groupsBean.group_key.equals(desBean.group_key)){
				data.cart.groups.set(i,srcBean);
				// srcBean's own is_show value is overwritten by the value from the group it
				// replaces.
				if(srcBean.shoppe_info != null && groupsBean.shoppe_info != null){
					srcBean.shoppe_info.is_show = groupsBean.shoppe_info.is_show;//适用于本地门店商品的编辑状态
				}
				break;
			}
		}
	}

	public void replaceDataBasicInfo(ShowShopCarData tempData) {
		// Does nothing when either side lacks data.
		if (data == null || tempData == null || tempData.data == null) return;
		data.replaceBasicInfo(tempData.data);
	}

	/**
	 * Only cart header fields are merged and the group list stays as it is; see
	 * CartBean.replaceBasicInfo.
	 */
	public void replaceCartBasicInfo(ShowShopCarData tempData) {
		if (data == null || tempData == null || tempData.data == null) return;
		data.replaceCartInfo(tempData.data);
	}

	public static class DataBean {
		public CartBean cart;
		public RecommendParams recommend;

		public String notice;
		public EtAdPosition.AdvInfo adv_info;
		public PostDelay stagger;
		public String use_cache;

		public String abtest;

		/**
		 * Filled from the server_current_time key.
		 */
		@JSONField(name = "server_current_time")
		private long serverCurrentTime;
		/**
		 * Set equal to serverCurrentTime whenever that setter runs, then advanced by
		 * elapseServerCurrentTime.
		 */
		private long serverLatestTimeForWish;

		public long getServerCurrentTime() {
			return serverCurrentTime;
		}

		/**
		 * Setting the current time also resets the wish time to the same value, which drops any
		 * elapsed steps.
		 */
		public void setServerCurrentTime(long latestTimeForCur) {
			this.serverCurrentTime = latestTimeForCur;
			this.setServerLatestTimeForWish(latestTimeForCur);
		}

		public long getServerLatestTimeForWish() {
			return serverLatestTimeForWish;
		}

		public void setServerLatestTimeForWish(long latestTimeForCur) {
			this.serverLatestTimeForWish = latestTimeForCur;
		}

		/**
		 * Copies header fields from a newer response, while cart and recommend keep their current
		 * values.
		 */
		public void replaceBasicInfo(ShowShopCarData.DataBean tempData) {
			if (tempData == null) return;
			// Goes through the setter so that the wish time is reset together with the current
			// time.
			setServerCurrentTime(tempData.serverCurrentTime);
			this.abtest = tempData.abtest;
			this.notice = tempData.notice;
			this.adv_info = tempData.adv_info;
			this.use_cache = tempData.use_cache;
			this.stagger = tempData.stagger;
		}

		public void replaceCartInfo(ShowShopCarData.DataBean tempData) {
			// Nothing is merged when the newer response has no cart, and this.cart itself must be
			// non-null.
			if (tempData.cart == null) return;
			this.cart.replaceBasicInfo(tempData.cart);
		}

		public void elapseServerCurrentTime() {
			// Adds one per call while serverCurrentTime stays fixed: after setting 1000, three
			// calls give 1003 here and 1000 from getServerCurrentTime.
			this.serverLatestTimeForWish += 1;
		}

		public static class CartBean {
			public int status;//状态
			public String message;//状态消息
			public String cart_update_time;//购物车更新时间戳
			public int item_limit;//用户可购买品项数量限制
			public int confirm_limit;//订单可购买品项数量限制
			public String summary_tips;
			public int remain_time;//倒计时
			public String check_version;//服务端版本
			public List<GroupsBean> groups;
			public Summary summary;//文案类
			public String cal_type;
			public PrivilegeNotice privilege_notice;
			public RefreshInfo refresh_info;//上拉刷新
			public PromotionRuleGroup rule_group;  // 满赠提示默认样式
			public List<PromotionRuleGroupNotice> rule_list; // 满赠规则提示列表
			public PromoSaleStyle promo_sale_style;  // 闪购标前面背景、字体控制
			public ReducePrice cart_popups;//购物车降价提醒

			/**
			 * Copies every field except groups, promo_sale_style and cart_popups, which keep their
			 * current values.
			 */
			public void replaceBasicInfo(ShowShopCarData.DataBean.CartBean cartBean) {
				this.status = cartBean.status;
				this.message = cartBean.message;
				this.cart_update_time = cartBean.cart_update_time;
				this.item_limit = cartBean.item_limit;
				this.confirm_limit = cartBean.confirm_limit;
				this.remain_time = cartBean.remain_time;
				this.check_version = cartBean.check_version;
				this.summary = cartBean.summary;
				this.cal_type = cartBean.cal_type;
				this.summary_tips = cartBean.summary_tips;
				this.privilege_notice = cartBean.privilege_notice;
				this.refresh_info = cartBean.refresh_info;
				this.rule_group = cartBean.rule_group;
				this.rule_list = cartBean.rule_list;


			}
		}

		public static class Summary {
			public String tips;//购物车列表头部
			public String item_total_amount;//购物车列表头部
			public int item_total_quantity;//购物车列表头部
			public List<DiscountTotalInfo> discount_total_info;//折扣之间的提示信息
			public List<DiscountTotalInfo> promocard_total_info;//券的提示信息
			/**
			 * A non-empty list here is what sets product_sp during parsing.
			 */
			public List<DiscountTotalInfo> discount_promocard_total_info;//过售参促券的提示信息

			public static class DiscountTotalInfo {
				public String amount;
				public String info;
			}
		}

		public static class PrivilegeNotice {
			public String type;
			public String coupon_total;
			public String notice;
			public List<String> item_keys;
			public String url;
			public String link_txt;
		}

		public static class RefreshInfo {
			public String img_url;
			public String title;
			public String msg;
		}

		public static class PromotionRuleGroup{
			public String icon;
			public String title;
			public String url;
		}

		public static class PromotionRuleGroupNotice {
			public String show_name;
			public int show_coudan;
			public String type_name;
			public String url;
			public String type;
			public String link_word;
		}

		public static class PromoSaleStyle{
			public int bg_light;
			public int link_word_light;
		}

		public static class RecommendParams {
			/**
			 * Only the value 1 enables recommendations in isRecommendEnable.
			 */
			public int enable;//是否开启
			public int fields_show;//1：前台显示价格， 0：前台不显示价格
			public String params;//前台原母串传给接口
		}

		public static class ReducePrice {
			public String type;
			public String txt;
			public int delay;
			public List<String> item_keys;
		}
	}

}
