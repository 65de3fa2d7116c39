/*
 * Renders a verification image by Base64-decoding the server string and decoding the bytes as a
 * Bitmap; the width and height arguments are not used.
 */
package com.jm.android.verifycode.image;

import android.graphics.Bitmap;

import com.jm.android.jumeisdk.Base64Util;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class Base64ImageSupplier implements VerifyCodeSupplier {

    @Override
    public Bitmap createBitmap(String verifyImg, int width, int height) {
        // Starts as an empty array, so a failed Base64 decode hands zero bytes to the bitmap
        // decoder instead of a null array.
        byte[] decode = new byte[0];
        try {
            decode = Base64Util.decode(verifyImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }

}
