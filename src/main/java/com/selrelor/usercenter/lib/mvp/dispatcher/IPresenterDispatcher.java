/*
 * Declares a contract for forwarding one screen's events to a group of presenters: presenters are
 * registered with addPresenter, a view is attached, and each lifecycle and activity-result
 * callback, including both onCreate forms, is passed on to them.
 */
package com.selrelor.usercenter.lib.mvp.dispatcher;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.mvp.BasePresenter;
import com.jm.android.selrelor.baselib.mvp.ToastView;

public interface IPresenterDispatcher {

    void addPresenter(BasePresenter... presenters);

    void dispatchAttachView(ToastView view);

    void dispatchOnActivityResult(int requestCode, int resultCode, Intent data);

    void dispatchOnCreate(Intent intent);

    void dispatchOnCreate(Bundle saveInstanceState);

    void dispatchOnStart();

    void dispatchOnResume();

    void dispatchOnPause();

    void dispatchOnStop();

    void dispatchOnDestroy();
}
