/*
 * Click listener that opens SelreLorMagicHlpActivity from the capture activity. It passes a bundle
 * holding one int extra, and the work sits between the NBS trace enter and exit calls.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HelpClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    HelpClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Launch the help view
        Bundle bundle = new Bundle();
        // The value 2 is stored under the key type_magic_sauma; it is the only entry in the bundle
        // copied onto the intent.
        bundle.putInt("type_magic_sauma", 2);
        Intent intent = new Intent(this.activity, SelreLorMagicHlpActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
