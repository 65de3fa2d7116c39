/*
 * Click handler that, between the trace enter and exit calls, only shows one fixed text message
 * through DedupToast; it holds no per-view state, so one instance can be shared across views.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.toast.DedupToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeletedBlogToastListenerAlt implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;

    DeletedBlogToastListenerAlt(OwnerCommonBlogAdapter ownerCommonBlogAdapter) {
        adapter = ownerCommonBlogAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        DedupToast.show("原帖子已被删除");
        NBSEventTraceEngine.onClickEventExit();
    }
}
