/*
 * Obtains an SDK license from the network on a background AsyncTask: type 1 is for liveness
 * detection and type 2 for ID card quality checks. The outcome goes to the CallBack on the main
 * thread. Each request is keyed by a per-install UUID stored in the user settings database.
 */
package com.jm.android.selrelor.loanlib.faceplusplus.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.jm.android.selrelor.loanlib.log.LoanLog;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;

import java.util.UUID;

public class NetWorkWarrantyUtil {
    private static final String TAG = "Loan.Warranty";

    private CallBack mCallBack;

    public interface CallBack {
        void onSuccess();

        void onFailed();
    }

    public NetWorkWarrantyUtil(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void startCheck(Context context, int param) {
        // Context and type travel as the task's untyped params and are unpacked by position in
        // doInBackground, so the order context, param matters.
        new NetWorkWarrantyAsynctask().execute(context, param);
    }

    private class NetWorkWarrantyAsynctask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            boolean ret = false;
            try {
                Context context = (Context) params[0];
                int type = (int) params[1];

                Manager manager = new Manager(context); // 联网授权
                String uuid = getUUIDString(context);
                // Any other type leaves ret false and ends in onFailed. Success means the license
                // manager reports a cached license value above zero after the network fetch. Any
                // exception, including a failed cast of the params, also counts as failure.
                switch (type) {
                    case 1:
                        LivenessLicenseManager licenseManager = new LivenessLicenseManager(context);
                        manager.registerLicenseManager(licenseManager);
                        manager.takeLicenseFromNetwork(uuid);
                        if (licenseManager.checkCachedLicense() > 0) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                        break;
                    case 2:
                        IDCardQualityLicenseManager idCardLicenseManager = new IDCardQualityLicenseManager(
                                context);
                        manager.registerLicenseManager(idCardLicenseManager);
                        manager.takeLicenseFromNetwork(uuid);
                        if (idCardLicenseManager.checkCachedLicense() > 0) {
                            ret = true;
                        } else {
                            ret = false;
                        }
                        break;
                }
            } catch (Exception e) {
                LoanLog.e(TAG, e);
                ret = false;
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after doInBackground. With a null callback the result is
            // dropped, and only failures are logged.
            boolean result = (boolean) o;
            if (mCallBack != null) {
                if (result) {
                    mCallBack.onSuccess();
                } else {
                    mCallBack.onFailed();
                    LoanLog.e(TAG, "NetWorkWarranty failed");
                }
            }
        }
    }

    // 读取已保存的 uuid，没有则生成并保存
    private String getUUIDString(Context context) {
        // The ID is generated once by Base64-encoding a random UUID's text and is saved under
        // "loan_uuid". Later calls return the stored value, so license requests from one install
        // reuse the same ID.
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
        String uuid = jmSettings.getString("loan_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
            jmSettings.putString("loan_uuid", uuid);
        }

        return uuid;
    }
}
