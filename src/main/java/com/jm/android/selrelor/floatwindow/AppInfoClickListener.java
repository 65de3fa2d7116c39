/*
 * Handles the app-info button of the floating menu by closing the menu, bringing back the small
 * stats window, and opening the system app-details settings screen for this app's own package.
 */
package com.jm.android.selrelor.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppInfoClickListener implements View.OnClickListener {

    final FloatMenuView menuView;
    final Context context;

    AppInfoClickListener(FloatMenuView menuView, Context context){
        this.menuView = menuView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        FloatWindowManager.hideMenuWindow(context);
        FloatWindowManager.showStaticWindow(context);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI built from this app's package name picks which app's details page
        // the settings screen opens.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
        // which Android otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();

    }
}
