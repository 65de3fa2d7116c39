package com.selrelor.login.loginbiz.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.selrelor.uiwidget.messageredview.MessageRedCache;

/**
 * Reacts to login-status broadcasts, but only in the main process. On login it stores the uid as
 * the push uid. On logout it hides the message badge and, unless the logout was manual, opens the
 * account page after 2 seconds in a cleared task.
 */
public class UcLoginStatusReceiver extends UcAccountManager.LoginStatusReceiver {

    private static final String EXTRA_IS_MANUAL_EXIT = "isManualExit";

    /**
     * This field is static and shared across receiver instances, so a later forced logout can
     * cancel the still-pending jump of an earlier one.
     */
    private static LogoutRunnable logout = null;

    @Override
    protected void onLogin(Context context, Intent intent) {
        if (CommonUtils2.isMainProcess()) {
            String userId = UcAccountManager.getUserId(context);
            SelreLorPreference.getInstance(context).setPushUid(userId);
        }
    }

    @Override
    protected void onLogout(Context context, Intent intent) {
        if (CommonUtils2.isMainProcess()) {
            MessageRedCache.getInstance().goneMessageView();

            // Repeated forced logouts within 2 seconds cancel the earlier runnable, so the account
            // page opens once, 2 seconds after the last logout.
            if (!isManualExit(intent)) {
                // 非手动退出时，延迟2s打开账户页面
                if (logout != null) {
                    AppContextHolder.getMainHandler().removeCallbacks(logout);
                }
                logout = new LogoutRunnable(context);
                AppContextHolder.getMainHandler().postDelayed(logout, 2000);
            }
        }
    }

    /**
     * 是否手动退出登录
     */
    private static boolean isManualExit(Intent intent) {
        boolean isExit = false;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing intent, extras or key counts as not manual, which is the case for
                // forceLogoutCurrentUser since it passes null extras.
                isExit = bundle.getBoolean(EXTRA_IS_MANUAL_EXIT, false);
            }
        }
        return isExit;
    }

    /**
     * 生成手动退出标记的Bundle
     */
    public static Bundle createBundleForManualExit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_MANUAL_EXIT, true);
        return bundle;
    }

    static class LogoutRunnable implements Runnable{
        private Context context;
        public LogoutRunnable(Context context){
            this.context = context;
        }

        @Override
        public void run() {
            // The route starts from whichever activity is on top when the delay expires. NEW_TASK
            // with CLEAR_TASK clears the existing activities in the task, leaving the account page
            // as its only screen.
            Router.create("jumeimall://page/account").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start(ActivityStack.getTopActivity());
        }
    }

}
