/*
 * Handles a tap on a search row's follow button by passing the position and entity captured at
 * bind time to UserSearchAdapter.toggleAttention. The call sits between NBSEventTraceEngine enter
 * and exit calls, so the click is traced.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserSearchAttentionClickListener implements View.OnClickListener {

    final UserSearchAdapter adapter;
    final int position;
    final SearchUserRsp.UsersEntity entity;

    UserSearchAttentionClickListener(UserSearchAdapter adapter, int position, SearchUserRsp.UsersEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
       NBSEventTraceEngine.onClickEventEnter(v, this);
        // The entity is the same object stored in the adapter's list, so the toggle reads its
        // current is_attention value.
        adapter.toggleAttention(position, entity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
