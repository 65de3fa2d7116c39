/*
 * Handles the server reply to a praise request for one blog entry and reports the result to the
 * screen held by the presenter. Each callback first checks that the screen's thread handler is
 * still valid, so replies that arrive after the handler is gone are dropped. Failure and error
 * both send message 11. Success with a parsed body sends message 10 and then asks the screen to
 * redraw the praise icon and count for that list row.
 */
package com.jm.android.selrelor.social.action;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.social.bean.SocialPraiseHandler;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class AddPraiseCallback2 extends ApiCallback {
    /**
     * blogId, listPosition, icon and countView are kept only so they can be passed back to
     * updatePrase, which lets the right row be redrawn.
     */
    final OwnerActivityPresenter activity;
    final int blogId;
    final int listPosition;
    final ImageView icon;
    final TextView countView;

    AddPraiseCallback2(OwnerActivityPresenter activity, int blogId, int listPosition, ImageView icon, TextView countView) {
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
            activity.activity17.mThreadHandler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            // If getRsp gives null, no message is sent and the row is left unchanged.
            SocialPraiseHandler socialPraiseHandler = (SocialPraiseHandler) getRsp(response);
            if (socialPraiseHandler != null) {
                Message msg = activity.activity17.mThreadHandler.obtainMessage();
                msg.what = 10;
                msg.sendToTarget();
                // The 1 here, next to the copper value from the reply, is what separates adding a
                // praise from cancelling one, since PraiseUiUpdater passes 0 and 0 in these
                // places.
                activity.activity17.updatePrase(blogId, listPosition, socialPraiseHandler.copper, 1, icon, countView);
            }
        }
    }


    @Override
    public void onError(RequestError error) {
        super.onError(error);
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(11);
        }
    }
}
