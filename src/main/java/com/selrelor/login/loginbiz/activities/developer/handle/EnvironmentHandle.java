/*
 * Developer settings item for switching the backend environment in debug builds. It shows the
 * stored choice as its subtitle and, on click, offers the five labelled options in a dialog.
 * Picking a different option logs the user out, stores the new index under "environment" and exits
 * the app. Picking the current one only closes the dialog.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import android.content.DialogInterface;

import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.SdkConfig;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseItemHandle;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.ui.app.SelreLorAlertDialog;

public final class EnvironmentHandle extends BaseItemHandle {
    /**
     * Order matters: the stored "environment" value is an index into this array, and the default 4
     * selects its last entry.
     */
    private String[] conditions = {"测试环境","staging环境","PUB环境","SIT环境","正式环境"};

    @Override
    public String title() {
        return "后台环境";
    }

    @Override
    public boolean enable() {
        // The item is shown only while the SDK debug flag is on.
        return SdkConfig.debugMode;
    }

    @Override
    public String subTitle() {
        int nowEnvironment = SharedPrefsManager.getInstance(getContext()).getInt("environment", 4);
        return conditions[nowEnvironment];
    }

    @Override
    public void onClick() {
        showDialog();
    }

    private void showDialog(){
        final SelreLorAlertDialog.Builder environmentDialog = new SelreLorAlertDialog.Builder(getContext())
                .setTitle(AppConstants.appName+"：环境选择")
                .setItems(conditions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The sign is re-initialised on every pick, even when the environment
                        // stays the same.
                        SelreLorSignFactory.initSign(getContext());
                        // Read before writing, so that picking the current environment changes
                        // nothing.
                        final int oldEnvironment = SharedPrefsManager.getInstance(getContext()).getInt("environment", 4);
                        if (oldEnvironment!=which){
                            // The current user is logged out before the new index is saved and the
                            // app exits.
                            UcAccountManager.logoutCurrentUser();
                            SharedPrefsManager.getInstance(getContext()).putInt("environment", which);
                            getLayout().setSubTitle(conditions[which]);
                            if(SdkConfig.debugMode){
                                // Resets the stored userTagId to "0" in the user settings
                                // database.
                                new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.USER).putString("userTagId","0");
                            }
                            getView().exitApp();
                        }
                        dialogInterface.dismiss();
                    }
                });
        environmentDialog.create().show();
    }
}
