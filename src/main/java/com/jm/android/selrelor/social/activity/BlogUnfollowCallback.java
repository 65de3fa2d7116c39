/*
 * Handles the result of unfollowing a blog author from a list item, reporting back to the activity
 * with the item's position and TextView.
 */
package com.jm.android.selrelor.social.activity;

import android.widget.TextView;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class BlogUnfollowCallback
    implements FriendshipManager2.Callback2<Void>
{

    final SocialLabelActivity activity;
    final int position;
    final TextView textView;

    @Override
    public void onFailed(Object obj)
    {
        // This uses the same code 25 as the follow path, so both failures end in
        // ThreadMessageCallback dismissing the progress dialog.
        activity.mThreadHandler.sendEmptyMessage(25);
    }

    @Override
    public void onSuccess(Void result)
    {
        // The unfollow result is Void, so the attention value is fixed to "0" rather than read
        // from a response.
        activity.updateBlogAttention(position, "0", textView);
    }

    BlogUnfollowCallback(SocialLabelActivity socialLabelActivity, int position, TextView textView)
    {
        activity = socialLabelActivity;
        this.position = position;
        this.textView = textView;
    }
}
