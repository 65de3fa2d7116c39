/*
 * Declares no methods of its own; it only extends MvpView.
 */
package com.jm.android.selrelor.mvp.base;

import com.jm.android.selrelor.baselib.mvp.MvpView;

public interface AppMvpView extends MvpView {

}
