/*
 * Discards every outcome of a QianRenDealService.requestPageSimple call; success, fail and error
 * all return without acting.
 */
package com.jm.android.selrelor.home.service;

import com.jm.android.selrelor.baselib.request.ApiTool;

final class QianRenDealEmptyListener implements ApiTool.ApiListener {
    final QianRenDealService owner;
    QianRenDealEmptyListener(QianRenDealService p) {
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
