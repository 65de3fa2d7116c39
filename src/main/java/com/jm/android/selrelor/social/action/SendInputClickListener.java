/*
 * Sends a report with the user's own reason. It reads the reason field and empties it, stores the
 * text as tertiaryId, and sends the report through AvApi.reportContent. It then hides the keyboard
 * and closes the reason dialog.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SendInputClickListener implements View.OnClickListener {
    final SocialActionController host;

    SendInputClickListener(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The text is read before clearing because clear() empties the same text. An empty field
        // sends "".
        String reason = host.diyReasonEdit.getText().toString();
        host.diyReasonEdit.getEditableText().clear();
        host.tertiaryId = reason;
        // secondaryId still holds the id set by ReportTypeItemClickListener, which is "0" when
        // this dialog was opened from the list.
        AvApi.reportContent(host.targetId, host.actionType, host.postId, host.secondaryId, host.tertiaryId, host.sourceType, host.firstCallback);
        SocialUtils.setSoftInputVisible(host.activity, host.diyReasonEdit, false);
        host.diyReasonEdit.clearFocus();
        host.diyReasonDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
