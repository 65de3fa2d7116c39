/*
 * Click handler for a label view that passes the adapter and label captured at construction to
 * BlogItemBinder.applyLabelFilter on each click. Its body matches LabelClickListenerOne and
 * LabelClickListenerTwo.
 */
package com.jm.android.selrelor.social.blog3;

import android.view.View;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class LabelClickListenerThree implements View.OnClickListener {
    final SocialBlogAdapter holder;
    final SocialLabel label;

    LabelClickListenerThree(SocialBlogAdapter holder, SocialLabel label) {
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
