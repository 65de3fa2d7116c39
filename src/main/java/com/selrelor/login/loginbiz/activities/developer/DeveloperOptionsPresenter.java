/*
 * Runs a countdown that closes the app after a developer setting changes. exitApp posts a message
 * carrying 5. Each handled message with a non-zero count shows a toast with the seconds left and
 * posts itself again one second later with the count lowered by one. A count of 0 finishes all
 * activities on both activity stacks and ends the process.
 */
package com.selrelor.login.loginbiz.activities.developer;

import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.baselib.tools.ActivityStack;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class DeveloperOptionsPresenter extends UserCenterBasePresenter<DeveloperOptionsView> {

    private static final int EXIT_APP = 0x1001;

    /**
     * The Handler is built without an explicit Looper, so messages run on the thread that created
     * the presenter.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EXIT_APP:
                    int count = msg.arg1;
                    // Traced from exitApp: toasts for 5, 4, 3, 2 and 1, one second apart, then the
                    // exit at 0, about five seconds after the first toast.
                    if (count == 0) {
                        ActivityStackManager.getInstance().finishAllActivities();
                        ActivityStack.finishAll();
                        System.exit(0);
                    } else {
                        JmToast.show("环境已变更,正在退出APP:" + count + "s");
                        Message message = new Message();
                        message.what = EXIT_APP;
                        message.arg1 = count - 1;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    break;
            }
            return false;
        }
    });

    public void exitApp() {
        Message message = new Message();
        message.what = EXIT_APP;
        message.arg1 = 5;
        mHandler.sendMessage(message);
    }

}
