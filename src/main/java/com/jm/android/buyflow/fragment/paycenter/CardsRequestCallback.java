/*
 * Handles the card-data request for ConcisePayCenterCardsFragment. A success carrying data hides
 * loading, stores it as cardsBean and refreshes the cards. Missing data, a failure or an error
 * shows a message or the empty view instead.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.ConcisePayCenterCardsBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.g.model.ForceMode;

class CardsRequestCallback implements ResultListener<ApiResponseData<ConcisePayCenterCardsBean>> {
  final ConcisePayCenterCardsFragment fragment;

  CardsRequestCallback(ConcisePayCenterCardsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(ApiResponseData<ConcisePayCenterCardsBean> responseData) {
    if (responseData == null || responseData.data == null) {
      fragment.showError("数据获取失败");
      return;
    }
    fragment.hideLoading();
    fragment.cardsBean = responseData.data;
    fragment.refreshCards();
  }

  @Override
  public void onFail(ApiResponseData<ConcisePayCenterCardsBean> responseData) {
    // A null response, or one whose action is not ForceMode.NONE, returns without any message.
    if (responseData == null || responseData.getAction() != ForceMode.NONE) {
        return;
    }
    String msg = responseData.message;
    // An empty server message falls back to the default text "数据获取失败".
    if (TextUtils.isEmpty(msg)) {
        msg = "数据获取失败";
    }
    fragment.showError(msg);
  }

  @Override
  public void onError(ApiError info) {
    // When the fragment's fragments is still null, an error shows the empty view instead of a
    // message.
    if (fragment.fragments == null) {
      fragment.setEmptyViewVisible(true);
    } else {
      fragment.showError(info.getMessage());
    }
  }
}
