/*
 * Reacts to two broadcast actions: an upgrade-needed action starts a network version check, and a
 * system-down action opens ErrorActivity with a URL from the intent. The check result goes into
 * the static upgradeInfo, and a has-update flag is written to the app shared preferences. When an
 * update exists, a handler message chooses between a forced and an optional upgrade dialog, while
 * the static upgradeDialogShowing flag stops a second dialog from opening.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.jm.android.selrelor.api.AccountApis;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.tools.ImageTaskExecutor;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.usercenter.component.activities.help.CheckUpgradeActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class UpgradeCheckService extends BroadcastReceiver {
    /**
     * Replaced by each check response; the handler and both dialogs read from it.
     */
    protected static UpgradeHandler upgradeInfo = null;
    /**
     * Set before a dialog is built, and cleared only when the optional dialog is skipped by the
     * two-day rule or postponed by the user.
     */
    protected static boolean upgradeDialogShowing = false;
    private Context context;
    private Map<String, String> extras = new HashMap();
    /**
     * Bound to the looper of the thread that constructs the receiver; dialog display is routed
     * through it from the check callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 888:
                    // Message 888 is sent by checkUpgrade only when has_update is "1"; while a
                    // dialog is already showing, the message is dropped.
                    if (!UpgradeCheckService.upgradeDialogShowing) {
                        UpgradeCheckService.upgradeDialogShowing = true;
                        // A force_update of exactly "1" gives the forced dialog; null or any other
                        // value, such as "0", gives the optional one.
                        if (UpgradeCheckService.upgradeInfo.force_update == null || !"1".equalsIgnoreCase(UpgradeCheckService.upgradeInfo.force_update)) {
                            UpgradeCheckService.this.showUpgradeDialog();
                            return;
                        } else {
                            UpgradeCheckService.this.showForceUpdateDialog();
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so the later callbacks and dialogs can use the receiving context.
        this.context = context;
        if ("com.jm.android.selrelor.action.needupgrade".equals(intent.getAction())) {
            LogManager.getInstance().logInfo("UpgradeCheckService", "action = " + intent.getAction());
            checkUpgrade();
        } else if ("com.jm.android.selrelor.action.systemdown".equals(intent.getAction())) {
            // The url extra may be absent; a parse failure below is caught and printed so that
            // ErrorActivity still starts, just without data.
            String url = intent.getStringExtra("url");
            LogManager.getInstance().logInfo("forbidden.json", "UpgradeCheckService\u63a5\u6536\u5230\u4e86\u5e7f\u64ad url=" + url);
            Intent errorIntent = new Intent(context, ErrorActivity.class);
            try {
                errorIntent.setData(Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
            errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(errorIntent);
        }
    }

    private void checkUpgrade() {
        // Without a network no request is made, and only a no-network tip is shown.
        if (NetworkUtils2.isNetworkAvailable(this.context.getApplicationContext())) {
            // upgradeInfo is reset to a fresh handler before the request, so an earlier result is
            // not kept while the request is pending.
            upgradeInfo = new UpgradeHandler(this.context);
            AccountApis.checkUpgrade(this.context, new CommonRspHandler<UpgradeHandler>() {
                @Override
                public void onResponse(UpgradeHandler upgradeHandler) {
                    UpgradeCheckService.upgradeInfo = upgradeHandler;
                    // Any has_update other than exactly "1" counts as no update: null, "", "0" or
                    // "true" all write KEY_HAS_UPDATE 0 and show nothing.
                    if (UpgradeCheckService.upgradeInfo.has_update == null || "".equals(UpgradeCheckService.upgradeInfo.has_update) || !"1".equals(UpgradeCheckService.upgradeInfo.has_update)) {
                        UpgradeCheckService.this.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
                        return;
                    }
                    UpgradeCheckService.this.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
                    UpgradeCheckService.this.handler.sendEmptyMessage(888);
                }

                @Override
                public void onError(NetError error) {
                    // Network errors and failed responses both reset KEY_HAS_UPDATE to 0, the same
                    // as a no-update answer.
                    UpgradeCheckService.this.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
                }

                @Override
                public void onFail(BaseJsonData response) {
                    UpgradeCheckService.this.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
                }
            });
            return;
        }
        NetworkUtils2.showNoNetworkTip(this.context.getApplicationContext());
    }

    private void showForceUpdateDialog() {
        // In the forced variant the body joins the server message and update_text on separate
        // lines, and the second button exits the app instead of postponing.
        SelreLorDialog dialog = new SelreLorDialog(this.context.getApplicationContext(), "\u65b0\u7248\u5347\u7ea7\u63d0\u793a", upgradeInfo.getMessage() + "\n" + upgradeInfo.update_text, "\u5347\u7ea7", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                if (UpgradeCheckService.upgradeInfo.update_url != null) {
                    intent.putExtra("url", UpgradeCheckService.upgradeInfo.update_url);
                }
                intent.setClass(UpgradeCheckService.this.context.getApplicationContext(), CheckUpgradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UpgradeCheckService.this.context.getApplicationContext().startActivity(intent);
                UpgradeCheckService.this.handler.sendEmptyMessage(889);
            }
        }, "\u53d6\u6d88", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Declining a forced update shuts the app down: the activity stack is exited and
                // pending image tasks are cleared.
                ActivityStackManager.getInstance().exitApp();
                ImageTaskExecutor.getInstance().clearTasks();
                ServerUrls.flagCO = false;
            }
        });
        // Neither an outside touch nor back can dismiss it, so one of the two buttons must be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showUpgradeDialog() {
        // Postpone state is stored per version tag in the user settings database, so a new version
        // tag prompts again at once.
        SettingManager manager = new SettingManager(this.context).useDb(JmSettingConfig.DB_NAME.USER);
        // Skip when the user postponed this version's upgrade less than two days ago
        if ("true".equalsIgnoreCase(manager.getString("RemindUpgradeAfter" + ServerUrls.androidVersionTagCopy, ""))) {
            long remindTime = manager.getLong("RemindUpgradeTime" + ServerUrls.androidVersionTagCopy, 0L);
            // Elapsed milliseconds are divided down to seconds; for example, a postpone 30 hours
            // ago gives 108000, which is under 172800, so the dialog is skipped and the flag
            // cleared for the next check.
            if ((Calendar.getInstance().getTime().getTime() - remindTime) / 1000 < 172800) {
                UpgradeCheckService.upgradeDialogShowing = false;
                return;
            }
        }
        SelreLorDialog dialog = new SelreLorDialog(this.context.getApplicationContext(), "\u65b0\u7248\u5347\u7ea7\u63d0\u793a", upgradeInfo.getMessage() + "\n" + upgradeInfo.update_text, "\u5347\u7ea7", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                if (UpgradeCheckService.upgradeInfo.update_url != null) {
                    intent.putExtra("url", UpgradeCheckService.upgradeInfo.update_url);
                }
                intent.setClass(UpgradeCheckService.this.context.getApplicationContext(), CheckUpgradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UpgradeCheckService.this.context.getApplicationContext().startActivity(intent);
                UpgradeCheckService.this.handler.sendEmptyMessage(889);
            }
        }, "\u6682\u4e0d", new SelreLorDialog.OnClickListener() {
            @Override
            public void onClick() {
                SettingManager manager = new SettingManager(UpgradeCheckService.this.context).useDb(JmSettingConfig.DB_NAME.USER);
                // Storing the flag and the current time under this version tag arms the two-day
                // check at the top of this method.
                manager.putString("RemindUpgradeAfter" + ServerUrls.androidVersionTagCopy, "true");
                manager.putLong("RemindUpgradeTime" + ServerUrls.androidVersionTagCopy, Calendar.getInstance().getTime().getTime());
                // Clearing the flag lets a later broadcast show a dialog again once the delay has
                // passed.
                UpgradeCheckService.upgradeDialogShowing = false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
