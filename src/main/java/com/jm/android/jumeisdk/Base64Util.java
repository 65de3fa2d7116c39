package com.jm.android.jumeisdk;

import android.util.Base64;

/**
 * Base64 for the image verify codes that the servers send as text, and for the OAuth signatures. Every caller decodes inside a
 * try that catches the failure (one catches JSONException by name), so decode declares it.
 */
public class Base64Util {

    public static byte[] decode(String data) throws Exception {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** One line, no line breaks (OAuth signatures, the saved channel code). */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
