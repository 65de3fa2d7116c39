/*
 * Declares the callbacks a user-verification screen implements on top of the base user-center
 * view: navigation to phone history, address history and help, tip display, button and layout
 * refresh, and delivery of phone lists, login addresses and save results.
 */
package com.selrelor.login.loginbiz.activities.userverify;

import com.selrelor.login.loginbiz.pojo.UserVerifyResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface UserVerityView extends UserCenterBaseView{
    /**
     * Takes a phone length for the address-history screen.
     */
    void toAddressHistory(int phoneLength);
    void toPhoneHistory();
    void toHelp();
    void setTips(int resId, int flag);
    boolean isShowPhone();
    void refreshVerityLayoutStatus(boolean isVisible);
    void onSaveVerifySuccess(UserVerifyResp data);
    void onGetPhones(List<String> phones);
    void onGetLoginAddressResult(List<String> phones);
    void checkAndResetBtnStatus();
}
