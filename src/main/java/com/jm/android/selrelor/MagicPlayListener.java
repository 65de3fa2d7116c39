package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * The answer to a shake of the box: whatever it is, the page shows it (showResult tells a prize,
 * no prize, a failure and an error apart by the parsed status).
 */
class MagicPlayListener implements ApiTool.ApiListener {
    final MagicActivity activity;

    MagicPlayListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_SHOW_RESULT);
    }

    @Override
    public void onFail() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_SHOW_RESULT);
    }

    @Override
    public void onError() {
        activity.uiHandler.sendEmptyMessage(MagicUiHandler.MSG_SHOW_RESULT);
    }
}
