/*
 * Click handler for MainActivity. It passes a fixed file, patch_signed_7zip.apk at the root of
 * external storage, to TinkerInstaller.onReceiveUpgradePatch as an upgrade patch.
 * NBSEventTraceEngine enter and exit calls bracket the work.
 */
package com.jm.android.selrelor.tinker.app;

import android.os.Environment;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * 点击后从外部存储的固定路径加载补丁
 */
@NBSInstrumented
class UpgradeClickListener implements View.OnClickListener {
    final MainActivity activity;

    UpgradeClickListener(MainActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TinkerInstaller.onReceiveUpgradePatch(activity.getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/patch_signed_7zip.apk");

        NBSEventTraceEngine.onClickEventExit();
    }
}
