/*
 * Opens SocialDetailActivity for the tapped post, passing its id and the adapter's sourceName,
 * keyword and tabName. It uses startActivityForResult, so the hosting activity is called back when
 * the detail screen returns. Posts whose id is null or empty are ignored.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailClickListener implements View.OnClickListener {
    final SocialOwnerBlog blog;
    final SocialBlogAdapter2 adapter;

    DetailClickListener(SocialBlogAdapter2 _adapter, SocialOwnerBlog _blog) {
        adapter = _adapter;
        blog = _blog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (TextUtils.isEmpty(blog.id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", blog.id);
        intent.putExtra("key_from_where", adapter.sourceName);
        intent.putExtra("main_type", adapter.keyword);
        intent.putExtra("sub_type", adapter.tabName);
        // The hosting activity gets request code 1000 in onActivityResult for this launch. Any
        // code there that tells results apart by request code depends on this exact number.
        adapter.activity.startActivityForResult(intent,
                1000);
        NBSEventTraceEngine.onClickEventExit();
    }
}
