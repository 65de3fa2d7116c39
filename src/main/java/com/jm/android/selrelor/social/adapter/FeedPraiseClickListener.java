/*
 * Like-button handler for one feed row. It shows a toast and stops when the post belongs to the
 * signed-in user. Otherwise it toggles on is_praise and passes the row position, like icon and
 * count view to the adapter's PraiseListener, which performs the like or unlike. Without a
 * listener, nothing beyond the trace calls happens.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FeedPraiseClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final int position;
    final SocialBlogAdapter2 adapter;
    final SocialBlogAdapter2.ViewHolder holder;

    FeedPraiseClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog, int _position, SocialBlogAdapter2.ViewHolder _holder) {
        adapter = _adapter;
        blog = _blog;
        position = _position;
        holder = _holder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 不可以给自己点赞
        if (SocialConfigManager.getInstance().getSocialUser(adapter.activity).uid.equals(blog.user_id)) {
            adapter.showToast(SocialUtils.cannotLikeSelfMessage, Toast.LENGTH_SHORT);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // "1".equals also accepts a null is_praise, which counts as not liked and goes to praise.
        if ("1".equals(blog.is_praise)) {
            if (null != adapter.praiseListener) {
                adapter.praiseListener.praiseDel(position, holder.praiseIcon,
                        holder.praiseCount);
            }
        } else {
            if (null != adapter.praiseListener) {
                adapter.praiseListener.praise(position, holder.praiseIcon,
                        holder.praiseCount);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
