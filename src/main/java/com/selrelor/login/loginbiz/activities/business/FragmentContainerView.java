/*
 * Contract for a screen that holds fragments in one container, adds them under an int type or
 * string tag and switches which one is visible.
 */
package com.selrelor.login.loginbiz.activities.business;

import android.support.v4.app.Fragment;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

public interface FragmentContainerView extends UserCenterBaseView {

    void addFragment(int type ,Fragment fragment );

    void addFragment(String type ,Fragment fragment );

    void switchFragment(int switchFlag);

    void switchFragment(String tag);

    public FragmentContainerActivity getFragContainerActivity();
}
