/*
 * Carries the content of one share request: title, description, target page URL, thumbnail and
 * image sources, timeline title, scene and a statistics event. It is built empty with defaults,
 * from a product, or from a holder plus a scene. getShareType picks a webpage or photo share and
 * can overwrite webpageUrl, so callers should call it before reading the URL to send.
 */
package com.jm.android.selrelor.share;

import com.selrelor.share.util.ShareUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.statistics.DefaultEvent;

import java.io.Serializable;

import unnamed.ProductInfo;

public class WxShareInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final String DOWNLOAD_JUMEIAPP_URL = "http://download.shop.example";


	public static final int DEFAULT_SCENE = 1;

	/**
	 * Static slot shared by all instances; nothing in this class assigns it.
	 */
	public static WxShareInfo currentWXShareInfo = null;


	public ProductInfo mProductInfo;

	public int scene = DEFAULT_SCENE;


	public String mTitle = "";
	public String mDescription = "";
	public String webpageUrl = DOWNLOAD_JUMEIAPP_URL;
	public String mImageUrl = "";
	/**
	 * -1 means no resource; getShareType counts only positive ids as an image.
	 */
	public int mImageResId = -1;
	public int mThumbResId = -1;
	public String mThumbUrl = "";

	public int jumpIntentFlag = -1;
	public String absBitmappath = "";
	public String timeLineTitle = "";

	private ShareType shareType = ShareType.WEBPAGE;

	public DefaultEvent shareEvent = null;


	public WxShareInfo() {

	}

	/**
	 * A non-empty SKU goes into the title text, otherwise a fixed title is used; the thumbnail URL
	 * comes from the subtitle and the page URL from the highlight. A null product keeps every
	 * default.
	 */
	public WxShareInfo(ProductInfo productInfo) {
		this();
		this.mProductInfo = productInfo;
		if (mProductInfo != null) {
			if (!TextUtils.isEmpty(productInfo.getSku())) {
				
				mTitle = "仅售" + productInfo.getSku() + "元这个超赞的→_→ ";
			} else {
				mTitle = "分享个超值应用给你";
			}
			mDescription = productInfo.getDescription();
			mThumbUrl = productInfo.getSubtitle();
			webpageUrl = productInfo.getHighlight();
		}
	}

	public WxShareInfo(ShareHolder holder, int scene) {

		// A null holder leaves all field defaults, including scene 1 rather than the scene
		// argument.
		if (holder != null) {
			mTitle = holder.title;
			mDescription = holder.description;
			this.scene = scene;
			this.webpageUrl = holder.webpageUrl;
			this.mThumbResId = holder.mThumbResId;
			this.mThumbUrl = holder.mThumbUrl;
			this.mImageUrl = holder.imgUrl;
			this.mImageResId = holder.imgResID;
			this.absBitmappath = holder.absBitmapFilePath;
			this.timeLineTitle = holder.wxTimelineTitle;
			this.shareEvent = holder.getShareEvent();
		}
	}

	public String getDescription() {
		return this.mDescription;
	}

	public String getPostCode(Context context) {

		if(context == null)
			return null;

		final SharedPreferences preferences = context.getSharedPreferences(
				"httphead", Context.MODE_PRIVATE);
		// Returns "110000" when no postcode is stored, and null when there is no context.
		final String postcode = preferences.getString("postcode", "110000");
		return postcode;
	}

	public ShareType getShareType() {
		// A valid URL wins even when an image id is set. Example: an empty URL with mImageResId 0
		// resets the URL to the download address and returns WEBPAGE.
		if(URLUtil.isValidUrl(webpageUrl))
			shareType = ShareType.WEBPAGE;
		//图片分享model类型，有图片提供图片
		else if(mImageResId > 0)
			shareType = ShareType.PHOTO;
		//图片分享model类型，默认提供app网址
		else {
			this.webpageUrl = DOWNLOAD_JUMEIAPP_URL;
			shareType = ShareType.WEBPAGE;
		}
		return shareType;
	}

	public byte[] getThumbData(Context context) {
		// Passes both the thumbnail URL and the resource id to ShareUtil, which chooses the
		// source.
		byte[] imgArr = ShareUtil.getThumbData(context, this.getThumbUrl(), this.getThumbResId(), null);
		return imgArr;
	}

	public int getThumbResId() {
		return mThumbResId;
	}

	public String getThumbUrl() {
		return mThumbUrl;
	}

	public String getTitle() {
		return this.mTitle;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public void setThumbResId(int thumbResId) {
		this.mThumbResId = thumbResId;
	}

	public void setThumbUrl(String thumbUrl) {
		this.mThumbUrl = thumbUrl;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public void setWebpageUrl(String webpageUrl) {
		this.webpageUrl = webpageUrl;
	}

	public enum ShareType {
		WEBPAGE,
		PHOTO
	}

}
