/*
 * Routes the add-to-cart API outcome to AddCartLogic, carrying the product, item identity and
 * extra info of that request. Success with result 1 goes to onAddResult, any other result or a
 * failure to onAddFailed with false, and an error to onAddFailed with true. A success arriving
 * after the activity is gone is dropped, while failures and errors are passed on regardless.
 */
package com.jm.android.selrelor.buy;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.pojo.ProductInfo2;

class AddCartApiListener implements ApiTool.ApiListener {

    private final AddCartLogic logic;
    final ProductInfo2 info;
    final String itemIdentity;
    final String extraInfo;

    AddCartApiListener(final AddCartLogic logic, final ProductInfo2 info, final String itemIdentity, final String extraInfo) {
        this.logic = logic;
        this.info = info;
        this.itemIdentity = itemIdentity;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onSuccess() {
        if (this.logic.isActivityAlive()) {
            if (this.logic.response.result == 1) {
                this.logic.onAddResult(info, itemIdentity);
            } else {
                this.logic.onAddFailed(info, itemIdentity, extraInfo, false);
            }
        }
    }

    @Override
    public void onFail() {
        this.logic.onAddFailed(info, itemIdentity, extraInfo, false);
    }

    @Override
    public void onError() {
        this.logic.onAddFailed(info, itemIdentity, extraInfo, true);
    }
}
