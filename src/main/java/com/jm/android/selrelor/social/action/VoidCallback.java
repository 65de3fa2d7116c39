/*
 * Reports a friendship operation that returns no data to the presenter's screen. Success sends
 * message 16 and failure sends 17, both only while the thread handler is valid. The success
 * payload is cast to Void and not otherwise used.
 */
package com.jm.android.selrelor.social.action;

import com.jm.android.jmchat.friendship.FriendshipManager2;

class VoidCallback implements FriendshipManager2.Callback2 {
    final OwnerActivityPresenter activity;

    VoidCallback(OwnerActivityPresenter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onVoidSuccess((Void) o);
    }

    @Override
    public void onFailed(Object o) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(17);
        }
    }

    public void onVoidSuccess(Void aVoid) {
        if (activity.activity17.isHandlerValid(activity.activity17.mThreadHandler)) {
            activity.activity17.mThreadHandler.sendEmptyMessage(16);
        }
    }
}
