/*
 * Stores the follow state returned by the follow dialog on the current user's info, then has the
 * activity redraw its follow state from that updated info.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.jmav.dialog.FollowAttentionDialog;

class FollowCallbackListener
    implements FollowAttentionDialog.FollowListener
{
    final OwnerActivity activity;
    
    FollowCallbackListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onFollowCallBack(String is_follow)
    {
        activity.mCurrentUserInfo.is_attention = is_follow;
        activity.updateAttention(1, activity.mCurrentUserInfo);
    }
}
