/*
 * Callbacks that deliver a loaded QuestionListResp with its success flag and a bNoNumUpdate
 * switch, plus a call that stops refreshing.
 */
package com.jm.android.selrelor.usercenter.view.question;

import com.jm.android.selrelor.usercenter.bean.QuestionListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * 提问列表
 */

public interface QuestionListView extends UserCenterBaseView {

    public void onGetListComlete(boolean b, QuestionListResp response, boolean bNoNumUpdate);

    public void stopRefresh();
}
