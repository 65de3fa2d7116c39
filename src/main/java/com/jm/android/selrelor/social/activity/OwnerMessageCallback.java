/*
 * Routes result messages posted to the activity's handler. Each request has a group of what
 * values: one applies the loaded data and the others clear the matching loading flag, for user
 * info (1-3), the share list (4-6), the like list (7-9), the column list (18-20) and the video
 * list (25-27). Follow results (14-17) update the attention state or its loading flag and close
 * the progress dialog, while 10-13 and 21-24 only close the dialog.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jmav.entity.FollowResponse;

class OwnerMessageCallback implements Handler.Callback
{
    final OwnerActivity activity;
    
    OwnerMessageCallback(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            activity.setUserInfoData();
            activity.mIsUserLoading = false;
            break;
        case 2:
        case 3:
            activity.mIsUserLoading = false;
            break;
        case 4:
            // A list result is applied only while its loading flag is still set; pull-down refresh
            // and the finish listener both clear these flags, so a result arriving afterwards is
            // ignored.
            if(activity.mIsShareLoading)
                activity.setListData(1);
            break;
        case 5:
        case 6:
            activity.mIsShareLoading = false;
            break;
        case 7:
            if(activity.mIsLikeLoading)
                activity.setListData(3);
            break;
        case 8:
        case 9:
            activity.mIsLikeLoading = false;
            break;
        case 10:
        case 11:
        case 12:
        case 13:
        case 21:
        case 22:
        case 23:
        case 24:
            activity.cancelProgressDialog();
            break;
        case 14:
            // The follow state is taken from the response only when a FollowResponse is attached;
            // otherwise the view is redrawn from the unchanged state.
            if(message.obj != null && (message.obj instanceof FollowResponse))
                activity.mCurrentUserInfo.is_attention = ((FollowResponse)message.obj).is_attention;
            activity.updateAttention(1, activity.mUserInfoHandler);
            activity.cancelProgressDialog();
            break;
        case 15:
        case 17:
            activity.mIsAttentionLoading = false;
            activity.cancelProgressDialog();
            break;
        case 16:
            // Unlike case 14, this case sets the state to "0" directly instead of reading it from
            // the message.
            activity.mCurrentUserInfo.is_attention = "0";
            activity.updateAttention(1, activity.mUserInfoHandler);
            activity.cancelProgressDialog();
            break;
        case 18:
            if(activity.mIsColumnLoading)
                activity.setListData(2);
            break;
        case 19:
        case 20:
            activity.mIsColumnLoading = false;
            break;
        case 25:
            if(activity.mIsVideoLoading)
                activity.setListData(4);
            break;
        case 26:
        case 27:
            activity.mIsVideoLoading = false;
            break;
        default:
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        return false;
    }
}
