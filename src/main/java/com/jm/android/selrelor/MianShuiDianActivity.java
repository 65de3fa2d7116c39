/*
 * A SpecialTimeSaleActivity screen that opens the page named by the intent's "position" extra,
 * defaulting to "other". It shows the "title" extra in the title view and hides the footer, banner
 * and empty stub. It refreshes its current page on each resume, and its ad loading does nothing.
 */
package com.jm.android.selrelor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.NetworkUtils;

public class MianShuiDianActivity extends SpecialTimeSaleActivity {
	private String titleText = "";

	@Override
	public int setModelId() {
		return R.id.global;
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	protected void onResume() {
		// An empty currentPage falls back to "other", so refreshPage always gets a page name.
		if(TextUtils.isEmpty(currentPage)){
			currentPage ="other";
		}
		super.refreshPage(currentPage);

	};

	@Override
	public void initPages() {
		currentPage = "other";
		if(getIntent() != null){
			if(!TextUtils.isEmpty(getIntent().getStringExtra("position"))){
				currentPage = getIntent().getStringExtra("position");
			}
			// The title is read even when "position" is missing, and it may be null.
			titleText = getIntent().getStringExtra("title");
		}
		super.loadPage(currentPage);
		footerImage.setVisibility(View.GONE);

		bannerImage.setVisibility(View.GONE);
		emptyViewStub.setVisibility(View.GONE);

		// The sort button becomes a 24dp square, centered vertically with a 13dp right margin.
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				NetworkUtils.dip2px(this, 24),
				NetworkUtils.dip2px(this,24));
		params.gravity = Gravity.CENTER_VERTICAL;
		params.setMargins(0, 0, NetworkUtils.dip2px(this, 13), 0);
		sortButton.setLayoutParams(params);

		// The title view loses its background and gets size 17 (scaled pixels) and a 48dp height,
		// centered vertically with a 13dp left margin.
		countTitle.setBackgroundDrawable(null);
		countTitle.setText(titleText);
		countTitle.setTextSize(17);
		countTitle.setHeight(DensityUtils.dpToPx(48));
		FrameLayout.LayoutParams layoutParam =  new FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
				android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;
		layoutParam.setMargins(NetworkUtils.dip2px(this, 13),0,0,0);
		countTitle.setLayoutParams(layoutParam);
	}

	/**
	 * The body is empty, so this screen and MoreCardPageActivity load no ads.
	 */
	@Override
	protected void loadAds() {

	}
}
