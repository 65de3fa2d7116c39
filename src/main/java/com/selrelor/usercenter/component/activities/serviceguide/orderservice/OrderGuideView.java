/*
 * Declares the callbacks through which OrderGuidePresenter fills the order after-sales guide
 * screen. Each method takes one part of an OrderSereviceGuideResp. updateBottomBar also gets the
 * order info alongside the navigation entries. The progress-dialog calls the presenter uses come
 * from UserCenterBaseView.
 */
package com.selrelor.usercenter.component.activities.serviceguide.orderservice;

import com.selrelor.usercenter.component.pojo.OrderSereviceGuideResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface OrderGuideView extends UserCenterBaseView {

  void updateHelpSelfList(List<OrderSereviceGuideResp.OrderSelfServiceBean> OrderSelfServiceBeans);

  void updateQuestionsList(List<OrderSereviceGuideResp.HotQaBean.ItemBean> itemBeen);

  void updateQuestionTitle(OrderSereviceGuideResp.HotQaBean.SearchBean bean);

  void updateOrder(OrderSereviceGuideResp.OrderInfoBean orderInfoBean);

  void updateBottomBar(List<OrderSereviceGuideResp.BottomNavigationBean> bottomNavigationBeen,
      OrderSereviceGuideResp.OrderInfoBean orderInfoBean);
}
