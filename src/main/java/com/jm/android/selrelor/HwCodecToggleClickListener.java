/*
 * Switch for the HwCodec preference: the switch is flipped, then its new state is written to the
 * SharedPreferences given at construction.
 */
package com.jm.android.selrelor;

import android.content.SharedPreferences;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class HwCodecToggleClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout switchLayout;
    final SharedPreferences preferences;

    HwCodecToggleClickListener(DeveloperOptionsActivity activity, SetItemSelectLayout switchLayout, SharedPreferences preferences) {
        this.activity = activity;
        this.switchLayout = switchLayout;
        this.preferences = preferences;
    }

    @Override
    public void onClick() {
        switchLayout.setSwitch();
        // apply updates the in-memory value at once and writes to disk in the background, so later
        // reads in this process already see the new state.
        preferences.edit().putBoolean("HwCodec", switchLayout.isEnable()).apply();
    }
}
