/*
 * Home card that wraps one CouTuanListBean.CouTuanBean entry, along with a first-page flag and a
 * source tag. All three are plain fields, set and read through accessors with no checks.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.home.handler.CouTuanListBean;

public class CouTuanListCard extends HomeCard {

	private CouTuanListBean.CouTuanBean couTuanBean;
	/**
	 * Stays false until setFirstPage is called.
	 */
	private boolean firstPage;
	private String sourceTag;

	public CouTuanListBean.CouTuanBean getCouTuanBean() {
		return couTuanBean;
	}

	public void setCouTuanBean(CouTuanListBean.CouTuanBean couTuanBean) {
		this.couTuanBean = couTuanBean;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public String getSourceTag() {
		return sourceTag;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

}
