/*
 * Click handler for the rl_user_info area of a liker row. Like the avatar listener, it hands the
 * user and row position to PraiseUserHolder.postUserEvent, which ignores a null user, between
 * NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseRowClickListener implements View.OnClickListener {
    final PraiseUserHolder host;

    final com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity user;

    final int position;

    PraiseRowClickListener( PraiseUserHolder praiseUserHolder, com.jm.android.selrelor.social.bean.SearchUserRsp.UsersEntity usersentity, int i) {
        super();
        host = praiseUserHolder;
        user = usersentity;
        position = i;
    }

    public void onClick( View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.postUserEvent(user, position);
        NBSEventTraceEngine.onClickEventExit();
    }

}
