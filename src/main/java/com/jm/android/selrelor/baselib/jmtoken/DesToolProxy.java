/*
 * Static pass-throughs to DesTool: init loads its native library, initWithAppId selects a cipher
 * mode, and decrypt and encrypt forward to decryptBase64 and revertText.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.content.Context;

import com.jm.android.jmtoken.DesTool;

public class DesToolProxy {

    public static void initWithAppId(String appId) {
        DesTool.selectCipherMode(appId);
    }

    public static void init(Context context) {
        DesTool.loadNativeLibrary(context);
    }

    public static String decrypt(String cipherText, String key) {
        return DesTool.decryptBase64(cipherText, key);
    }

    public static String encrypt(String token) {
        return DesTool.revertText(token);
    }
}
