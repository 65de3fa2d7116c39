/*
 * Presentation interface for screens built as one activity with switchable tagged fragments. It
 * offers int and String forms of add and switch, plus access to the hosting container activity.
 */
package com.selrelor.usercenter.component.activities.base.business;

import android.support.v4.app.Fragment;

import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

/**
 * 基于「Activity+Fragment」模式的表现层接口
 */

public interface FragmentContainerView extends UserCenterBaseView {

    void switchFragment(int tag);

    void switchFragment(String tag);

    void addFragment(int tag, Fragment fragment);

    void addFragment(String tag , Fragment fragment);

    FragmentContainerActivity getFragContainerActivity();
}
