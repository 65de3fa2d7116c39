/*
 * Opens a MemberInfoDialog for the sender captured in the header when a barrage row is tapped. The
 * call is wrapped in the trace engine's enter and exit hooks. The renderer's ctx must be an
 * AvActivity, because its followListener is passed to the dialog.
 */
package com.jm.android.jmav.danmu;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class UserInfoClickListener implements View.OnClickListener {
    final BarrageRenderer owner;
    final IMHeader header;

    UserInfoClickListener(BarrageRenderer this$0, IMHeader header) {
        this.owner = this$0;
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cast throws ClassCastException if BarrageRenderer.init was given a context that is
        // not an AvActivity.
        new MemberInfoDialog(this.owner.ctx, header.user_id, ((AvActivity) this.owner.ctx).followListener).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
