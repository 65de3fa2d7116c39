/*
 * Reacts to the bind-phone dialog. Both cancel and success show the reward root layout again. A
 * received token is saved in RewardPrefs before balance payment is submitted with it.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.dialog.BindPhoneDialog;
import com.jm.android.jmav.social.RewardPrefs;

class PasswordDialogListener implements BindPhoneDialog.BindPhoneListener {
    final RewardActivity activity;
    PasswordDialogListener(RewardActivity act){
        activity=act;
    }

    @Override
    public void onCancel() {
        activity.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTokenReady(String token) {
        activity.rootLayout.setVisibility(View.VISIBLE);
        RewardPrefs.getInstance(activity).setToken(token);
        activity.submitBalancePay(token);
    }
}
