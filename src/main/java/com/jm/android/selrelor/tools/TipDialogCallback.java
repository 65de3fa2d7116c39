package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.views.DirectMailDialog;

/**
 * Handles the two DirectMailDialog buttons: both send the user to login through LoginGuard, and
 * the no-remind button also stores true under the "notip" preference key.
 */
final class TipDialogCallback implements DirectMailDialog.DirectMailDialogListener {
    final Context context;
    final PrefsHelper preferences;

    TipDialogCallback(Context context, PrefsHelper preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void onNoRemind() {
        // 去登录页面
        LoginGuard.gotoLogin(context);
        // 再也不提醒
        preferences.putBoolean("notip", true);
    }

    @Override
    public void onKnow() {
        // 去登录页面
        LoginGuard.gotoLogin(context);
    }
}
