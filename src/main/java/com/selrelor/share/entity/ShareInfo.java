/*
 * Share configuration for one item or page: texts, link, image, mini-program target, menu switches
 * and product or group-buy details. A top-level instance can hold a list of per-platform ShareInfo
 * entries, each tagged by share_platform, which WxShareInfo picks from through ShareUtil.
 * shareLink and decode pass the text fields through CommonUtils2.decodeUrl, shareType normalises
 * the kind of share, and copyInfo carries the texts and mini-program fields from one instance to
 * another.
 */
package com.selrelor.share.entity;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareInfo implements Serializable {

	public String name;
	public boolean showReport = false;
	public boolean showDelete = false;
	public boolean showWXCircle = true;
	public boolean showWXFriend = true;
	public boolean showQRCode = false;// 是否显示二维码，默认否
	public String share_string;
	public String share_link = "";
	public String share_title = "";
	public String share_text = "";
	public String share_image_url_set = "";
	public String share_middle_title = ""; // 分享插页标题

	public String share_miniprogram_username;
	public String share_miniprogram_path;
	public String miniprogramType = "0";// 小程序类型，默认0
	public boolean share_need_content_connect = false;
	public boolean share_need_remove_copylink_uid = false;

	public static class Product implements Serializable {

		/**
		 * 商品编号
		 */
		public String itemId;
		public String tid;
		/**
		 * 销售价格
		 */
		public String redPrice;
		/**
		 * 原价
		 */
		public String grayPrice;
		public String propertyValue;
		// 商品类型
		public String type;
		// 是否是全球购商品
		public boolean isGlobal;
		public boolean isPop;
		
	}

	public static class CouTuan implements Serializable {

		/**
		 * 凑团目标名称
		 */
		public String title;
		/**
		 * 凑团主题
		 */
		public String style;
	}

	public CouTuan couTuan;
	public Product product;
	/**
	 * Per-platform variants; null until setShareInfo is called, and getShareInfo returns it as it
	 * is.
	 */
	private List<ShareInfo> shareInfo;
	public String material_page;
	public String material_position;
	public Map<String, String> material_params = new HashMap<>();
	/**
	 * Starts as "isproduct"; only matchSendType changes it, and every branch there writes one of
	 * the four names.
	 */
	private String share_type = "isproduct";
	public String share_platform = "";
	public String share_ignore;
	public int icon;

	/**
	 * 媒体素材
	 */
	private List<String> galleryImage = new ArrayList<>();

	public void shareLink(String link) {
		link = CommonUtils2.decodeUrl(link);
		if (!link.contains("http://") && !link.contains("https://")) {
			link = "http://" + link;
		}
		share_link = link;
	}

	/**
	 * 分享的类型: isproduct, isimage, ismagic, isWebView；其他值按 isWebView 处理
	 * 
	 * @param shareType
	 */
	public void shareType(String shareType) {
		matchSendType(shareType);
	}

	public String shareType() {
		return share_type;
	}

	/**
	 * Matching is exact and case-sensitive, and null falls through to the last branch, so
	 * "IsImage" and null both give "isWebView".
	 */
	private void matchSendType(String shareType) {
		if (TextUtils.equals(shareType, "isproduct")) {
			share_type = "isproduct";
		} else if (TextUtils.equals(shareType, "isimage")) {
			share_type = "isimage";
		} else if (TextUtils.equals(shareType, "ismagic")) {
			share_type = "ismagic";
		} else if (TextUtils.equals(shareType, "isWebView")) {
			share_type = "isWebView";
		} else {
			share_type = "isWebView";
		}

	}

	public void decode() {
		share_title = CommonUtils2.decodeUrl(share_title);
		share_text = CommonUtils2.decodeUrl(share_text);
		share_link = CommonUtils2.decodeUrl(share_link);
		share_image_url_set = CommonUtils2.decodeUrl(share_image_url_set);
		share_string = CommonUtils2.decodeUrl(share_string);
		// The mini-program pair is kept only as a pair: if either is null or empty both become "",
		// so a path without a username is dropped before any decoding.
		if (TextUtils.isEmpty(share_miniprogram_username) || TextUtils.isEmpty(share_miniprogram_path)) {
			share_miniprogram_path = "";
			share_miniprogram_username = "";
		} else {
			share_miniprogram_username = CommonUtils2.decodeUrl(share_miniprogram_username);
			share_miniprogram_path = CommonUtils2.decodeUrl(share_miniprogram_path);
		}
	}

	/**
	 * 得到媒体素材集合
	 * 
	 * @return List
	 */
	public List<String> getGalleryImage() {
		// Recreates the list when the field is null, then returns the live list so callers add
		// gallery images to it directly.
		if (galleryImage == null) {
			galleryImage = new ArrayList<>();
		}
		return galleryImage;
	}

	public void setShareInfo(List<ShareInfo> shareInfo) {
		this.shareInfo = shareInfo;
	}

	public List<ShareInfo> getShareInfo() {
		return shareInfo;
	}

	/**
	 * Copies only eight string fields and two flags; name, product, share_platform,
	 * miniprogramType, share_type and the menu switches keep their current values. A null argument
	 * changes nothing.
	 */
	public void copyInfo(ShareInfo shareInfo) {
		if (shareInfo != null) {
			this.share_string = shareInfo.share_string;
			this.share_title = shareInfo.share_title;
			this.share_text = shareInfo.share_text;
			this.share_link = shareInfo.share_link;
			this.share_image_url_set = shareInfo.share_image_url_set;
			this.share_middle_title = shareInfo.share_middle_title;
			this.share_miniprogram_username = shareInfo.share_miniprogram_username;
			this.share_miniprogram_path = shareInfo.share_miniprogram_path;
			this.share_need_content_connect = shareInfo.share_need_content_connect;
			this.share_need_remove_copylink_uid = shareInfo.share_need_remove_copylink_uid;
		}
	}
}
