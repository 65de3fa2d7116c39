/*
 * Opens the profile page of a blog's author from a label list, passing the author's uid along with
 * the adapter's source name and a page attribute built from its keyword and tab name.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OwnerClickListener implements View.OnClickListener {
    final SocialLabelAdapter owner;
    final SocialOwnerBlog blog;

    OwnerClickListener(SocialLabelAdapter owner, SocialOwnerBlog blog) {
        this.owner = owner;
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A missing blog, author or uid opens nothing; the null checks run in order, so each later
        // read is made on a non-null object.
        if (blog == null || blog.user_info == null || TextUtils.isEmpty(blog.user_info.uid)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(owner.activity, OwnerActivity.class);
        intent.putExtra("uid", blog.user_info.uid);
        // The source name is sent only when non-empty, while the page attribute is always sent.
        if (!TextUtils.isEmpty(owner.sourceName))
            intent.putExtra("key_from_where", owner.sourceName);
        intent.putExtra(SocialUtils.fromPageAttributeKey,
                SocialUtils.buildTypeParams(owner.keyword, owner.tabName));
        owner.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
