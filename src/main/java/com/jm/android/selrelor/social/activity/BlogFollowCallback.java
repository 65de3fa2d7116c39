/*
 * Receives the result of following a blog author from one list item and passes it back to the
 * activity, keyed by the item position and the TextView that was tapped.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class BlogFollowCallback
    implements FriendshipManager2.Callback2<FollowResponse>
{

    final SocialLabelActivity activity;
    final int position;
    final TextView textView;

    @Override
    public void onFailed(Object obj)
    {
        // A failure only posts code 25, which ThreadMessageCallback turns into dismissing the
        // progress dialog; this callback does not touch the item's view.
        activity.mThreadHandler.sendEmptyMessage(25);
    }

    @Override
    public void onSuccess(FollowResponse followResponse)
    {
        // The server's is_attention value is passed on unchanged, so the shown state follows the
        // response rather than assuming the follow worked.
        activity.updateBlogAttention(position, followResponse.is_attention, textView);
    }

    BlogFollowCallback(SocialLabelActivity socialLabelActivity, int position, TextView textView)
    {
        activity = socialLabelActivity;
        this.position = position;
        this.textView = textView;
    }
}
