/*
 * Handles a tap on a blog's praise control in a label list: it refuses when the signed-in user
 * wrote the blog, and otherwise toggles the praise through the adapter's praise listener. It picks
 * remove or add from the blog's current is_praise flag. The listener receives the row position
 * plus the holder's background and count views so it can update them.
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
class BlogPraiseClickListener implements View.OnClickListener {
    final SocialLabelAdapter owner;
    final SocialOwnerBlog blog;
    final int position;
    final SocialLabelAdapter.ViewHolder holder;

    BlogPraiseClickListener(SocialLabelAdapter owner, SocialOwnerBlog blog, int position, SocialLabelAdapter.ViewHolder holder) {
        this.owner = owner;
        this.blog = blog;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Own blogs cannot be praised; this early return still calls onClickEventExit so every
        // trace enter has a matching exit.
        if (SocialConfigManager.getInstance().getSocialUser(owner.activity).uid.equals(blog.user_id)) {
            owner.showToast(SocialUtils.cannotLikeSelfMessage, Toast.LENGTH_SHORT);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Only the exact string "1" counts as praised; null or any other value leads to a praise
        // request.
        if ("1".equals(blog.is_praise)) {
            if (owner.praiseListener != null) {
                owner.praiseListener.praiseDel(position, 0, holder.praiseBg, holder.praiseCount);
            }
        } else {
            if (owner.praiseListener != null) {
                owner.praiseListener.praise(position, 0, holder.praiseBg,
                        holder.praiseCount);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
