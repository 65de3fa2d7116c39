/*
 * Opens the help screen SelreLorMagicHlpActivity from the scanner, passing 2 under the
 * type_magic_sauma key, inside the trace engine's enter and exit calls.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MagicHelpClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    MagicHelpClickListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Bundle bundle = new Bundle();
        bundle.putInt("type_magic_sauma", 2);
        Intent intent = new Intent(this.captureActivity, SelreLorMagicHlpActivity.class);
        // The bundle is copied into the intent extras, so the key travels with the launch.
        intent.putExtras(bundle);
        this.captureActivity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
