/*
 * Click handler that decides how authorization proceeds for the owning ShareHelper. Scene 2 with
 * hasJavPermission(2L) first asks the server about Sina Weibo authorization through
 * AvWeiboAuthCallback. Every other case calls ShareHelper.completeAuth directly.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.jmav.core.VideoMemberRegistry;

import android.view.View;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AvAuthClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Repeated quick taps are dropped, and the trace exit still runs so that the enter call
        // above stays paired.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (this.owner.shareScene == 1) {
            ShareHelper.completeAuth(this.owner, this.owner.context);
        } else if (this.owner.shareScene == 2) {
            if (VideoMemberRegistry.selfMemberInfo.hasJavPermission(2L)) {
                // The callback keeps this listener so it can reach owner.context for toasts and
                // for starting authorization.
                AvApi.checkSinaAuth(new AvWeiboAuthCallback(this));
            } else {
                ShareHelper.completeAuth(this.owner, this.owner.context);
            }
        } else {
            ShareHelper.completeAuth(this.owner, this.owner.context);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    final ShareHelper owner;

    AvAuthClickListener(ShareHelper helper) {
        owner = helper;
    }
}
