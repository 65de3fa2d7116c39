/*
 * Opens OwnerActivity for the author of the tapped post, passing the author's uid. It adds the
 * adapter's sourceName when present and one from-page value that SocialUtils.buildTypeParams
 * builds from the adapter's keyword and tabName. Clicks do nothing when the post, its user_info or
 * the uid is missing.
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
class UserCenterClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final SocialBlogAdapter2 adapter;

    UserCenterClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog) {
        adapter = _adapter;
        blog = _blog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (null == blog || null == blog.user_info
                || TextUtils.isEmpty(blog.user_info.uid)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.activity, OwnerActivity.class);
        intent.putExtra("uid", blog.user_info.uid);
        if (!TextUtils.isEmpty(adapter.sourceName)) {
            intent.putExtra("key_from_where",
                    adapter.sourceName);
        }
        // Keyword and tab name travel together as one combined value under
        // SocialUtils.fromPageAttributeKey. The detail and label handlers send them as separate
        // main_type and sub_type extras instead.
        intent.putExtra(SocialUtils.fromPageAttributeKey,
                SocialUtils.buildTypeParams(adapter.keyword, adapter.tabName));
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
