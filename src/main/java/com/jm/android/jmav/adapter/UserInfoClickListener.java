/*
 * Opens a MemberInfoDialog for the bound user entry's uid, giving it the hosting activity's
 * followListener. A missing uid makes the click a no-op.
 */
package com.jm.android.jmav.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserInfoClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem.UserInfoEntity userInfo;

    UserInfoClickListener(RecommendAdapter recommendAdapter, ListRecommendRsp.ListItem.UserInfoEntity userInfoEntity) {
        this.adapter = recommendAdapter;
        this.userInfo = userInfoEntity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // TextUtils.isEmpty treats both null and "" as empty. Users without a uid therefore never
        // reach the dialog or the cast below, and the trace exit runs on both paths.
        if (TextUtils.isEmpty(this.userInfo.uid)) {
            NBSEventTraceEngine.onClickEventExit();
        } else {
            // The adapter's context must be an AvActivity, because its followListener is passed to
            // the dialog. Any other context throws ClassCastException.
            new MemberInfoDialog(this.adapter.context, this.userInfo.uid, ((AvActivity) this.adapter.context).followListener).show();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
