/*
 * Serializable bundle of what one share shows: text, image URL or resource, target URL, title,
 * origin tag and an event. It is filled either from a ShareHolder, which also merges the link into
 * the text, or from the plain-value constructors.
 */
package com.selrelor.share.entity;

import android.text.TextUtils;

import com.selrelor.share.view.ShareHolder;

import java.io.Serializable;

/**
 * 分享数据结构
 * 
 */
public class ShareData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String from;
	public String content;// 分享内容
	public String imgUrl;// 分享的图片url
	public String proUrl;// 指向url
	public String title; // 分享标题
	/**
	 * -1 means no image resource; the constructor without an id parameter leaves it at -1.
	 */
	public int imgResId = -1;
	public int thumbResId = -1;// 图片资源id，微博本地发
	public String absBitmapPath = "";
	public DefaultEvent shareEvent;
	
	/**
	 * A null holder leaves every field at its default.
	 */
	public ShareData(ShareHolder shareHolder, String shareFrom) {
		if (shareHolder != null) {
			proUrl = shareHolder.webpageUrl;
			content = shareHolder.description;
			if (null != content && !TextUtils.isEmpty(proUrl) && !content.contains(proUrl)) {
				content += proUrl;
			}
			imgUrl = shareHolder.imgUrl;
			imgResId = shareHolder.imgResID;
			thumbResId = shareHolder.WBThumbImgResID;
			title = shareHolder.title;
			absBitmapPath = shareHolder.absBitmapFilePath;
			from = shareFrom;
			shareEvent = shareHolder.getShareEvent();
		}
	}

	/**
	 * Unlike the holder constructor, these do not add proUrl to content, and title, thumbResId,
	 * absBitmapPath and shareEvent stay at their defaults.
	 */
	public ShareData(String content, String imgUrl, String proUrl, int imgResId, String from) {
		this.content = content;
		this.imgUrl = imgUrl;
		this.proUrl = proUrl;
		this.from = from;
		this.imgResId = imgResId;
	}

	public ShareData(String content, String imgUrl, String proUrl, String from) {
		this.content = content;
		this.imgUrl = imgUrl;
		this.proUrl = proUrl;
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getProUrl() {
		return proUrl;
	}

	public void setProUrl(String proUrl) {
		this.proUrl = proUrl;
	}

}
