/*
 * The view contract that MessageBoxListFragmentPresenter drives: one method delivers the loaded
 * list and another ends the refresh indicator.
 */
package com.selrelor.usercenter.component.activities.messagebox.view;

import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface MessageBoxListFragmentView extends UserCenterBaseView {
    void onGetMsgCenterItems(MessageBoxListResp resp);
    void stopRefresh();
}
