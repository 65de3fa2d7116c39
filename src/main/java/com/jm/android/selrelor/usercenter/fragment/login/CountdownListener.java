/*
 * Drives the resend countdown on the phone login fragment: each tick writes the remaining seconds
 * into userNameTip, and finishing sets verifyState to 3 and shows the retry label.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;

import com.jm.android.selrelor.usercenter.CountdownController;

class CountdownListener implements CountdownController.OnCountdownListener {
    final LoginWithPhoneFragment fragment;

    CountdownListener(LoginWithPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownTick(int second) {
        this.fragment.userNameTip.setText(second + "秒");
        // pendingType acts as a one-shot threshold: at 30, the tick for second 30 reveals codesTip
        // and resets it to 0, so later ticks skip this.
        if (this.fragment.pendingType != 0 && second <= this.fragment.pendingType) {
            this.fragment.codesTip.setVisibility(View.VISIBLE);
            this.fragment.pendingType = 0;
        }
    }

    @Override
    public void onCountdownFinished() {
        this.fragment.verifyState = 3;
        this.fragment.userNameTip.setText("重新获取");
    }
}
