/*
 * Closes the owning picture-selection activity when a view is clicked, wrapping the finish call in
 * the trace engine's click enter and exit hooks.
 */
package com.selrelor.usercenter.component.activities.selectpicture;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final SelectPictureActivity activity ;

    FinishClickListener(SelectPictureActivity activity){
        this.activity = activity ;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
