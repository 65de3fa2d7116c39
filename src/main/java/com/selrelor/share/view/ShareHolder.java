/*
 * Plain data carrier for one share target: public fields default to empty strings and -1 resource
 * ids, and shareTo names the platform the holder is meant for.
 */
package com.selrelor.share.view;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.share.entity.DefaultEvent;

public class ShareHolder {

	public String webpageUrl = "" ;
	public String title = "";
	public String description = "";
	public String imgUrl = "";
	public int imgResID = -1;
	public int WBThumbImgResID = -1;
	public String mThumbUrl = "";
	public int mThumbResId = -1;
	public String shareTo = "";
	public String resultTag = "" ;
	public String absBitmapFilePath = "";
	public DefaultEvent shareEvent = null;
    public String wxTimelineTitle = "";
    public String share_miniprogram_username = "";
    public String share_miniprogram_path = "";

	public  DefaultEvent getShareEvent() {
		return shareEvent;
	}

	/**
	 * Only these three fields pass through CommonUtils2.decodeUrl, in place; calling decode twice
	 * applies it twice.
	 */
	public void decode() {
		webpageUrl = CommonUtils2.decodeUrl(webpageUrl);
		title = CommonUtils2.decodeUrl(title);
		description = CommonUtils2.decodeUrl(description);
	}

}
