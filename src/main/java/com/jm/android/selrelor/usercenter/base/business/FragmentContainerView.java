/*
 * Contract a fragment host exposes: register fragments under a string or int key, show one by key,
 * and reach the hosting activity.
 */
package com.jm.android.selrelor.usercenter.base.business;

import android.support.v4.app.Fragment;

import com.jm.android.selrelor.usercenter.base.UserCenterBaseView;

/**
 * FragmentContainer需要实现的接口
 */
public interface FragmentContainerView extends UserCenterBaseView {
    void addFragment(String tag, Fragment fragment);

    void switchFragment(String tag);

    void addFragment(int tag, Fragment fragment);

    void switchFragment(int tag);

    FragmentContainerActivity getFragContainerActivity();
}
