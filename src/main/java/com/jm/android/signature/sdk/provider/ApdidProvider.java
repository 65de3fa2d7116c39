/*
 * Supplies a device token that DeviceTokenClient delivers asynchronously, exposed as provider type
 * 3. getDeviceId first runs a once-per-process check that a SignatureManager context exists and a
 * client can be obtained. It then hands tokenTask to the shared TaskRunner, which starts the token
 * request and polls for the result. On error, timeout or any exception the caller gets an empty
 * string.
 */
package com.jm.android.signature.sdk.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.deviceid.DeviceTokenClient;
import com.jm.android.jumeisdk.logging.SdkLog;
import com.jm.android.signature.sdk.SignatureManager;
import com.jm.android.signature.sdk.task.Task;
import com.jm.android.signature.sdk.task.TaskRunner;

import java.util.Map;

public class ApdidProvider implements DeviceIdProvider {
    /**
     * Static, so one successful check covers every instance, and volatile for the double-checked
     * lock in ensureInitialized.
     */
    private static volatile boolean initialized = false;
    private Task tokenTask = new Task() {
        @Override
        public int getCheckTimes() {
            // 30 checks at the runner's 100 ms interval, so a caller waits roughly 3 seconds for
            // the token.
            return 30;
        }

        @Override
        public void execute(final TaskRunner worker) {
            DeviceTokenClient client = DeviceTokenClient.getInstance(SignatureManager.getInstance().getContext());
            client.initToken(
                    "APP_NAME_PLACEHOLDER",
                    "APP_KEY_PLACEHOLDER",
                    new DeviceTokenClient.InitResultListener() {
                        @Override
                        public void onResult(String content, int errorCode) {
                            // A non-zero errorCode still posts a result (empty), so the waiting
                            // runner stops polling at once instead of using up its checks.
                            if (errorCode == 0) {
                                // The result is keyed by this same tokenTask instance, which is
                                // the one the runner polls for.
                                worker.putResult(tokenTask, TextUtils.isEmpty(content) ? "" : content);
                            } else {
                                worker.putResult(tokenTask, "");
                            }
                            SdkLog.debug("当前errorCode=" + errorCode + ",token=" + content);
                        }
                    });
        }
    };

    private boolean isAvailable(Context context) {
        DeviceTokenClient client = DeviceTokenClient.getInstance(context);
        return client != null;
    }

    private void ensureInitialized() {
        if (!initialized) {
            synchronized (ApdidProvider.class) {
                if (!initialized) {
                    Context context = SignatureManager.getInstance().getContext();
                    if (context != null && isAvailable(context)) {
                        initialized = true;
                    }
                }
            }
        }
    }


    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getName() {
        return "Apdid-Token";
    }

    @Override
    public String getDeviceId(Map<String, Object> param) {
        try {
            ensureInitialized();
            // The flag stays false when there is no context or client, so each later call repeats
            // the check.
            if (!initialized) return "";
            return TaskRunner.getInstance().waitForResult(tokenTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
