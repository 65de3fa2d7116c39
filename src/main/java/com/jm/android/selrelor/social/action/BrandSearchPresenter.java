/*
 * Drives the brand search screen: it chooses which list to load from the activity's mType, runs
 * text or category searches when a 1001 message arrives, and copies parsed results into the
 * activity's list. Every request replaces the shared brandHandler with a fresh parser. Each
 * success callback then calls refreshBrandList, which reads whichever parser was set last.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.social.activity.SocialSearchStringsActivity;
import com.jm.android.selrelor.social.api.SocialApi;
import com.jm.android.selrelor.social.bean.BrandSearchRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

public class BrandSearchPresenter extends BaseSocialHandler {
	
	SocialSearchStringsActivity activity;
	FastJsonCommonHandler<BrandSearchRsp> brandHandler;
	public final int messageWhat = 1001;

	public BrandSearchPresenter(SocialSearchStringsActivity activity) {
		super(activity);
		this.activity = activity;
		// mType 2 loads the shop list and 4 loads shop categories; any other value starts no
		// request.
		if (this.activity.mType == 2) {
			loadBrandList();
		} else if (this.activity.mType == 4) {
			loadBrandFilterList();
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case messageWhat:
			removePendingMessages(messageWhat);
			// arg1 picks the search: 0 runs searchBrands, 1 runs searchBrandsInCategory, and other
			// values do nothing.
			handleAction(msg.arg1);
			return true;
		}
		return super.handleMessage(msg);
	}
	
	/**
	 * 搜索品牌库
	 */
	public void searchBrands() {
		brandHandler = new FastJsonCommonHandler<BrandSearchRsp>(BrandSearchRsp.class);
		SearchTextCallback callback = new SearchTextCallback(this);
		// The trimmed text is sent even when it is empty.
		SocialApi.searchBrand(activity.mEditTextStrings.getText().toString().trim(), brandHandler, callback);
	}
	
	public void searchBrandsInCategory() {
		brandHandler = new FastJsonCommonHandler<BrandSearchRsp>(BrandSearchRsp.class);
		SearchIdCallback callback = new SearchIdCallback(this);
		String searchKey = activity.mEditTextStrings.getText().toString().trim();
		// For a key of "  ", the trim gives "", so no request is made and the on-screen list is
		// emptied instead.
		if (!TextUtils.isEmpty(searchKey)) {
			SocialApi.searchBrandProducts(searchKey, activity.mId, brandHandler, callback);
		} else {
			if (activity.mList.size() > 0) {
				activity.mList.clear();
			}
			activity.mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 品牌库列表
	 */
	public void loadBrandList() {
		brandHandler = new FastJsonCommonHandler<BrandSearchRsp>(BrandSearchRsp.class);
		BrandListCallback callback = new BrandListCallback(this);
		SocialApi.fetchShopList(brandHandler, callback);
	}
	
	public void loadBrandFilterList() {
		brandHandler = new FastJsonCommonHandler<BrandSearchRsp>(BrandSearchRsp.class);
		BrandFilterCallback callback = new BrandFilterCallback(this);
		SocialApi.fetchShopCategories(brandHandler, callback);
	}
	
	public void refreshBrandList() {
		if (activity.mList.size() > 0) {
			activity.mList.clear();
		}
		// A null response or null items leaves the list empty after the clear above.
		BrandSearchRsp rsp = brandHandler.getData();
		if (rsp != null && rsp.items != null) {
			activity.mList.addAll(rsp.items);
		}
		activity.mAdapter.notifyDataSetChanged();
	}
	
	public void handleAction(int type) {
		switch (type) {
		case 0:
			searchBrands();
			break;
		case 1:
			searchBrandsInCategory();
			break;
		}
	}

}
