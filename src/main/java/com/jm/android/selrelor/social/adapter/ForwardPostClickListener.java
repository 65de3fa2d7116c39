/*
 * Click handler that opens the detail of the post a blog forwards, passing forward_info.post_id to
 * the adapter's openBlogDetail.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForwardPostClickListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;

    ForwardPostClickListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Precondition: blog.forward_info must be non-null here, since it is dereferenced without
        // a check.
        adapter.openBlogDetail(blog.forward_info.post_id);
        NBSEventTraceEngine.onClickEventExit();
    }
}
