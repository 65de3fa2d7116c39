/*
 * Builds the WeChat share payload: title, description, thumbnail, target URL, scene and optional
 * mini-program target. Each constructor fills it from a different source: a ShareHolder, a
 * ShareInfo whose per-platform list is searched by ShareUtil.getShareInfo, or explicit red-packet
 * values. Afterwards getThumbUrl, getThumbData and getShareType read these fields to pick the
 * thumbnail source and the message kind; getShareType can also rewrite webpageUrl, so call it
 * before reading that URL for sending.
 */
package com.selrelor.share.entity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.resources.R;
import com.selrelor.share.util.CompressImageUtil;
import com.selrelor.share.util.ShareUtil;
import com.selrelor.share.view.ShareHolder;

import java.io.Serializable;

public class WxShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int DEFAULT_SCENE = 1;// SendMessageToWX.Req.WXSceneTimeline
	/**
	 * Static and shared across the process; this class never assigns it, so its value is whatever
	 * callers set.
	 */
	public static WxShareInfo currentWXShareInfo = null;
	public static final String DOWNLOAD_JUMEIAPP_URL = "http://download.example";

	public static enum ShareType {
		WEBPAGE, PHOTO
	};

	public int scene = DEFAULT_SCENE;
	public String webpageUrl;
	public String mTitle = "";
	public String mDescription = "";
	public String mImageUrl = "";
	/**
	 * -1 means no resource; getShareType counts only values above 0 as a local image.
	 */
	public int mImageResId = -1;
	public int mThumbResId = -1;
	public String mThumbUrl = "";
	public String miniprogram_username = "";
	public String miniprogram_path = "";
	public int miniprogramType = 0;
	public int jumpIntentFlag = -1;// 跳转标识
	public String absBitmappath = "";
	public String timeLineTitle = "";// 微信朋友圈title
	private ShareType shareType = ShareType.WEBPAGE;
	public DefaultEvent shareEvent = null;
	public ShareInfo shareInfo;
	public String showId = "";

	public WxShareInfo() {
	}

	/**
	 * A null holder yields an empty payload with scene still at DEFAULT_SCENE; otherwise every
	 * string taken from the holder passes through CommonUtils2.decodeUrl, while the resource ids
	 * and event are copied as they are.
	 */
	public WxShareInfo(ShareHolder shareHolder, int scene) {
		if (shareHolder != null) {
			mTitle = CommonUtils2.decodeUrl(shareHolder.title);
			mDescription = CommonUtils2.decodeUrl(shareHolder.description);
			this.scene = scene;
			webpageUrl = CommonUtils2.decodeUrl(shareHolder.webpageUrl);
			mThumbResId = shareHolder.mThumbResId;
			mThumbUrl = CommonUtils2.decodeUrl(shareHolder.mThumbUrl);
			mImageUrl = CommonUtils2.decodeUrl(shareHolder.imgUrl);
			mImageResId = shareHolder.imgResID;
			absBitmappath = CommonUtils2.decodeUrl(shareHolder.absBitmapFilePath);
			timeLineTitle = CommonUtils2.decodeUrl(shareHolder.wxTimelineTitle);
			shareEvent = shareHolder.getShareEvent();
		}
	}

	/**
	 * share_sense 0 tries the "wxMini" entry and any other value the "circle" entry; a miss, or a
	 * hit whose share_platform differs from the key ignoring case, falls back to "wechat". scene
	 * is not set here and stays at DEFAULT_SCENE.
	 */
	public WxShareInfo(ShareInfo shareInfo, String chatContent, int share_sense) {
		this();
		this.shareInfo = shareInfo;
		if (shareInfo != null) {
			if (share_sense == 0) {
				shareInfo = ShareUtil.getShareInfo("wxMini", shareInfo.getShareInfo());
				if (null == shareInfo
						|| !"wxMini".equalsIgnoreCase(shareInfo.share_platform)) {
					shareInfo = ShareUtil.getShareInfo("wechat", this.shareInfo.getShareInfo());
				}
			} else {
				shareInfo = ShareUtil.getShareInfo("circle", this.shareInfo.getShareInfo());
				if (null == shareInfo
						|| !"circle".equalsIgnoreCase(shareInfo.share_platform)) {
					shareInfo = ShareUtil.getShareInfo("wechat", this.shareInfo.getShareInfo());
				}
			}
			// With no platform entry at all, the title is built from the product, e.g. redPrice
			// "99" and propertyValue "500ml" give "仅售99元,500ml", and the text, thumbnail and link
			// come from chatContent and the top-level info; the mini-program fields stay "".
			if (shareInfo == null) {
				if (this.shareInfo.product != null && !TextUtils.isEmpty(this.shareInfo.product.redPrice)
						&& !TextUtils.isEmpty(this.shareInfo.product.propertyValue)) {
					mTitle = CommonUtils2.decodeUrl("仅售" + this.shareInfo.product.redPrice + "元,"
							+ this.shareInfo.product.propertyValue);
				} else {
					mTitle = "分享个超值应用给你";
				}
				mDescription = CommonUtils2.decodeUrl(chatContent);
				mThumbUrl = CommonUtils2.decodeUrl(this.shareInfo.share_image_url_set);
				webpageUrl = CommonUtils2.decodeUrl(this.shareInfo.share_link);
			} else {
				mTitle = CommonUtils2.decodeUrl(shareInfo.share_title);
				mDescription = CommonUtils2.decodeUrl(shareInfo.share_text);
				mThumbUrl = CommonUtils2.decodeUrl(shareInfo.share_image_url_set);
				webpageUrl = CommonUtils2.decodeUrl(shareInfo.share_link);
				miniprogram_username = CommonUtils2.decodeUrl(shareInfo.share_miniprogram_username);
				miniprogram_path = CommonUtils2.decodeUrl(shareInfo.share_miniprogram_path);
				miniprogramType = StringUtils.toIntOrDefault(shareInfo.miniprogramType, 0);
			}
		}
	}

	/**
	 * Unlike the constructor above, share_sense 0 looks only for "wechat" with no mini-program
	 * entry, and when no platform entry is found the top-level ShareInfo itself supplies the
	 * fields instead of a product-based title.
	 */
	public WxShareInfo(ShareInfo shareInfo, int share_sense) {
		this();
		this.shareInfo = shareInfo;
		if (shareInfo != null) {
			ShareInfo platformInfo;
			if (share_sense == 0) {
				platformInfo = ShareUtil.getShareInfo("wechat", shareInfo.getShareInfo());
			} else {
				platformInfo = ShareUtil.getShareInfo("circle", shareInfo.getShareInfo());
				if (null == platformInfo
						|| !"circle".equalsIgnoreCase(platformInfo.share_platform)) {
					platformInfo = ShareUtil.getShareInfo("wechat", shareInfo.getShareInfo());
				}
			}
			// 找不到对应平台的配置时沿用传入的分享信息
			if (platformInfo != null) {
				shareInfo = platformInfo;
			}
			mTitle = CommonUtils2.decodeUrl(shareInfo.share_title);
			mDescription = CommonUtils2.decodeUrl(shareInfo.share_text);
			mThumbUrl = CommonUtils2.decodeUrl(shareInfo.share_image_url_set);
			webpageUrl = CommonUtils2.decodeUrl(shareInfo.share_link);
			// The image URL is also stored as the bitmap path, so getShareType can treat this as a
			// photo share when the link is not a valid URL.
			absBitmappath = CommonUtils2.decodeUrl(shareInfo.share_image_url_set);
			miniprogram_username = CommonUtils2.decodeUrl(shareInfo.share_miniprogram_username);
			miniprogram_path = CommonUtils2.decodeUrl(shareInfo.share_miniprogram_path);
			miniprogramType = StringUtils.toIntOrDefault(shareInfo.miniprogramType, 0);
		}
	}

	/**
	 * An empty title or description gets a fixed red-packet text, and an empty image gets the
	 * launch icon as thumbnail resource; isCircle true sets the H5 link with scene 1, false sets
	 * scene 0 with the mini-program user and path and leaves webpageUrl null.
	 */
	public WxShareInfo(boolean isCircle, String title, String desc, String img, String h5,
			String wxAppUser, String wxAppPath) {
		this();
		mTitle = TextUtils.isEmpty(title) ? "发红包啦" : title;
		mDescription = TextUtils.isEmpty(desc) ? "送你一个大红包" : desc;
		if (TextUtils.isEmpty(img)) {
			mThumbResId = R.drawable.launch_icon;
		} else {
			mThumbUrl = img;
		}
		if (isCircle) {
			webpageUrl = h5;
			scene = 1;
		} else {
			scene = 0;
			miniprogram_username = wxAppUser;
			miniprogram_path = wxAppPath;
		}
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}


	public void setDescription(String description) {
		mDescription = description;
	}

	public String getDescription() {
		return mDescription;
	}


	public void setThumbUrl(String thumbUrl) {
		this.mThumbUrl = thumbUrl;
	}

	public String getThumbUrl() {
		if (TextUtils.isEmpty(mThumbUrl)) {
			return mImageUrl;
		} else {
			return mThumbUrl;
		}
	}

	public void setThumbResId(int resId) {
		mThumbResId = resId;
	}

	public int getThumbResId() {
		return mThumbResId;
	}

	public void setWebpageUrl(String url) {
		webpageUrl = url;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}

	/**
	 * 获取缩略图byte[]数据
	 * 
	 * @param context
	 * @return
	 */
	public byte[] getThumbData(Context context) {
		// The mini-program branch needs both mini-program fields non-empty and a scene other than
		// 1, and reads bytes only from the thumbnail URL, while the other branch also passes the
		// resource id. A red-packet payload built with isCircle false, scene 0, takes this branch.
		if (!TextUtils.isEmpty(miniprogram_username) && !TextUtils.isEmpty(miniprogram_path)
				&& scene != 1) {
			return CompressImageUtil.getImageByteArray(getThumbUrl());
		} else {
			return ShareUtil.getThumbData(context, getThumbUrl(), getThumbResId(), null);
		}
	}

	/**
	 * 获取缩略图小程序byte[]数据
	 * 
	 * @param context
	 * @return
	 */
	public byte[] getMiniAppThumbData(Context context) {
		// Same URL and resource sources as the fallback branch above, with the extra true argument
		// passed to ShareUtil.getThumbData.
		return ShareUtil.getThumbData(context, getThumbUrl(), getThumbResId(), null, true);
	}

	/**
	 * 从设置中读取邮编，默认"110000"
	 * 
	 * @param context
	 * @return
	 */
	public String getPostCode(Context context) {
		// A null context returns null, not the default postcode.
		if (context == null) {
			return null;
		}
		SettingManager settingManagerWaseline =
				new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
		return settingManagerWaseline.getString("postcode", "110000");
	}

	public ShareType getShareType() {
		// Checks run in order: a valid webpageUrl always means WEBPAGE, even when an image is set;
		// otherwise a positive resource id or a non-empty bitmap path means PHOTO.
		if (URLUtil.isValidUrl(webpageUrl)) {
			shareType = ShareType.WEBPAGE;
		} else if (mImageResId > 0 || !TextUtils.isEmpty(absBitmappath)) {
			shareType = ShareType.PHOTO;
		} else {
			// With neither a link nor an image, the download URL constant overwrites webpageUrl,
			// so the field changes as a side effect and later reads see the replacement.
			webpageUrl = DOWNLOAD_JUMEIAPP_URL;
			shareType = ShareType.WEBPAGE;
		}

		return shareType;
	}
}
