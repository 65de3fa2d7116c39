/*
 * Click handler for a blog row's praise control. It refuses praise on the current user's own blog
 * with a toast; otherwise it asks the adapter's praiseListener to remove or add praise, handing
 * over the row position and the holder's praise background and praise views.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PraiseClickListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;
    final int position;
    final OwnerCommonBlogAdapter.OwnerViewHolder holder;

    PraiseClickListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog, int n, OwnerCommonBlogAdapter.OwnerViewHolder ownerViewHolder) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
        position = n;
        holder = ownerViewHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // the owner of a blog cannot praise it
        if (SocialConfigManager.getInstance().getSocialUser(adapter.activity).uid.equals(blog.user_id)) {
            // The early return still calls the exit method, so enter and exit stay paired.
            adapter.showToast(SocialUtils.cannotLikeSelfMessage, 0);
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else if (blog.is_praise.equals("1")) {
            if (adapter.praiseListener != null) {
                adapter.praiseListener.praiseDel(position, holder.mUserPraiseBg, holder.mUserPraise);
            }
        } else {
            if (adapter.praiseListener != null) {
                adapter.praiseListener.praise(position, holder.mUserPraiseBg, holder.mUserPraise);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
