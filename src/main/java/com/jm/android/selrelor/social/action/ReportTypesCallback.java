/*
 * Loads the report type list for SocialActionController. On success it stores the parsed response
 * in the controller. When the response holds at least one type, it builds a SocialListPopupDialog
 * of the type descriptions, wires it to the controller's item click listener and shows it. Error
 * and failure run only the base handling.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmav.entity.ReportTypesRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.dialog.SocialListPopupDialog;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ReportTypesCallback extends ApiCallback {
    final SocialActionController host;

    ReportTypesCallback(SocialActionController socialActionController) {
        this.host = socialActionController;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // The result is stored even when null and replaces any earlier list, so a failed parse
        // also clears the types that ReportTypeItemClickListener reads.
        host.reportTypes = (ReportTypesRsp) getRsp(apiResponse);
        if (host.reportTypes != null && host.reportTypes.reportTypes != null) {
            if (host.reportTypes.reportTypes.size() != 0) {
                // one extra, empty entry after the report type descriptions
                String[] descriptions = new String[(host.reportTypes.reportTypes.size() + 1)];
                descriptions[host.reportTypes.reportTypes.size()] = "";
                for (int i = 0; i < host.reportTypes.reportTypes.size(); i++) {
                    descriptions[i] = host.reportTypes.reportTypes.get(i).des;
                }
                host.confirmDialog = new SocialListPopupDialog(host.activity, descriptions, "", host.itemClickListener);
                host.confirmDialog.show();
            }
        }
    }
}
