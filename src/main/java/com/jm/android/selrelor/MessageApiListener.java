/*
 * On a successful request, posts message 4 to the activity's uiHandler, but only while
 * statusHandler is set; failure and error are ignored.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

class MessageApiListener implements ApiTool.ApiListener {

    final GroupDetailActivity activity;

    MessageApiListener(GroupDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        if (activity.statusHandler != null)
            activity.uiHandler.sendEmptyMessage(4);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
