/*
 * Developer switch for the "maa_enable" preference: it flips the row switch, stores the switch's
 * new state and tells the user a restart is needed.
 */
package com.jm.android.selrelor;

import android.widget.Toast;

import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class MaaEnableClickListener implements SetItemLayout.OnClickEventListener{

    final DeveloperOptionsActivity activity;
    final SetItemSelectLayout layout;

    MaaEnableClickListener(final DeveloperOptionsActivity aty, final SetItemSelectLayout layout)
    {
        activity = aty;
        this.layout = layout;

    }

    @Override
    public void onClick() {
        // The switch is flipped first so that isEnable() below returns the new state, which keeps
        // the stored preference in step with the row.
        layout.setSwitch();
        PrefsHelper.getInstance(activity.mContext).putBoolean("maa_enable", layout.isEnable());
        Toast.makeText(activity.mContext, "设置需要重启App后生效哦~", Toast.LENGTH_SHORT).show();
    }
}
