/*
 * The set of view updates the presenter can make, one per section of the guide response. Each
 * method takes its section's data: the notice text, the self-service list, the question list, the
 * search entry and the bottom-navigation list.
 */
package com.selrelor.usercenter.component.activities.serviceguide.shopafter;

import com.selrelor.usercenter.component.pojo.ShopAfterSereviceGuideResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

interface ShopAfterGuideView extends UserCenterBaseView {
    void updateTopMessage(CharSequence message);
    void updateHelpSelfList(List<ShopAfterSereviceGuideResp.SelfServiceBean> data);
    void updateQuestionsList(List<ShopAfterSereviceGuideResp.HotQaBean.ItemBean> item);
    void updateQestionTitle(ShopAfterSereviceGuideResp.HotQaBean.SearchBean searchBean);
    void updateBottomBar(List<ShopAfterSereviceGuideResp.BottomNavigationBean> list);
}
