/*
 * Click handler that starts SocialDetailActivity for a blog, passing the blog id together with the
 * adapter's fromWhere, mainType and subType as intent extras.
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
class OpenBlogDetailListener implements View.OnClickListener {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;

    OpenBlogDetailListener(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
    }


    @Override
    public void onClick(View view){
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // A blog without an id cannot open a detail page, so the click only closes the trace and
        // returns.
        if (TextUtils.isEmpty(blog.id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Intent intent = new Intent(adapter.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", blog.id);
        intent.putExtra("key_from_where", adapter.fromWhere);
        intent.putExtra("main_type", adapter.mainType);
        intent.putExtra("sub_type", adapter.subType);
        // goto_content has the fixed value 1 here, while the other extras come from the blog and
        // the adapter.
        intent.putExtra("goto_content", 1);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
