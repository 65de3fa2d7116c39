package com.jm.android.selrelor;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jm.android.selrelor.social.util.SocialUtils;

class UserSearchEditorActionListener implements TextView.OnEditorActionListener {
	final UserListActivity activity;

	UserSearchEditorActionListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Fires on the search IME action or on an Enter key-down event.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.pendingKeyword = activity.searchEditText.getText()
					.toString().trim();
			// The input is trimmed, so whitespace alone counts as empty. The toast appears only
			// when mContext is a SelreLorBaseActivity.
			if ("".equals(activity.pendingKeyword)) {
				if (activity.mContext instanceof SelreLorBaseActivity) {
					((SelreLorBaseActivity) activity.mContext)
							.showToastMsg("搜索内容不能为空");
				}
			} else {
				SocialUtils.setSoftInputVisible(activity,
						activity.searchEditText, false);
				activity.showProgressDialog();
				activity.searchUserByKeyword(activity.pendingKeyword);
			}
		}
		// Returns true for every action, so default editor handling never runs.
		return true;
	}
}
