/*
 * Reads and writes two user-center values, a message-setting menu string and a first-use flag for
 * the blacklist, through a PreferenceHelper bound to the file usercenter_sp.
 */
package com.selrelor.usercenter.component.data.storage;

import android.content.Context;

class UcSpStorage {

    private PreferenceHelper mHelper;
    private static final String UC_SP_FILE = "usercenter_sp";
    private static final String KEY_MSG_SET_MENU = "msgSetMenu";
    private static final String KEY_IS_FIRST_USE_BLACK_LIST = "is_first_use_black_list";

    UcSpStorage(Context context) {
        mHelper = new PreferenceHelper(context, UC_SP_FILE);
    }

    String getMessageSettingMenu() {
        return mHelper.getString(KEY_MSG_SET_MENU);
    }

    void saveMessageSettingMenu(String str) {
        mHelper.put(KEY_MSG_SET_MENU, str);
    }

    void saveIsFirstUseBlackList(boolean isFirstUse) {
        mHelper.put(KEY_IS_FIRST_USE_BLACK_LIST, isFirstUse);
    }

    boolean isFirstUseBlackList() {
        // Passes true as the fallback, so reads report first use until saveIsFirstUseBlackList
        // stores false.
        return mHelper.get(KEY_IS_FIRST_USE_BLACK_LIST, true);
    }
}
