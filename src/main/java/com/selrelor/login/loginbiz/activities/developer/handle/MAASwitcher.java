/*
 * Developer-options switch for the "maa_enable" preference. It is read with a default of true, so
 * the switch shows as on when nothing is stored.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseSwitchHandle;

public class MAASwitcher extends BaseSwitchHandle {

    /**
     * Public so that other code can read the same preference key.
     */
    public static final String MAA_ENABLE = "maa_enable";

    @Override
    public boolean isOpen() {
        return SharedPrefsManager.getInstance(getContext()).getBoolean(MAA_ENABLE, true);
    }

    @Override
    public String title() {
        return "MAA_开关";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {
        Context context = getContext();
        layout.setSwitch();
        // The saved value comes from the switch after it is toggled. The toast tells the user the
        // change takes effect only after the app restarts.
        SharedPrefsManager.getInstance(context).putBoolean(MAA_ENABLE, layout.isEnable());
        Toast.makeText(context, "设置需要重启App后生效哦~", Toast.LENGTH_SHORT).show();
    }

}
