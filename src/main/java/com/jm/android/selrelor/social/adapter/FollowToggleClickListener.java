/*
 * Click handler that starts a follow toggle for a blog's author through a new
 * SocialActionController bound to the adapter's activity. The adapter's blogMode picks both the
 * boolean passed to toggleAttention and the callback class. Either callback later reads this
 * listener's adapter and blog fields to write the resulting status back into the adapter.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.action.SocialActionController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowToggleClickListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;

    FollowToggleClickListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (adapter.blogMode == OwnerCommonBlogAdapter.BlogMode.PRISE) {
            new SocialActionController(adapter.activity).toggleAttention(blog, new AttentionCallbackTrue(this), true);
        } else {
            new SocialActionController(adapter.activity).toggleAttention(blog, new AttentionCallbackFalse(this), false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
