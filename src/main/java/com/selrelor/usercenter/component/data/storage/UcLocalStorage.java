/*
 * Implements IUcLocalStorage by passing each of its four calls unchanged to one UcSpStorage, built
 * in the constructor.
 */
package com.selrelor.usercenter.component.data.storage;

import android.content.Context;

public class UcLocalStorage implements IUcLocalStorage {

    private UcSpStorage mSpStorage;

    public UcLocalStorage(Context context) {
        // Hands over the application context, not the caller's, so the storage does not hold a
        // short-lived context such as an Activity.
        mSpStorage = new UcSpStorage(context.getApplicationContext());
    }

    @Override
    public String getMessageSettingMenu() {
        return mSpStorage.getMessageSettingMenu();
    }

    @Override
    public boolean isFirstUseBlackList() {
        return mSpStorage.isFirstUseBlackList();
    }

    @Override
    public void saveIsFirstUseBlackList(boolean isFirstUse) {
        mSpStorage.saveIsFirstUseBlackList(isFirstUse);
    }

    @Override
    public void saveMessageSettingMenu(String str) {
        mSpStorage.saveMessageSettingMenu(str);
    }
}
