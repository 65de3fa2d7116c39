/*
 * Follow-button handler for one feed row. It reads the post's is_attention flag and forwards the
 * click to the adapter's AttentionListener, passing the row position and the row's
 * AttentionButton. The host callback does the actual follow or unfollow. With no listener set, the
 * click only records the trace enter and exit.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FeedAttentionClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final int position;
    final SocialBlogAdapter2 adapter;
    final SocialBlogAdapter2.ViewHolder holder;

    FeedAttentionClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog, int _position, SocialBlogAdapter2.ViewHolder _holder) {
        adapter = _adapter;
        blog = _blog;
        position = _position;
        holder = _holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only an exact "0" counts as not followed and calls onAddAttention. A null value, an
        // empty value or anything else, such as "1", calls onDelAttention.
        if (!TextUtils.isEmpty(blog.is_attention) && blog.is_attention.equals("0")) {
            // 添加关注
            if (null != adapter.attentionListener) {
                adapter.attentionListener.onAddAttention(position, holder.attentionButton);
            }
        } else {
            // 取消关注
            if (null != adapter.attentionListener) {
                adapter.attentionListener.onDelAttention(position, holder.attentionButton);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
