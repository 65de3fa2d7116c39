/*
 * Loads the after-sales guide for one order and passes it to the view. A progress dialog is shown
 * before the request and dismissed on response, failure or error. On success, the view receives
 * the order info, the self-service list, the hot questions and then the bottom bar in that order.
 * The bottom bar also receives the order info.
 */
package com.selrelor.usercenter.component.activities.serviceguide.orderservice;

import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.pojo.OrderSereviceGuideResp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class OrderGuidePresenter extends UserCenterBasePresenter<OrderGuideView> {

  public void getShopAfterServiceGuideData(String orderID, String shipingNo) {
    getView().showProgressDialog();
    UCApis.getOrderServiceGuideData(orderID, shipingNo, new CommonRspHandler<OrderSereviceGuideResp>() {
      @Override
      public void onResponse(OrderSereviceGuideResp dataBean) {
        getView().dismissProgressDialog();
        getView().updateOrder(dataBean.getOrder_info());
        getView().updateHelpSelfList(dataBean.getOrder_self_service());
        // Hot questions are optional. When hot_qa is absent, the question list and its title keep
        // what they showed before.
        if (dataBean.getHot_qa() != null) {
          getView().updateQuestionsList(dataBean.getHot_qa().getItem());
          getView().updateQuestionTitle(dataBean.getHot_qa().getSearch());
        }
        getView().updateBottomBar(dataBean.getBottom_navigation(), dataBean.getOrder_info());
      }

      @Override
      public void onFail(BaseJsonData response) {
        // Failure and error only close the dialog; the view gets no other notice.
        getView().dismissProgressDialog();
      }

      @Override
      public void onError(NetError error) {
        getView().dismissProgressDialog();
      }
    });
  }
}
