/*
 * Carries the text, image and link details for one share. It is built either by copying from a
 * ShareHolder or from explicit values. Only the holder constructor sets title, thumbnail id,
 * bitmap path and event, and it also merges the link into the content text. Implements
 * Serializable, and the fixed serialVersionUID keeps the serialized form stable.
 */
package com.selrelor.share;

import android.text.TextUtils;

import com.selrelor.share.entity.DefaultEvent;
import com.selrelor.share.view.ShareHolder;

import java.io.Serializable;

public class ShareData implements Serializable {

	private static final long serialVersionUID = 1L;
	public DefaultEvent shareEvent;
	public String content, imgUrl, title,proUrl, from;
	/**
	 * Starts as an empty string rather than null, but the holder constructor replaces it with the
	 * holder's value, which may be null.
	 */
	public String absBitmapPath = "";
	/**
	 * -1 is what stays when no id is supplied, for example through the four-argument constructor.
	 */
	public int imgResId = -1, thumbResId = -1;

	public ShareData(ShareHolder h, String from) {
		// A null holder leaves every field at its default, including from, which is then never
		// assigned.
		if (h != null) {
			proUrl = h.webpageUrl;
			content = h.description;
			// The link is appended with no separator: description "abc" plus link "xyz" gives
			// "abcxyz". A null description, an empty link, or a description that already contains
			// the link leaves the content unchanged.
			if (content != null && !TextUtils.isEmpty(proUrl)) {
				if (!content.contains(proUrl))
					content += proUrl;
			}
			imgUrl = h.imgUrl;
			imgResId = h.imgResID;
			thumbResId = h.WBThumbImgResID;
			title = h.title;
			absBitmapPath = h.absBitmapFilePath;
			this.from = from;
			shareEvent = h.getShareEvent();
		}
	}

	public ShareData(String content, String imgUrl, String proUrl, int imgResId, String from) {
		this.content = content;
		this.imgUrl = imgUrl;
		this.proUrl = proUrl;
		this.from = from;
		this.imgResId = imgResId;
	}

	/**
	 * imgResId stays -1 here.
	 */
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
