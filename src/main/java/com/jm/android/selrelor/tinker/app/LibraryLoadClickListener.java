/*
 * Click handler for MainActivity. It installs the armeabi native libraries through
 * TinkerLoadLibrary.installNavitveLibraryABI and then loads stlport_shared. The
 * NBSEventTraceEngine enter and exit calls bracket this work.
 */
package com.jm.android.selrelor.tinker.app;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;

@NBSInstrumented
class LibraryLoadClickListener implements View.OnClickListener {
    final MainActivity activity;

    LibraryLoadClickListener(MainActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TinkerLoadLibrary.installNavitveLibraryABI(activity.getApplicationContext(), "armeabi");
        System.loadLibrary("stlport_shared");

        NBSEventTraceEngine.onClickEventExit();
    }
}
