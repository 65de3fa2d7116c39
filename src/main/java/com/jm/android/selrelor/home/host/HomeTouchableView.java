/*
 * MVP contract that lets a caller attach a touch listener and get the SplashViewContract that
 * serves as the touchable view.
 */
package com.jm.android.selrelor.home.host;

import android.view.View;

import com.jm.android.selrelor.contract.mvp.MvpContractView;
import com.jm.android.selrelor.views.SplashViewContract;

public interface HomeTouchableView extends MvpContractView {
    void setOnTouchListener(View.OnTouchListener onTouchListener);

    SplashViewContract getTouchableView();
}
