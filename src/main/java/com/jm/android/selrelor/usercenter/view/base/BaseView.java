/*
 * Empty interface that only extends MvpView and declares no methods.
 */
package com.jm.android.selrelor.usercenter.view.base;

import com.jm.android.selrelor.baselib.mvp.MvpView;

public interface BaseView extends MvpView {
}
