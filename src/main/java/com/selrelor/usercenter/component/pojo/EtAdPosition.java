/*
 * Ad slot response with one list per page slot: the first four slots hold detailed AdBean entries
 * and the last three hold the lighter AdBaseBean. AdPage names each slot with the same string as
 * its list field. Because AdBean extends AdBaseBean, any slot entry can be read as an AdBaseBean.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * psc公共推广位
 */
public class EtAdPosition extends BaseRsp {

	/**
	 * Each name string equals one of the list fields below; for example, CART_SHOW carries
	 * "cart_show", which matches the cart_show field.
	 */
	public enum AdPage {
		CART_SHOW("cart_show"), PAY_CENTER("pay_center"), PAY_MODE("pay_mode"), CART_TEXT("cart_text"),
		APP_HOME_FOOT_BANNER("app_home_foot_banner"), APP_MCINDEX_SPECIALDEAL_BANNER("app_mcindex_specialdeal_banner"),
		APP_MCINDEX_FOOT_BANNER("app_mcindex_foot_banner");

		public String name;

		private AdPage(String name) {
			this.name = name;
		}
	}

	public List<AdBean> cart_show;
	public List<AdBean> cart_text;
	public List<AdBean> pay_center;
	public List<AdBean> pay_mode;
	public List<AdBaseBean> app_home_foot_banner;
	public List<AdBaseBean> app_mcindex_specialdeal_banner;
	public List<AdBaseBean> app_mcindex_foot_banner;
	
	/*
	 * 最新接口返回 广告字段
	 * */
	public static class AdBaseBean implements Serializable{

		public String id;
		public String type;
		public String url_type;
		@JMIMG
		public String img;
		public String text;
		public String url;
		public int show_times;
	}

	/**
	 * Has the same core fields as AdBaseBean, but show_times is a String here rather than an int,
	 * and the class does not extend AdBaseBean.
	 */
	public static class HomeBean implements Serializable{
		public String id;
		@JMIMG
		public String img;
		public String type;
		public String url;
		public String url_type;
		public String show_times;
	}
	public static class AdBean extends AdBaseBean {
		public String activity;
		public String brand_id;
	    public String category;
	    public String category_id;
	    public String content;
	    public String description;
	    public String function_id;
	    public String hash_id;
	    public String label;
	    public String name;
	    public String partner_id;
	    public String product_id;
	    public String search;
	    public String store_domain;
	    public String webview;
	    public String metro;

	}

}
