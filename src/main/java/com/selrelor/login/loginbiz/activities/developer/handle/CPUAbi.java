/*
 * Developer-options row that shows the device's CPU ABIs; it is always enabled, and clicking it
 * does nothing.
 */
package com.selrelor.login.loginbiz.activities.developer.handle;

import android.os.Build;

import com.selrelor.login.loginbiz.activities.developer.handle.core.BaseItemHandle;

public class CPUAbi extends BaseItemHandle {
    @Override
    public String subTitle() {
        // Starts from the single legacy CPU_ABI value, which is kept on API levels below 21 or
        // when SUPPORTED_ABIS is null.
        String message = android.os.Build.CPU_ABI;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            StringBuilder displayText = new StringBuilder();
            if (Build.SUPPORTED_ABIS != null) {
                // Joins every supported ABI with commas and no spaces, for example
                // "arm64-v8a,armeabi-v7a"; an empty array gives "".
                for (String tempAbi : Build.SUPPORTED_ABIS) {
                    if (displayText.length() > 0) {
                        displayText.append(",");
                    }
                    displayText.append(tempAbi);
                }
                message = displayText.toString();
            }
        }
        return message;
    }

    @Override
    public String title() {
        return "CPU_ABI";
    }

    @Override
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick() {

    }
}
