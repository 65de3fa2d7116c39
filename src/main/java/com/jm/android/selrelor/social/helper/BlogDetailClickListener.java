/*
 * Opens the detail screen for a blog when its body is clicked, and forwards the adapter's source,
 * label and ref keys so the detail screen can tell where it was opened from. It launches for a
 * result with request code 1000, so any result comes back to the adapter's activity.
 */
package com.jm.android.selrelor.social.helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.SocialBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class BlogDetailClickListener implements View.OnClickListener {

    final SocialBlog blog;
    final SocialBlogAdapter owner;

    BlogDetailClickListener(SocialBlog blog, SocialBlogAdapter adapter) {

        this.blog = blog;
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A null or empty id skips navigation entirely, so the click then only records the trace.
        if (!TextUtils.isEmpty(blog.id)) {
            Intent intent = new Intent(owner.activity, SocialDetailActivity.class);
            intent.putExtra("show_id", blog.id);
            // These three keys are put even when they are null or empty, unlike in the reward
            // listener.
            intent.putExtra("key_from_where", owner.sourceKey);
            intent.putExtra("main_type", owner.labelKey);
            intent.putExtra("sub_type", owner.refKey);
            owner.activity.startActivityForResult(intent, 1000);
        }
    }
}
