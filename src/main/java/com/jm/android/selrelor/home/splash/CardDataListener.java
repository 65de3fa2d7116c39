/*
 * Receives the outcome of a card-list request on behalf of a HomeCardListPresenter and turns it
 * into messages on the presenter's uiHandler. The request parameters captured at construction are
 * echoed back. On success they go into the message bundle and, with the flags, into
 * scheduleDelayedLoad. On failure or error only message 224 is sent, and then the same delayed
 * load is scheduled. The presenter's cardHandler field is shared state: a successful response that
 * is shown replaces it with this listener's handler.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.SpecialSellingCardHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;

class CardDataListener implements ApiTool.ApiListener {
    final HomeCardListPresenter presenter;
    final boolean retry;
    final SpecialSellingCardHandler cardHandler;
    final String page;
    final String sort;
    final String currentValue;
    final boolean isFirstLoad;
    final String tabName;
    final String extra;
    final boolean isRefresh;

    /**
     * Every argument is stored unchanged. specialSellingCardHandler is the handler whose cache
     * flag and card data onSuccess reads.
     */
    CardDataListener(HomeCardListPresenter presenter, boolean retry, SpecialSellingCardHandler specialSellingCardHandler, String page, String sort, String currentValue, boolean isFirstLoad, String tabName, String extra, boolean isRefresh) {
        this.presenter = presenter;
        this.retry = retry;
        this.cardHandler = specialSellingCardHandler;
        this.page = page;
        this.sort = sort;
        this.currentValue = currentValue;
        this.isFirstLoad = isFirstLoad;
        this.tabName = tabName;
        this.extra = extra;
        this.isRefresh = isRefresh;
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onSuccess() {
        Message obtainMessage = this.presenter.uiHandler.obtainMessage();
        // On a retry, data that came from the cache is not shown over the existing cards
        if (this.presenter.cardHandler != null && this.retry && this.cardHandler.getUsedCache()) {
            Log.i("cxtestcache", "is retry not use cache");
            // Message 227 is sent without installing the handler or scheduling the delayed load,
            // so this branch ends the chain for the retry.
            obtainMessage.what = 227;
            this.presenter.uiHandler.sendMessage(obtainMessage);
        } else {
            Bundle bundle = new Bundle();
            // The handler is installed on the presenter before message 223 is queued, so the log
            // line below and whatever handles 223 see this response's card data.
            this.presenter.cardHandler = this.cardHandler;
            HomeCardListPresenter.bindCardHandler(this.presenter, this.cardHandler);
            obtainMessage.what = 223;
            bundle.putString("page", this.page);
            // The page size is always sent as 10 rows, whatever parameters were captured.
            bundle.putString("rows_per_page", "10");
            bundle.putString("sort", this.sort);
            bundle.putString("currentValue", this.currentValue);
            obtainMessage.setData(bundle);
            this.presenter.uiHandler.sendMessage(obtainMessage);
            SelrelorLogManager instance = SelrelorLogManager.getInstance();
            instance.error("testff", "buis success data Presenter=======" + this.presenter.cardHandler.getResponseCardData().getSummary());
            this.presenter.scheduleDelayedLoad(this.isFirstLoad, this.page, this.tabName, this.sort, this.currentValue, this.extra, this.isRefresh, this.retry);
        }
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onFail() {
        this.presenter.uiHandler.sendMessage(this.presenter.uiHandler.obtainMessage(224));
        // Failure and error both schedule the next load, unlike the cached-retry path of
        // onSuccess.
        this.presenter.scheduleDelayedLoad(this.isFirstLoad, this.page, this.tabName, this.sort, this.currentValue, this.extra, this.isRefresh, this.retry);
    }

    @Override // com.jm.android.selrelor.baselib.request.ApiTool.ApiListener
    public void onError() {
        this.presenter.uiHandler.sendMessage(this.presenter.uiHandler.obtainMessage(224));
        this.presenter.scheduleDelayedLoad(this.isFirstLoad, this.page, this.tabName, this.sort, this.currentValue, this.extra, this.isRefresh, this.retry);
    }
}
