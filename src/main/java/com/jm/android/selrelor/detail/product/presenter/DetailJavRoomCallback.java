package com.jm.android.selrelor.detail.product.presenter;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.detail.product.bean.DetailJavRoomInfo;

/**
 * 直播间信息回调
 */
class DetailJavRoomCallback implements ApiTool.ApiListener {
    final ProductDetailPresenter presenter;
    final DetailJavRoomInfo roomInfo;

    DetailJavRoomCallback(ProductDetailPresenter presenter, DetailJavRoomInfo info) {
        this.presenter = presenter;
        this.roomInfo = info;
    }

    @Override
    public void onSuccess() {
        if (!presenter.isViewUnavailable()) {
            if (presenter.getView() != null) {
                presenter.getView().showJavRoomInfo(roomInfo);
            }
            // The live flag is stored in dynamicDetail even without a view, so later reads see the
            // current state.
            presenter.dynamicDetail.setIsLive(roomInfo.isLiveNow());
        }
    }

    /**
     * Failure and error leave both the view and the live flag unchanged.
     */
    @Override
    public void onFail() {
    }

    @Override
    public void onError() {
    }
}
