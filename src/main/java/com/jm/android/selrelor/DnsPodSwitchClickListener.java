/*
 * Toggles DNS-pod use from a developer-options switch row. Each click flips the visible switch and
 * the global AppConfig flag, pushes the opposite value into NetworkConfig as its "disabled"
 * setting, and stores the new flag in private shared preferences.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.jmconnection.core.NetworkConfig;
import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class DnsPodSwitchClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    DnsPodSwitchClickListener(final DeveloperOptionsActivity aty, final SetItemSelectLayout layout)
    {
        activity = aty;
        this.layout = layout;

    }

    @Override
    public void onClick() {
        layout.setSwitch();
        // The flag is flipped before the next two lines read it, so both see the new value. For
        // example, true becomes false, NetworkConfig gets disabled = true, and false is stored.
        AppConfig.useDnsPod = !AppConfig.useDnsPod;
        NetworkConfig.setDnsPodDisabled(!AppConfig.useDnsPod);
        final SharedPreferences.Editor editor =
                SelreLorApplication.appContext.getSharedPreferences("use_dnspod_sp", Context.MODE_PRIVATE).edit();
        // apply() writes asynchronously, so the in-memory flag changes at once and the preference
        // file catches up later.
        editor.putBoolean("is_use_dnspod", AppConfig.useDnsPod).apply();


    }
}
