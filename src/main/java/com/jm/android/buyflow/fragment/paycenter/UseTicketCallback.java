/*
 * Handles the reply to a ticket-use request for ConcisePayCenterCardsFragment. Success sets
 * ticketAdded, applies the checked flag, ticket id and returned bean, then reloads the cards. A
 * failure or error shows a message where one applies, and redraws the cards from the data already
 * held.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.paycenter.UseTicketBean;
import com.jm.android.buyflow.network.ResultListener;
import com.jm.android.jumeisdk.g.model.ForceMode;

class UseTicketCallback implements ResultListener<ApiResponseData<UseTicketBean>> {
  final ConcisePayCenterCardsFragment fragment;
  final boolean checked;
  final String ticketId;

  UseTicketCallback(ConcisePayCenterCardsFragment fragment, boolean checked, String ticketId) {
    this.fragment = fragment;
    this.checked = checked;
    this.ticketId = ticketId;
  }

  @Override
  public void onSuccess(ApiResponseData<UseTicketBean> response) {
    fragment.ticketAdded = true;
    // A null response passes a null bean to applyTicketUsage, while loadCards still runs.
    UseTicketBean bean = response != null ? response.data : null;
    fragment.applyTicketUsage(checked, true, ticketId, bean);
    fragment.loadCards();
  }

  @Override
  public void onFail(ApiResponseData<UseTicketBean> response) {
    // Only a non-null response with action NONE shows a message; an empty message falls back to
    // "数据处理失败".
    if (response != null && response.getAction() == ForceMode.NONE) {
      String msg = response.message;
      if (TextUtils.isEmpty(msg)) {
        msg = "数据处理失败";
      }
      fragment.showError(msg);
    }
    // refreshCards runs on every failure, including the non-NONE and null cases that show no
    // message.
    fragment.refreshCards();
  }

  @Override
  public void onError(ApiError info) {
    fragment.showError(info.getMessage());
    fragment.refreshCards();
  }
}
