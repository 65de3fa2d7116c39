/*
 * Handles a tap in the report type list popup. It closes the popup, records the chosen type id as
 * the controller's secondaryId, and then either opens the custom reason dialog or sends the report
 * at once through AvApi.reportContent with firstCallback.
 */
package com.jm.android.selrelor.social.action;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.ReportTypesRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReportTypeItemClickListener implements AdapterView.OnItemClickListener {
    final SocialActionController host;

    ReportTypeItemClickListener(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Closes the popup only when it exists and is showing.
        if (!(host.confirmDialog == null || !host.confirmDialog.isShowing())) {
            host.confirmDialog.dismiss();
        }
        // If no types are loaded, the tap is only logged and then dropped.
        if (host.reportTypes == null || host.reportTypes.reportTypes == null || host.reportTypes.reportTypes.size() == 0) {
            JavLogger.info(SocialActionController.TAG, "onClick()... not get data!!!");
            NBSEventTraceEngine.onItemClickExit();
        } else {
            // The bounds check also drops the trailing empty row that ReportTypesCallback adds.
            // With 3 types the list has 4 rows, and tapping row 3 fails the position < 3 test.
            if (position >= 0 && position < host.reportTypes.reportTypes.size()) {
                ReportTypesRsp.ReportTypesBean bean = host.reportTypes.reportTypes.get(position);
                host.secondaryId = bean.id;
                // type "0" lets the user enter an own reason
                if ("0".equals(bean.id)) {
                    host.showDiyReasonDialog();
                } else {
                    // tertiaryId keeps whatever value it already had; only SendInputClickListener
                    // sets it.
                    AvApi.reportContent(host.targetId, host.actionType, host.postId, host.secondaryId, host.tertiaryId, host.sourceType, host.firstCallback);
                }
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
