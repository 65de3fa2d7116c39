/*
 * Discards every outcome of a requestPageSimple call: success, fail and error all return without
 * acting, so no result reaches any caller.
 */
package com.jm.android.selrelor.home.service;

import com.jm.android.selrelor.baselib.request.ApiTool;

final class ActivityPageEmptyListener implements ApiTool.ApiListener {
    final ActivityPageDealLoader owner;
    ActivityPageEmptyListener(ActivityPageDealLoader p) {
        this.owner = p;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onError() {

    }
}
