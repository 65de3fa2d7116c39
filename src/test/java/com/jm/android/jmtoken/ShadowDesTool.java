package com.jm.android.jmtoken;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for libDesTool.so, the native cipher that ships only in the device build: its loading
 * is skipped and its native methods hand their input back unchanged (no cipher is guessed), so a
 * fetched token is read and signed requests go out.
 */
@Implements(DesTool.class)
public class ShadowDesTool {

    @Implementation
    protected static void loadNativeLibrary(Context context) {
    }

    @Implementation
    protected static byte[] encrypt(byte[] clear, byte[] key, int cipherMode) {
        return clear;
    }

    @Implementation
    protected static byte[] decrypt(byte[] cipher, byte[] key, int cipherMode) {
        return cipher;
    }

    @Implementation
    protected static byte[] revertString(byte[] encrypted, int len) {
        return Arrays.copyOf(encrypted, len);
    }
}
