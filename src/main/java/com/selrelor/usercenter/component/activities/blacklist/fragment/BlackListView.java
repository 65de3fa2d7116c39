/*
 * Calls from BlackListPresenter to the screen that shows the list: data delivery, the save steps,
 * the empty state, the first-use dialog and the tips text.
 */
package com.selrelor.usercenter.component.activities.blacklist.fragment;

import com.selrelor.usercenter.component.pojo.BlackListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface BlackListView extends UserCenterBaseView {
    /**
     * Receives the raw response items; the implementer converts them into selectable entries.
     */
    void getBlackList(List<BlackListResp.BlackListItem> blackList);

    void doSaveExpressBlack();

    void onSaveExpressBlackSuccess();

    void showEmptyBg();

    void finish();

    void showFirstUseDialog(BlackListResp resp);

    void setTips(String tips);
}
