/*
 * Handles the reply to cancelling a praise on one blog entry. Each callback returns early unless
 * the screen's thread handler is still valid. Failure and error send message 13. Success sends
 * message 12 and then posts a PraiseUiUpdater to the UI thread, which resets the row's praise icon
 * and count through updatePrase.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CancelPraiseCallback extends ApiCallback {
    /**
     * These fields are read later by PraiseUiUpdater, which is why they are final and visible
     * within the package.
     */
    final OwnerActivityPresenter activity;
    final int blogId;
    final int listPosition;
    final ImageView icon;
    final TextView countView;

    CancelPraiseCallback(OwnerActivityPresenter activity, int blogId, int listPosition, ImageView icon, TextView countView) {
        this.activity = activity;
        this.blogId = blogId;
        this.listPosition = listPosition;
        this.icon = icon;
        this.countView = countView;
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(13);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            Message msg = activity.activity17.mThreadHandler.obtainMessage();
            msg.what = 12;
            msg.sendToTarget();
            // Unlike AddPraiseCallback2, this moves the row update onto the UI thread with
            // runOnUiThread, so the ImageView and TextView are changed only there.
            activity.activity17.runOnUiThread(new PraiseUiUpdater(this));
        }
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(13);
        }
    }
}
