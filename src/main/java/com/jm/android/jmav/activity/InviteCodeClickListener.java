/*
 * Opens a SocialJsActivity page chosen by releaseParam.needAgreement. When it is set, the protocol
 * page opens with the agree state as a query parameter; otherwise the fixed invite-code page
 * opens. The click is traced by NBSEventTraceEngine.
 */
package com.jm.android.jmav.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialJsActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InviteCodeClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    InviteCodeClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 已经通过验证,获取协议
        if (activity.releaseParam.needAgreement) {
            // Both protocolUrl and agreeState must be non-empty, otherwise the click does nothing.
            // For example, protocolUrl "u" and agreeState "1" give "u?isAgree=1".
            if (!TextUtils.isEmpty(activity.releaseParam.protocolUrl) && !TextUtils.isEmpty(activity.agreeState)) {
                Intent i = new Intent(activity, SocialJsActivity.class);
                String url = activity.releaseParam.protocolUrl + "?isAgree=" + activity.agreeState;
                i.putExtra("key_web_url", url);
                i.putExtra("key_web_title_type", 1);
                i.putExtra("key_web_cookie",false);
                activity.startActivity(i);
            }
        } else {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.jm.android.selrelor.social.activity.SocialJsActivity");
            // SINGLE_TOP reuses a SocialJsActivity already on top of the stack instead of stacking
            // a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_web_url", "http://h5.liveshop.example/mobile/live/inviteCode");
            activity.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
