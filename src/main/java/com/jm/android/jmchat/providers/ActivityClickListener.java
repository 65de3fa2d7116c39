/*
 * Dispatches clicks from the buttons of a test screen to TestMqttProviderActivity, calling the one
 * test method whose button id matches the clicked view. Each click is wrapped in the trace
 * engine's enter and exit calls. A view whose id has no case still passes through both calls but
 * runs no test.
 */
package com.jm.android.jmchat.providers;

import android.view.View;

import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ActivityClickListener implements View.OnClickListener {
    /**
     * Receives every dispatched call; set once in the constructor.
     */
    final TestMqttProviderActivity activity;

    ActivityClickListener(TestMqttProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the view's id decides the action, so one listener instance can be shared by all of
        // these buttons.
        switch(view.getId()) {
            case R.id.btn_add:
                this.activity.testAdd();
                break;
            case R.id.btn_delete:
                this.activity.testDelete();
                break;
            case R.id.btn_query:
                this.activity.testQuery();
                break;
            case R.id.btn_update:
                this.activity.testUpdate();
                break;
            case R.id.btn_env:
                this.activity.testEnv();
                break;
            case R.id.btn_uid:
                this.activity.testUid();
                break;
            case R.id.btn_upload:
                this.activity.testUpload();
                break;
            case R.id.btn_download:
                this.activity.testDownload();
                break;
            case R.id.btn_show:
                this.activity.testShow();
                break;
            case R.id.btn_dismiss:
                this.activity.testDismiss();
                break;
            case R.id.btn_anim:
                this.activity.testAnim();
                break;
            case R.id.btn_cs_detail:
                this.activity.testCsDetail();
                break;
            case R.id.btn_effective:
                this.activity.testEffective();
                break;
            case R.id.btn_emoji:
                this.activity.testEmoji();
        }

        NBSEventTraceEngine.onClickEventExit();
    }
}
