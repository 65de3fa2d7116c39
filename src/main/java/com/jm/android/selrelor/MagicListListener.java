package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * The answer to the winners list request: the list is shown, or only the progress dialog closes.
 */
class MagicListListener implements ApiTool.ApiListener {
    final MagicActivity activity;

    MagicListListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_LIST_LOADED);
    }

    @Override
    public void onFail() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_LIST_FAILED);
    }

    @Override
    public void onError() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_LIST_FAILED);
    }
}
