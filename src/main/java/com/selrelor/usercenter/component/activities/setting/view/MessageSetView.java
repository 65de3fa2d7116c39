/*
 * Message-settings screen contract: dynamic menus built from config details, social message text,
 * and setting-state updates.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.MsgConfigDetail;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MessageSetView extends UserCenterBaseView {
    void showDynamicMenus(List<MsgConfigDetail> list);
    void updateSettingStatus(int setting_id, boolean checked);
    void updateMsgSocial(String msg);
    /**
     * This overload refreshes every setting from a list, while the one above changes a single
     * setting by its id.
     */
    void updateSettingStatus(List<MsgConfigDetail> list);
}
