/*
 * Click handler that shares a blog through the hosting activity's share method, using a text built
 * from the blog.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareBlogListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;

    ShareBlogListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // When user_info is present, the text is the author's nickname followed by a fixed suffix;
        // without it, the blog's own title is used.
        String s = blog.user_info!=null?(blog.user_info.nickname + "的分享"):blog.title;
        adapter.activity.share(blog, s);

        NBSEventTraceEngine.onClickEventExit();
    }
}
