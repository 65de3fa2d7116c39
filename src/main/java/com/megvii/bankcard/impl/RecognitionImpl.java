/*
 * Java side of a native bank card recognizer. setLicense() creates a native instance from license
 * bytes and keeps its handle. recognize() checks the region of interest, runs native recognition
 * on the image bytes and parses the JSON string it returns into a BankCardResult. release() frees
 * the instance, and the native library loads when the class is initialized.
 */
package com.megvii.bankcard.impl;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.bankcard.result.BankCardResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.security.InvalidParameterException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RecognitionImpl {
    private Context context;
    /**
     * 0 means no native instance; setLicense() and release() keep that meaning.
     */
    private long nativeHandle = 0L;

    public RecognitionImpl(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context could not be null");
        } else {
            this.context = context.getApplicationContext();
        }
    }

    public final boolean setLicense(byte[] data) {
        // Frees the earlier instance first, so calling setLicense() again does not leave two
        // alive; returns true when the new handle is non-zero.
        if (this.nativeHandle != 0L) {
            this.nativeRelease(this.nativeHandle);
        }

        this.nativeHandle = this.nativeInit(this.context, data);
        return this.nativeHandle != 0L;
    }

    public final BankCardResult recognize(byte[] data, int imageWidth, int imageHeight, Rect roi) {
        if (roi == null) {
            // A null region means the whole image.
            roi = new Rect(0, 0, imageWidth, imageHeight);
        }

        // The region must lie inside the image and all four edges must be even. For a 640x480
        // image, (0, 20, 640, 480) passes, while (1, 20, 640, 480) fails on the odd left edge, as
        // does any right edge past 640.
        boolean isValidRoi = roi.left >= 0 && roi.top >= 0 && roi.bottom <= imageHeight && roi.right <= imageWidth && roi.left % 2 == 0 && roi.top % 2 == 0 && roi.bottom % 2 == 0 && roi.right % 2 == 0;
        if (!isValidRoi) {
            throw new InvalidParameterException("Roi is not valid");
        } else {
            // The format argument is fixed at 0, and the edges are passed in left, top, right,
            // bottom order.
            String result = this.nativeRecognizeData(this.nativeHandle, data, 0, imageWidth, imageHeight, roi.left, roi.top, roi.right, roi.bottom);
            BankCardResult bankCardResult = null;

            try {
                // A malformed reply or a missing key throws JSONException, which makes the
                // returned result null.
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                bankCardResult = new BankCardResult();
                bankCardResult.bankCardNumber = jsonObject.getString("bankCardNumber");
                bankCardResult.confidence = (float)jsonObject.getDouble("confidence");
                JSONArray jsonArray = jsonObject.getJSONArray("chars");
                BankCardResult.BankCardChar[] bankCardChars = new BankCardResult.BankCardChar[jsonArray.length()];

                for(int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    BankCardResult.BankCardChar bankCardChar = new BankCardResult.BankCardChar();
                    bankCardChar.character = c.getString("char");
                    bankCardChar.confidence = (float)c.getDouble("confidence");
                    bankCardChars[i] = bankCardChar;
                }

                bankCardResult.characters = bankCardChars;
            } catch (JSONException e) {
                e.printStackTrace();
                bankCardResult = null;
            }
            return bankCardResult;
        }
    }

    public final void release() {
        this.nativeRelease(this.nativeHandle);
        // Zeroing the handle stops a later setLicense() from freeing it a second time.
        this.nativeHandle = 0L;
    }

    private native long nativeInit(Context context, byte[] license);

    private native String nativeRecognizeData(long handle, byte[] data, int format, int imageWidth, int imageHeight, int left, int top, int right, int bottom);

    private static native String nativeGetVersion();

    private native void nativeRelease(long handle);

    static {
        System.loadLibrary("bankcard_v1.0.0");
    }
}
