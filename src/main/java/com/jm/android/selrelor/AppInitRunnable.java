/*
 * Runs a fixed sequence of application start-up steps on whichever thread executes it: live
 * audience handlers, IM, push registration, the hook check and the scheme page-type lookup, then a
 * call built from the app context.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.social.common.LiveAudienceRegistry;
import com.jm.android.selrelor.tools.SchemeHelper;
import com.jm.android.selrelor.tools.ToolsHelperBase;

class AppInitRunnable implements Runnable {

    final SelreLorApplication application;
    AppInitRunnable(SelreLorApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        LiveAudienceRegistry.getInstance().registerHandlers();
        this.application.initJmIM();
        this.application.registerPush();
        this.application.checkMaliciousHook();
        SchemeHelper.SchemeEntity.PageType.initLookup();
        // This reads SelreLorApplication.appContext, so that static must be set before this
        // runnable runs.
        String sourceName = ToolsHelperBase.getSourceName((Object) SelreLorApplication.appContext);
        com.l.a.b_2.a(new com.l.a.b_2.b_3(SelreLorApplication.appContext, "YOUR_APP_KEY", sourceName));
    }
}
