/*
 * Reacts to the Sina Weibo authorization started from the settings screen by marking the screen as
 * bound once a result arrives.
 */
package com.jm.android.selrelor.social.action;

import com.selrelor.share.listener.WeiboListener;

class BindWeiboListener implements WeiboListener {
	
	final SocialSettingPresenter presenter;

	BindWeiboListener(SocialSettingPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void init(boolean result) {
	}
	
	@Override
	public void onResult(String result, String msg) {
		// Runs for any result and message, and neither argument is checked.
		presenter.activity.setWeiboBind();
	}

}
