/*
 * Click handler for a blog row's attention button that chooses between removing and adding
 * attention from the blog's is_attention flag. It hands the row position and the holder's status
 * view to the adapter's attentionListener, and does nothing when no listener is set.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AttentionClickListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;
    final int position;
    final OwnerCommonBlogAdapter.OwnerViewHolder holder;

    AttentionClickListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog, int n, OwnerCommonBlogAdapter.OwnerViewHolder ownerViewHolder) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
        position = n;
        holder = ownerViewHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only an exact "0" counts as not attending and leads to onAddAttention; null, empty or
        // any other value such as "1" leads to onDelAttention.
        if (TextUtils.isEmpty(blog.is_attention) || !blog.is_attention.equals("0")) {
            if (adapter.attentionListener != null) {
                adapter.attentionListener.onDelAttention(position, holder.mUserAttStatus);
            }
        } else if (adapter.attentionListener != null) {
            adapter.attentionListener.onAddAttention(position, holder.mUserAttStatus);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
