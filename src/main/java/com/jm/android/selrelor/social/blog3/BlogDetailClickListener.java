/*
 * Opens SocialDetailActivity for one blog when its view is clicked. It passes the blog id, an
 * "only_to_comment" value of "0" and a fixed source tag. The adapter supplies the activity that
 * starts the screen, and the blog is fixed at construction.
 */
package com.jm.android.selrelor.social.blog3;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class BlogDetailClickListener implements View.OnClickListener {
    final SocialBlogAdapter holder;
    final SocialBlog blog;

    BlogDetailClickListener(SocialBlogAdapter holder, SocialBlog blog) {
        this.holder = holder;
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(this.holder.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", this.blog.id);
        intent.putExtra("only_to_comment", "0");
        // The source tag here is a constant, not the adapter's sourceTag that the share listener
        // forwards.
        intent.putExtra("key_from_where", "c_page_home");
        this.holder.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
