/*
 * Opens OwnerActivity for a user tapped in the list backed by searchAdapter, with the uid and a
 * fixed source tag, and skips the header row. Every return path closes the trace opened on entry.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserListSearchItemClickListener implements AdapterView.OnItemClickListener {
	final UserListActivity activity;

	UserListSearchItemClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// position 0 is the list header
		if (position == 0) {
			NBSEventTraceEngine.onItemClickExit();

			return;
		}
		SearchUserRsp.UsersEntity usersEntity = (SearchUserRsp.UsersEntity) activity.searchAdapter
				.getItem(position - 1);
		if (usersEntity == null) {
			NBSEventTraceEngine.onItemClickExit();

			return;
		}
		// An entry with no uid is ignored, so the tap does nothing.
		if (!TextUtils.isEmpty(usersEntity.uid)) {
			Intent intent = new Intent(activity, OwnerActivity.class);
			intent.putExtra("uid", usersEntity.uid);
			intent.putExtra("key_from_where", "c_page_search");
			activity.startActivity(intent);

		}
		NBSEventTraceEngine.onItemClickExit();

	}
}
