/*
 * Receives paged member-history results, with a flag marking the first page, and a request to stop
 * the refresh indicator.
 */
package com.selrelor.usercenter.component.activities.setting.view;

import com.selrelor.usercenter.component.pojo.MemberHistoryResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface MemberHistoryView extends UserCenterBaseView {
    void onGetListComlete(boolean isSuccess, MemberHistoryResp resp, boolean isFirstPage);
    void stopRefresh();
}
