/*
 * Handles the server reply to removing a like, after ApiCallback's own handler runs. Errors and
 * failures post code 13. Success posts code 12 and then queues UpdatePraiseRunnable on the UI
 * thread, which reads this callback's saved row, position and views to reset the entry.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class PraiseDelCallback extends ApiCallback
{

    final SocialLabelActivity activity;
    final int position;
    final int rowIndex;
    final TextView tvNum;
    final ImageView view;

    @Override
    public void onError(RequestError requestError)
    {
        super.onError(requestError);
        activity.mThreadHandler.sendEmptyMessage(13);
    }

    @Override
    public void onFailed(ApiResponse apiResponse)
    {
        super.onFailed(apiResponse);
        activity.mThreadHandler.sendEmptyMessage(13);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse)
    {
        super.onSuccess(apiResponse);
        Message message = new Message();
        message.what = 12;
        activity.mThreadHandler.sendMessage(message);
        // Unlike PraiseCallback, the view update goes through runOnUiThread, and the runnable
        // reads rowIndex, position, view and tvNum straight from this object.
        activity.runOnUiThread(new UpdatePraiseRunnable(this));
    }

    PraiseDelCallback(SocialLabelActivity socialLabelActivity, int rowIndex, int position, ImageView imageView, TextView textView)
    {
        activity = socialLabelActivity;
        this.rowIndex = rowIndex;
        this.position = position;
        view = imageView;
        tvNum = textView;
    }
}
