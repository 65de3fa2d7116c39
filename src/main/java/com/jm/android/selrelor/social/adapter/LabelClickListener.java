/*
 * Opens SocialLabelActivity for one label of a post. The position stored here is an index into
 * blog.labels, not a list row. The chosen SocialLabel object is passed whole as the "label" extra.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LabelClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final int position;
    final SocialBlogAdapter2 adapter;

    LabelClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog, int _position) {
        adapter = _adapter;
        blog = _blog;
        position = _position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int index = position;
        // Stops for a missing post, a null label list, or an index at or past the end of the list.
        // For example, index 3 with three labels returns here without starting anything.
        if (null == blog || null == blog.labels
                || index >= blog.labels.size()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        SocialLabel label = blog.labels.get(index);
        Intent intent = new Intent(adapter.activity, SocialLabelActivity.class);
        intent.putExtra("label", label);
        // Unlike the detail handlers, these three extras are added only when non-empty. The label
        // screen therefore sees them as absent rather than as empty strings.
        if (!TextUtils.isEmpty(adapter.sourceName))
            intent.putExtra("key_from_where",
                    adapter.sourceName);
        if (!TextUtils.isEmpty(adapter.keyword))
            intent.putExtra("main_type",
                    adapter.keyword);
        if (!TextUtils.isEmpty(adapter.tabName))
            intent.putExtra("sub_type",
                    adapter.tabName);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
