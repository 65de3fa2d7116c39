/*
 * Click handler for a label view: on each click it hands the adapter and label captured at
 * construction to BlogItemBinder.applyLabelFilter, wrapped in the trace engine's enter and exit
 * calls.
 */
package com.jm.android.selrelor.social.blog3;

import android.view.View;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class LabelClickListenerTwo implements View.OnClickListener {
    final SocialBlogAdapter holder;
    final SocialLabel label;

    LabelClickListenerTwo(SocialBlogAdapter holder, SocialLabel label) {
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
