/*
 * Callback for a praise request that only acts on a successful response, passing its stored praise
 * flag to the presenter's controller.
 */
package com.jm.component.shortvideo.activities.videolist.videoitem;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

class PraiseRspHandler extends CommonRspHandler {
    final AddressDialogPresenter presenter;
    final boolean praise;

    PraiseRspHandler(AddressDialogPresenter presenter, boolean praise) {
        this.presenter = presenter;
        this.praise = praise;
    }

    @Override
    public void onError(NetError error) {
    }

    @Override
    public void onResponse(Object response) {
        // Runs only on success; onError and onFail do nothing, so the controller's praised state
        // is left as it was when a request fails.
        presenter.controller.setPraised(praise);
    }

    @Override
    public void onFail(BaseJsonData response) {
    }
}
