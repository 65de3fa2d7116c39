/*
 * Sends taps in the third-party login list to the LoginActivity method for the tapped item's type.
 * While clickLocked is set, taps are dropped. Each accepted tap locks the list until
 * ItemClickResetTask clears it. Every return path calls NBSEventTraceEngine.onItemClickExit to
 * pair with the enter call.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.pojo.ExtLoginRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LoginItemClickListener implements AdapterView.OnItemClickListener {

    final LoginActivity activity;

    LoginItemClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(v, position, this);
        if (activity.clickLocked) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Locked before the type check, so even an item of an unhandled type locks the list.
        activity.lockItemClicks();

        // The adapter's items must be ExtBean, or this cast throws ClassCastException.
        ExtLoginRsp.ExtBean bean = (ExtLoginRsp.ExtBean) (adapterView.getAdapter().getItem(position));
        switch (bean.type) {
            case WEIBO:
                activity.loginWithWeibo();
                break;
            case QQ:
                activity.loginWithQQ();
                break;
            case WEIXIN:
                activity.loginWithWeixin();
                break;
            case ALIPAY:
                activity.loginWithAlipay();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
