/*
 * Click handler for a blog's video area. It first notifies the adapter's optional prePlayListener,
 * then passes the blog, along with the holder's major picture and video layouts, to
 * postVideoClick.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VideoPlayClickListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;
    final OwnerCommonBlogAdapter.OwnerViewHolder holder;

    VideoPlayClickListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog, OwnerCommonBlogAdapter.OwnerViewHolder ownerViewHolder) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
        holder = ownerViewHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // onPrePlay runs before postVideoClick, so the listener can act before playback handling
        // starts; postVideoClick runs whether or not a listener is set.
        if (adapter.prePlayListener != null) {
            adapter.prePlayListener.onPrePlay();
        }
        adapter.postVideoClick(blog, holder.mMajorPicLayout, holder.mVideoLayout);
        NBSEventTraceEngine.onClickEventExit();
    }
}
