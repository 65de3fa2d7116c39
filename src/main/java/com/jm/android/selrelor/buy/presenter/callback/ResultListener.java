/*
 * Success-or-failure hook AddWishPresenter uses to record request outcome statistics.
 */
package com.jm.android.selrelor.buy.presenter.callback;

/**
 * 网络请求结果通知，成功或者失败
 */
public interface ResultListener {
    void onSuccess();
    void onFailure();
}
