/*
 * Click handler for a label view: it keeps the adapter and label given at construction and, on
 * each click, hands both to BlogItemBinder.applyLabelFilter between the trace engine's enter and
 * exit calls.
 */
package com.jm.android.selrelor.social.blog3;

import android.view.View;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class LabelClickListenerOne implements View.OnClickListener {
    final SocialBlogAdapter holder;
    final SocialLabel label;

    LabelClickListenerOne(SocialBlogAdapter holder, SocialLabel label) {
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        BlogItemBinder.applyLabelFilter(holder, label);
        NBSEventTraceEngine.onClickEventExit();
    }
}
