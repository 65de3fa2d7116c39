/*
 * Click handler whose only effect, between the trace enter and exit calls, is showing one fixed
 * text message through DedupToast; it keeps no per-view state, so one instance can serve many
 * views.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.toast.DedupToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeletedBlogToastListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;

    DeletedBlogToastListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter) {
        adapter = ownerCommonBlogAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        DedupToast.show("原帖子已被删除");
        NBSEventTraceEngine.onClickEventExit();
    }
}
