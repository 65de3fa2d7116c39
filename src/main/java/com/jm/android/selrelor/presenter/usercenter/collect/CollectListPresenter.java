/*
 * Binds UserCenterBasePresenter to UserCenterHost for the collection screen and adds no behavior
 * of its own.
 */
package com.jm.android.selrelor.presenter.usercenter.collect;

import com.jm.android.selrelor.view.usercenter.collect.UserCenterHost;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class CollectListPresenter extends UserCenterBasePresenter<UserCenterHost> {
}
