/*
 * Declares how one screen forwards view attachment and its lifecycle callbacks to a set of
 * presenters. Presenters are registered with addPresenter; each dispatch method then passes the
 * matching event to every registered presenter.
 */
package com.jm.android.selrelor.usercenter.base;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.contract.mvp.MvpContractView;

/**
 * <p><strong>MVP协议的Presenter调度层</strong></p>
 * <p>以Activity生命周期为核心，用于转发生命周期事件到注册的Presenter中</p>
 * <p>实现此接口将自动分配视图层给所有的Presenter，并转发生命周期事件</p>
 *
 * <p class="user defined"><strong>用户自定义事件</strong></p>
 * <ul>
 *     <li>{@link #addPresenter(BaseViewPresenter[])} 添加Presenter，同时自动绑定View层</li>
 * </ul>
 *
 */


public interface IPresenterDispatcher {

    void addPresenter(BaseViewPresenter... presenters);

    void dispatchAttachView(MvpContractView view);

    void dispatchOnActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * There are two onCreate overloads; UserCenterBaseActivity calls the Intent one first and then
     * the Bundle one.
     */
    void dispatchOnCreate(Intent intent);

    void dispatchOnCreate(Bundle savedInstanceState);

    void dispatchOnStart();

    void dispatchOnResume();

    void dispatchOnPause();

    void dispatchOnStop();

    void dispatchOnDestroy();
}
