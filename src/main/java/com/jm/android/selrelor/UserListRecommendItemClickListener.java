/*
 * Opens OwnerActivity for the user tapped in the list backed by recommendAdapter, passing the uid
 * and a fixed source tag. Each return path makes the exit call that matches the trace engine's
 * enter call.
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
class UserListRecommendItemClickListener implements AdapterView.OnItemClickListener {
	final UserListActivity activity;

	UserListRecommendItemClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// position maps straight to the adapter index, unlike the search list listener, which
		// subtracts a header row.
		SearchUserRsp.UsersEntity usersEntity = (SearchUserRsp.UsersEntity) activity.recommendAdapter
				.getItem(position);
		// A null item, or an item with an empty uid below, opens nothing.
		if (usersEntity == null) {
			NBSEventTraceEngine.onItemClickExit();

			return;
		}
		if (!TextUtils.isEmpty(usersEntity.uid)) {
			Intent intent = new Intent(activity, OwnerActivity.class);
			intent.putExtra("uid", usersEntity.uid);
			intent.putExtra("key_from_where", "c_page_search");
			activity.startActivity(intent);

		}
		NBSEventTraceEngine.onItemClickExit();

	}
}
