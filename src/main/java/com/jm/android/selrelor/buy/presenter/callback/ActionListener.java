/*
 * Success-or-failure hook that the cart and wish callbacks notify.
 */
package com.jm.android.selrelor.buy.presenter.callback;

/**
 * 操作结果回调，成功或者失败
 */
public interface ActionListener {
    void onSuccess();
    void onFailure();
}
