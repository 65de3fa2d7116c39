package com.selrelor.addcart.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.LocalPushUtils;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.selrelor.ui.dialog.JMPushDialog;

public class WishNotificationsUtil {

    private static final String SHOW_PUSH_GUIDE_WINDOW = "push_guide_window";

    /**
     * Date is passed on with status "open" only when notifications are enabled. Then it either shows the
     * push guide dialog or opens the calendar permission page, with type sent as "scenario".
     */
    public static void setAddSuccNotifications(final Context context, String Date, int type) {
        if (NotificationUtils.isNotificationEnabled(context)) {
            try {
                LocalPushUtils.handleWishStatus(context, "open", Date);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The flag defaults to true, so the guide applies until false is stored under this key.
        if (SharedPrefsManager.getInstance(context).getBoolean(SHOW_PUSH_GUIDE_WINDOW, true)) {//需要展示推送引导时,弹出开启推送的窗口
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // The dialog appears only if the activity is alive, notifications are disabled, and the
                // dialog has not yet been shown for this activity's class name. Every other case
                // opens the calendar page instead.
                if (!activity.isFinishing() && !NotificationUtils.isNotificationEnabled(context) &&
                        !SelreLorPreference.getInstance(context).isJpushDialogShown(context.getClass().getSimpleName())) {
                    final View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    // Showing is deferred to the content view's message queue. The activity may
                    // finish before the runnable runs, so isFinishing is checked again there.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!activity.isFinishing())
                                new JMPushDialog(activity).setLocation(context.getClass().getSimpleName()).showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                        }
                    });
                } else {//不弹窗时直接进入日历权限申请页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("scenario", type);
                    Router.create("jumeimall://page/calendar_request_permission").withExtras(bundle).start(context);
                }
            } else {
                // Non-Activity contexts cannot host the dialog, so they go straight to the
                // calendar page.
                Bundle bundle = new Bundle();
                bundle.putInt("scenario", type);
                Router.create("jumeimall://page/calendar_request_permission").withExtras(bundle).start(context);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("scenario", type);
            Router.create("jumeimall://page/calendar_request_permission").withExtras(bundle).start(context);
        }
    }
}
