package com.jm.android.selrelor;

import com.jm.android.selrelor.baselib.request.ApiTool;

/**
 * The answer to a first-install gift request: whatever it is, the page shows it (showResult tells a prize,
 * no prize, a failure and an error apart by the parsed status).
 */
class MagicFreeGiftListener implements ApiTool.ApiListener {
    final MagicActivity activity;

    MagicFreeGiftListener(MagicActivity activity) {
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
