/*
 * Declares the callbacks a member-level history list receives: a page-load result and a call to
 * stop refreshing.
 */
package com.jm.android.selrelor.view.usercenter.member;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;
import com.jm.android.selrelor.usercenter.bean.MemberHistoryResp;

/**
 * The member-level history list.
 */
public interface MemberHistoryView extends UserCenterBaseView {

    /**
     * isFirstPage marks whether resp holds the first page of the list.
     */
    void onGetListComlete(boolean isSuccess, MemberHistoryResp resp, boolean isFirstPage);

    void stopRefresh();
}
