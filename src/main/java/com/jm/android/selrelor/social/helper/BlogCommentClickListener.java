/*
 * Opens the post-detail screen for one blog when its comment control is clicked, using the
 * adapter's activity as the launching context. The adapter and blog are captured when the listener
 * is built, so the blog that opens is fixed at bind time.
 */
package com.jm.android.selrelor.social.helper;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class BlogCommentClickListener implements View.OnClickListener {

    final SocialBlogAdapter owner;
    final SocialBlog blog;

    BlogCommentClickListener(SocialBlogAdapter adapter, SocialBlog blog) {
        this.owner = adapter;
        this.blog = blog;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracing library before navigating.
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent(owner.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", blog.id);
        // The source key on the next line is a fixed literal here, whereas the detail listener
        // takes it from the adapter.
        intent.putExtra("only_to_comment", "0");
        intent.putExtra("key_from_where", "c_page_home");
        owner.activity.startActivity(intent);
    }
}
