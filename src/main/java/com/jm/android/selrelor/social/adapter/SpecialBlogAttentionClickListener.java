/*
 * Follow and unfollow toggle for a blog's author. It delegates to the adapter's attention
 * listener, passing the row position and the holder's attention button. When no listener is set,
 * the click only records the trace events.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SpecialBlogAttentionClickListener
  implements View.OnClickListener

{
  final SocialLabelAdapter adapter;
   final SocialOwnerBlog blog;
    final int position;
    final SocialLabelAdapter.ViewHolder holder;

    SpecialBlogAttentionClickListener(SocialLabelAdapter paramSocialLabelAdapter, SocialOwnerBlog paramSocialOwnerBlog, int paramInt, SocialLabelAdapter.ViewHolder paramViewHolder)
{
        adapter=paramSocialLabelAdapter;
        blog=paramSocialOwnerBlog;
        position=paramInt;
        holder=paramViewHolder;
    }
    
  @Override
  public void onClick(View paramView)
  {
      NBSEventTraceEngine.onClickEventEnter(paramView, this);
   // Only an is_attention of exactly "0" leads to onAddAttention. A null, empty or any other value
   // goes to onDelAttention, so both "1" and "" take the delete branch.
   if ((TextUtils.isEmpty(blog.is_attention)) || (!blog.is_attention.equals("0"))) {
      if (adapter.attentionListener != null) {
          adapter.attentionListener.onDelAttention(position, holder.attentionButton);
    }
    } else if (adapter.attentionListener != null){
      adapter.attentionListener.onAddAttention(this.position, this.holder.attentionButton);
       }
      NBSEventTraceEngine.onClickEventExit();
  }
}
