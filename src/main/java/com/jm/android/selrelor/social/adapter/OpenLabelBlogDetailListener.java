/*
 * Click handler that opens the detail screen for a blog, identified by its id. It launches for a
 * result with request code 1000 through the adapter's activity. The adapter's source, keyword and
 * tab strings are passed along.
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
class OpenLabelBlogDetailListener
  implements View.OnClickListener

   {
    final SocialLabelAdapter adapter;
       final SocialOwnerBlog   blog;
       
       OpenLabelBlogDetailListener(SocialLabelAdapter paramSocialLabelAdapter, SocialOwnerBlog paramSocialOwnerBlog)
  {
       adapter=paramSocialLabelAdapter;
       blog=paramSocialOwnerBlog;
           }
           
  @Override
  public void onClick(View paramView)
  {
      NBSEventTraceEngine.onClickEventEnter(paramView, this);
   // A blank id skips navigation. The blog itself must be non-null, since it is dereferenced here.
   if (TextUtils.isEmpty(blog.id))
       {
           NBSEventTraceEngine.onClickEventExit();
       return;
       }
    Intent paramViewLocal = new Intent(adapter.activity, SocialDetailActivity.class);
    paramViewLocal.putExtra("show_id", blog.id);
    // Unlike the label listener, these extras are added even when the strings are empty or null.
    paramViewLocal.putExtra("key_from_where", adapter.sourceName);
    paramViewLocal.putExtra("main_type", adapter.keyword);
    paramViewLocal.putExtra("sub_type", adapter.tabName);
    adapter.activity.startActivityForResult(paramViewLocal, 1000);
      NBSEventTraceEngine.onClickEventExit();
  }
}
