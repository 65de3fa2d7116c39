/*
 * Handles the server reply to liking a blog entry, after ApiCallback's own handler runs for every
 * outcome. Errors and failures post code 11. A success that yields a SocialPraiseHandler posts
 * code 10 and calls updatePrase with its copper amount and state 1 for the saved row, position and
 * views.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.jumeisdk.http.ApiResponse;

class PraiseCallback extends ApiCallback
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
        activity.mThreadHandler.sendEmptyMessage(11);
    }

    @Override
    public void onFailed(ApiResponse apiResponse)
    {
        super.onFailed(apiResponse);
        activity.mThreadHandler.sendEmptyMessage(11);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse)
    {
        super.onSuccess(apiResponse);
        // When getRsp yields null, neither message 10 nor the view update is sent.
        SocialPraiseHandler rsp = (SocialPraiseHandler)getRsp(apiResponse);
        if(rsp != null)
        {
            Message message = new Message();
            message.what = 10;
            activity.mThreadHandler.sendMessage(message);
            // The state 1 here pairs with the 0 that UpdatePraiseRunnable passes after an unlike.
            // rsp.copper supplies the amount, which the unlike path sends as 0.
            activity.updatePrase(rowIndex, position, rsp.copper, 1, view, tvNum);
        }
    }

    PraiseCallback(SocialLabelActivity socialLabelActivity, int rowIndex, int position, ImageView imageView, TextView textView)
    {
        activity = socialLabelActivity;
        this.rowIndex = rowIndex;
        this.position = position;
        view = imageView;
        tvNum = textView;
    }
}
