/*
 * Declares the view contract for developer options, adding an exitApp callback.
 */
package com.selrelor.login.loginbiz.activities.developer;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface DeveloperOptionsView extends UserCenterBaseView{
    void exitApp();
}
