/*
 * Starts SocialDetailActivity for the tapped post with the same id and tracking extras as the
 * comment handler. Instead of an is_comment flag, it adds goto_content = 1. Posts whose id is null
 * or empty are ignored, and the trace exit still runs.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ContentClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final SocialBlogAdapter2 adapter;

    ContentClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog) {
        adapter = _adapter;
        blog = _blog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (TextUtils.isEmpty(blog.id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", blog.id);
        intent.putExtra("key_from_where", adapter.sourceName);
        intent.putExtra("main_type", adapter.keyword);
        intent.putExtra("sub_type",
                adapter.tabName);
        // The flag is put as an int, not a string like is_comment, so the receiving activity has
        // to read it with getIntExtra to see the 1.
        intent.putExtra("goto_content", 1);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
