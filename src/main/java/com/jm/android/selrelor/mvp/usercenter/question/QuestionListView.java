package com.jm.android.selrelor.mvp.usercenter.question;

import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * 问题列表的view
 */

public interface QuestionListView extends UserCenterBaseView {
    /**
     * 获取列表完成
     * @param isRefersh
     * @param resp
     */
    void onGetListComlete(boolean isRefersh, QuestionListResp resp, boolean isLoadMore);

    /**
     * 停止刷新
     */
    void stopRefresh();


}
