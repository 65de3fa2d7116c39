/*
 * Developer-options switch that toggles HTTPDNS by flipping the global AppConfig.httpDnsDisabled
 * flag, passing the new state to NetworkConfig and saving it in private shared preferences.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import android.content.Context;

import com.jm.android.jmconnection.core.NetworkConfig;
import com.jm.android.jumeisdk.AppConfig;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class HTTPDNSHandle extends BaseSwitchHandle{
    public static final String IS_DISABLE_DNSPOD = "is_use_dnspod";
    public static final String USE_DNSPOD_SP = "use_dnspod_sp";


    @Override
    public boolean isOpen() {
        // Open means HTTPDNS is not disabled, so a false flag shows as on.
        return !AppConfig.httpDnsDisabled;
    }

    @Override
    public String title() {
        return "HTTPDNS";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        Context context = getContext();
        layout.setSwitch();
        AppConfig.httpDnsDisabled = !AppConfig.httpDnsDisabled;
        // NetworkConfig gets the inverse of the flag, so available is true while HTTPDNS is on.
        NetworkConfig.setAvailable(!AppConfig.httpDnsDisabled);
        // Stores the disabled flag itself under IS_DISABLE_DNSPOD; after switching HTTPDNS off the
        // saved value is true.
        context.getSharedPreferences(USE_DNSPOD_SP, Context.MODE_PRIVATE).edit().putBoolean(IS_DISABLE_DNSPOD, AppConfig.httpDnsDisabled).apply();
    }
}
