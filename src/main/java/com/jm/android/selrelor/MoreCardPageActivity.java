/*
 * The same screen as MianShuiDianActivity, but with model id 0, the page marked ready before setup
 * runs, and the sort button hidden.
 */
package com.jm.android.selrelor;

import android.view.View;

public class MoreCardPageActivity extends MianShuiDianActivity {
	@Override
	public int setModelId() {
		return 0;
	}

	@Override
	public void initPages() {
		setPageReady(true);
		super.initPages();
		sortButton.setVisibility(View.GONE);
	}

}
