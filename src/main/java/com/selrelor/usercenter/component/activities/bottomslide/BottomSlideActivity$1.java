/*
 * Click listener for one item in BottomSlideActivity. On tap it puts the captured item string into
 * an Intent under the "item" extra, passes it back to the calling activity as a successful result,
 * and closes the screen.
 */
package com.selrelor.usercenter.component.activities.bottomslide;

import android.content.Intent;
import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BottomSlideActivity$1 implements View.OnClickListener {
    final BottomSlideActivity this$0;
    final String val$item;

    BottomSlideActivity$1(BottomSlideActivity bottomSlideActivity, String str) {
        this.this$0 = bottomSlideActivity;
        this.val$item = str;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        Intent intent = new Intent();
        intent.putExtra("item", this.val$item);
        // -1 is Activity.RESULT_OK. Setting the result before finish() means the caller's
        // onActivityResult receives this intent.
        this.this$0.setResult(-1, intent);
        this.this$0.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
