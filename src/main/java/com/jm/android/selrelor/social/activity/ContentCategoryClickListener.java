/*
 * Turns a tap on a category in the home screen's content list into navigation. The category
 * adapter calls back here, and the chosen category's id and title are built into a page URL. That
 * URL is handed to the scheme engine, using the owning activity as the context.
 */
package com.jm.android.selrelor.social.activity;

import android.net.Uri;

import com.jm.android.selrelor.social.adapter.CustomerServiceCategoryAdapter;
import com.jm.android.selrelor.social.bean.CustomerServiceCategory;
import com.jm.android.selrelor.social.bean.CustomerServiceCategoryListRsp;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.List;

class ContentCategoryClickListener implements CustomerServiceCategoryAdapter.CustomerServiceCategoryClickListener {

	/**
	 * Owning screen, passed as the context when the category page is opened.
	 */
	private final CustomerServiceHomeActivity activity;

	ContentCategoryClickListener(CustomerServiceHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServicePhoneClick(CustomerServiceCategoryListRsp.CustomService.Phone phone) {

	}

	@Override
	public void onServiceCategoryClick(CustomerServiceCategory category) {
		// Example: id 12 and title T give ...category?service_id=12&title=T, with the title
		// percent-encoded.
		URLSchemeEngine.openScheme(activity, "jumeimall://page/customer_service_center/category"
				+ "?service_id=" + category.id + "&title=" + Uri.encode(category.title));
	}

	@Override
	public void onServiceOnlineClick(List<CustomerServiceCategory> customServiceList) {

	}
}
