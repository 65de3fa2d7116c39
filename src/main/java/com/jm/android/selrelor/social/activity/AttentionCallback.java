/*
 * Reports the result of a label follow request to the activity's mThreadHandler. Success posts
 * code 14 and any error or failure posts code 15, and ThreadMessageCallback handles both codes.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Message;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class AttentionCallback extends ApiCallback
{

    final SocialLabelActivity activity;

    @Override
    public void onError(RequestError requestError)
    {
        // Errors and failed responses both send 15, and ThreadMessageCallback's branch for 15 only
        // clears mIsAttentionLoading, leaving mLabelInfo as it was.
        activity.mThreadHandler.sendEmptyMessage(15);
    }

    @Override
    public void onFailed(ApiResponse apiResponse)
    {
        activity.mThreadHandler.sendEmptyMessage(15);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse)
    {
        Message message = new Message();
        message.what = 14;
        activity.mThreadHandler.sendMessage(message);
    }

    AttentionCallback(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
