package com.jm.android.jumeisdk;

import android.util.Base64;

/**
 * Base64 for the image verify codes that the servers send as text.
 */
public class Base64Util {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
