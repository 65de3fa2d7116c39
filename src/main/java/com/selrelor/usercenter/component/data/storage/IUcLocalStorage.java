package com.selrelor.usercenter.component.data.storage;

/**
 * User-center storage contract; SelrelorLocalStorage.init creates UcLocalStorage as its
 * implementation.
 */
public interface IUcLocalStorage extends BaseLocalStorage {

    /** 登录状态变化的action */
    @Deprecated
    String ACTION_LOGIN_STATUS_CHANGE = "login_status_change";

    String getMessageSettingMenu();

    boolean isFirstUseBlackList();

    void saveIsFirstUseBlackList(boolean isFirstUse);

    /**
     * 保存消息设置菜单
     */
    void saveMessageSettingMenu(String str);
}
