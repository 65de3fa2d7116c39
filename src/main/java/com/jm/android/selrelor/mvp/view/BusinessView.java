package com.jm.android.selrelor.mvp.view;

import android.app.Activity;
import android.content.Context;

/**
 * A screen that hosts business fragments (usercenter.BaseBusinessActivity): its context and
 * activity, a progress dialog, a toast and a refresh.
 */
public interface BusinessView {
    Context getContext();

    Activity getHostActivity();

    void showProgress();

    void showToast(String msg);

    void dismissProgress();

    void updateView();
}
