/*
 * Shows or hides a holder's "more" view once a TextMoreLineView finishes truncating a blog's text.
 * It then binds a click on that view for the blog.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;

class ContentTruncationListener
  implements TextMoreLineView.OnTrancationFinishedListener
{ final SocialLabelAdapter adapter;
  final SocialLabelAdapter.ViewHolder holder;
    final SocialOwnerBlog blog;
    
    ContentTruncationListener(SocialLabelAdapter paramSocialLabelAdapter, SocialLabelAdapter.ViewHolder paramViewHolder, SocialOwnerBlog paramSocialOwnerBlog)
{
    adapter=paramSocialLabelAdapter;
        holder=paramViewHolder;
        blog=paramSocialOwnerBlog;
    }
    
  @Override
  public void onFinished(boolean truncated, CharSequence enableUnderline)
  {
    // Visible only when the text was cut; otherwise it is GONE.
    this.holder.ownerBlogMoreTitle2.setVisibility(truncated ? View.VISIBLE : View.GONE);
    // The binding is done on every finish, whether or not the text was cut.
    adapter.bindClickListener(this.holder.ownerBlogMoreTitle2, this.blog, "goDetailContent", 0);
  }
}
