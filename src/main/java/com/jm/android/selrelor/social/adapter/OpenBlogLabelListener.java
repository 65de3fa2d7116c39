/*
 * Click handler that opens the label screen for one label of a blog. It takes the launching
 * activity and the source, keyword and tab context strings from the shared adapter. The label is
 * picked by the position fixed at construction. Every return path closes the trace event that was
 * opened on entry.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenBlogLabelListener implements View.OnClickListener
{
   final SocialLabelAdapter adapter;
   final int position;
   final SocialOwnerBlog blog;
   
   OpenBlogLabelListener(SocialLabelAdapter paramSocialLabelAdapter, SocialOwnerBlog paramSocialOwnerBlog, int paramInt)
  {
    adapter=paramSocialLabelAdapter;
       blog=paramSocialOwnerBlog;
      position=paramInt;
  }
    
  @Override
  public void onClick(View v)
  {
      NBSEventTraceEngine.onClickEventEnter(v, this);
   // Stops without navigating when the blog or its label list is null, or when the position is
   // past the end; for example, position 3 with 3 labels returns here.
   if ((blog == null) || (blog.labels == null) || (this.position >= blog.labels.size()))
    {
        NBSEventTraceEngine.onClickEventExit();
    return;
    }
    SocialLabel localSocialLabel = blog.labels.get(this.position);
    Intent localIntent = new Intent(adapter.activity, SocialLabelActivity.class);
    localIntent.putExtra("label", localSocialLabel);
    // Empty or null context strings are left out of the intent entirely.
    if (!TextUtils.isEmpty(adapter.sourceName)) {
      localIntent.putExtra("key_from_where", adapter.sourceName);
    }
    if (!TextUtils.isEmpty(adapter.keyword)) {
      localIntent.putExtra("main_type", adapter.keyword);
    }
    if (!TextUtils.isEmpty(adapter.tabName)) {
      localIntent.putExtra("sub_type", adapter.tabName);
    }
    adapter.activity.startActivity(localIntent);
      NBSEventTraceEngine.onClickEventExit();
  }
}
