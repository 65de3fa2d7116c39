/*
 * Runs when the unbind dialog is confirmed: it blanks the stored Sina token, remind and uid
 * values, zeroes the expiry in the "weibo" preferences and commits them, then updates the binding
 * label.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.selrelor.controls.SelreLorDialog;

class UnbindWeiboListener implements SelreLorDialog.OnClickListener {
	
	final SocialSettingPresenter presenter;

	UnbindWeiboListener(SocialSettingPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick() {
		presenter.weiboPrefs.edit().putString("SINA_ACCESS_TOKEN", "")
			.putString("SINA_REMIND_IN", "")
			.putLong("SINA_EXPIRES_IN", 0L)
			.putString("SINA_UID", "").commit();
		presenter.activity.mTvBindWeibo.setText("未绑定");
	}

}
