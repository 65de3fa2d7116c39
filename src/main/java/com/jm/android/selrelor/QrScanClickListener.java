/*
 * Logs the action, routes to the in-app QR scan page through a jumeimall scheme URL tagged
 * source=developer, then finishes the developer options screen so it is not left on the back
 * stack.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class QrScanClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;

    QrScanClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        SelrelorLogManager.getInstance().info("DeveloperOptionsActivity --> ", "去扫码");
        UrlSchemeRouter.route(activity.getActivity(), "jumeimall://page/qr-code?source=developer");
        activity.finish();
    }
}
