/*
 * Opens SocialDetailActivity for one post when its comment area is tapped. It passes the post id,
 * the adapter's sourceName, keyword and tabName, and an is_comment extra of "0". A post with an
 * empty id does nothing.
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
class CommentClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final SocialBlogAdapter2 adapter;

    CommentClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog) {
        adapter = _adapter;
        blog = _blog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // TextUtils.isEmpty is true for both null and "", so posts without an id end the click
        // here. The trace exit call still runs before the return, so every enter call is paired
        // with an exit call.
        if (TextUtils.isEmpty(blog.id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.activity, SocialDetailActivity.class);
        //**跳转到详情的评论界面**//
        intent.putExtra("show_id", blog.id);
        intent.putExtra("key_from_where", adapter.sourceName);
        intent.putExtra("main_type", adapter.keyword);
        intent.putExtra("sub_type",
                adapter.tabName);
        intent.putExtra("is_comment", "0");
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
