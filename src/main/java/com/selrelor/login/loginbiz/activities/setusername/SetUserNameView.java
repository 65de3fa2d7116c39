package com.selrelor.login.loginbiz.activities.setusername;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

/**
 * 设置昵称的view。
 */
public interface SetUserNameView extends UserCenterBaseView {
    /**
     * 处理昵称设置成功后逻辑，视情况设置返回结果并关闭页面。
     */
    void onSetNameCompleted();

    /**
     * 昵称冲突时，切换页面ui至此。
     *
     * @param desc      UI展示的具体原因提示
     * @param recommend 展示的推荐名称
     */
    void onUsernameConflict(String desc, List<String> recommend);

    /**
     * 设置昵称失败且非昵称冲突时，回到这里。
     */
    void onUnexpectedCase();

    /**
     * 设置完成，昵称与错误的提交，重新设置提交按钮的状态。
     *
     * @param canChange true 时延迟设置为可点击，false 时立即禁用
     */
    void changeConfirmBtnState(boolean canChange);

    /**
     * 獲取當前跳轉來源的頁面標識，用於統計。
     *
     * @return 統計用的頁面標識
     */
    String getCurrentStaticName();

    /**
     * Replaces the input text and moves the caret to its end; when requestFocus is true the input
     * also takes focus.
     */
    void setNickNameView(String nickName, boolean requestFocus);
}
