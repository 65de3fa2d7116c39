/*
 * Opens SocialDetailActivity for a blog, expecting a result back. It forwards the adapter's
 * sourceTag, userIdFilter and labelFilter as extras.
 */
package com.jm.android.selrelor.social.blog3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class BlogShareClickListener implements View.OnClickListener {
    final SocialBlog blog;
    final SocialBlogAdapter holder;

    BlogShareClickListener(SocialBlog blog, SocialBlogAdapter holder) {
        this.blog = blog;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A null or empty blog id ends the click with no navigation. The trace exit call still
        // runs on this path, so each enter call is paired with an exit.
        if (TextUtils.isEmpty(this.blog.id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(this.holder.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", this.blog.id);
        intent.putExtra("key_from_where", this.holder.sourceTag);
        intent.putExtra("main_type", this.holder.userIdFilter);
        intent.putExtra("sub_type", this.holder.labelFilter);
        // Request code 1000 sends the detail screen's result back to the adapter's activity, whose
        // onActivityResult receives that code.
        this.holder.activity.startActivityForResult(intent, 1000);
        NBSEventTraceEngine.onClickEventExit();
    }
}
