/*
 * Forwards a click on a label view to TextHighlighter.onLabelClick, passing the adapter and label
 * captured at construction; all handling of the label happens there.
 */
package com.jm.android.selrelor.social.helper;

import android.view.View;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class LabelClickListener implements View.OnClickListener {

    final SocialLabel label;
    final SocialBlogAdapter owner;

    LabelClickListener(SocialBlogAdapter adapter, SocialLabel label) {
        this.owner = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // The trace is recorded before the delegate runs, so the click is logged even if the
        // delegate throws.
        NBSEventTrace.onClickEvent(v);
        TextHighlighter.onLabelClick(owner, label);
    }
}
