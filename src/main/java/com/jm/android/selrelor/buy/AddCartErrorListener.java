/*
 * Same routing as AddCartApiListener but with no product and an empty item identity, passing the
 * stored message as extra info to onAddFailed. Success with result 1 goes to onAddResult, and a
 * success after the activity is gone is dropped.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.baselib.request.ApiTool;

class AddCartErrorListener implements ApiTool.ApiListener {

    private final AddCartLogic logic;
    final String message;

    AddCartErrorListener(final AddCartLogic logic, final String message) {
        this.logic = logic;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        if (this.logic.isActivityAlive()) {
            if (this.logic.response.result == 1) {
                this.logic.onAddResult(null, "");
            } else {
                this.logic.onAddFailed(null, "", message, false);
            }
        }
    }

    @Override
    public void onFail() {
        this.logic.onAddFailed(null, "", message, false);
    }

    @Override
    public void onError() {
        this.logic.onAddFailed(null, "", message, true);
    }
}
