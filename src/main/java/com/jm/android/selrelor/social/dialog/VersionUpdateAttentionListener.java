/*
 * Handles a click on the version update dialog's attention action. It always dismisses the dialog.
 * It then either passes the click to the dialog's own listener or, when none is set, opens
 * HelpActivity with the dialog's context.
 */
package com.jm.android.selrelor.social.dialog;

import android.content.Intent;
import android.view.View;

import com.selrelor.usercenter.component.activities.help.HelpActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VersionUpdateAttentionListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    VersionUpdateAttentionListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The NBSEventTraceEngine enter and exit calls wrap the whole handler body, so the trace
        // covers the dismiss and the navigation.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        // A listener set on the dialog replaces the default HelpActivity navigation; it does not
        // add to it.
        if(dialog.clickListener!=null){
            dialog.clickListener.onClick(view);
        }else {
            Intent intent = new Intent(dialog.context, HelpActivity.class);
            dialog.context.startActivity(intent);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
