/*
 * Extends PayInfoView with click handling, pay-button and coupon toggles, and loading, empty,
 * error and refresh states.
 */
package com.jm.android.buyflow.listener;

import android.view.View;

public interface PayPageView extends PayInfoView {

    void onViewClick(View v);

    void setPayButtonEnabled(boolean buttonState);

    void setCouponVisible(boolean visible);

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError();

    void refreshView();

}
