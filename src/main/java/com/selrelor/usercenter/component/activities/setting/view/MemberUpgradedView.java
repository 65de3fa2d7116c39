/*
 * Receives the member-upgrade response to render through a single updateView call.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.MemberUpgradeResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface MemberUpgradedView extends UserCenterBaseView{
    void updateView(MemberUpgradeResp resp);
}
