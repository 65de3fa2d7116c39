/*
 * Behaves the same as LabelClickListener: it traces the click, then hands the captured adapter and
 * label to TextHighlighter.onLabelClick, which does all the label handling.
 */
package com.jm.android.selrelor.social.helper;

import android.view.View;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 *  标签Label点击listener 。 用来监听点击标签事件
 *
 */
final class LabelTagClickListener implements View.OnClickListener {

    final SocialLabel label;
    final SocialBlogAdapter owner;

    LabelTagClickListener(SocialBlogAdapter adapter, SocialLabel label) {
        this.owner = adapter;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        TextHighlighter.onLabelClick(owner, label);
    }
}
