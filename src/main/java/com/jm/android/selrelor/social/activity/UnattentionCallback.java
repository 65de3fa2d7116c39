/*
 * Reports the result of a label unfollow request to mThreadHandler. Success posts code 16, which
 * ThreadMessageCallback turns into is_attention "0" and a lower count. Any error or failure posts
 * 17, which only clears mIsAttentionLoading.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Message;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class UnattentionCallback extends ApiCallback
{

    final SocialLabelActivity activity;

    @Override
    public void onError(RequestError requestError)
    {
        activity.mThreadHandler.sendEmptyMessage(17);
    }

    @Override
    public void onFailed(ApiResponse apiResponse)
    {
        activity.mThreadHandler.sendEmptyMessage(17);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse)
    {
        // A new Message with only what set carries the same information here as
        // sendEmptyMessage(16).
        Message message = new Message();
        message.what = 16;
        activity.mThreadHandler.sendMessage(message);
    }

    UnattentionCallback(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
