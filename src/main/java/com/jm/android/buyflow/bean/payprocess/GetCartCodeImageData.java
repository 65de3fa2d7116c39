/*
 * Turns a Base64 response body into an image. The parent is given no model class, and parseData
 * decodes the text to bytes, then to a bitmap wrapped in a BitmapDrawable.
 */
package com.jm.android.buyflow.bean.payprocess;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.jumeisdk.Base64Util;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GetCartCodeImageData extends ApiResponseData {
    public Drawable drawable;

    public GetCartCodeImageData() {
        // No model class is passed, so the result is carried only in drawable.
        super((Class) null);
    }

    @Override
    protected void parseData(String response) {
        // An empty response, or any exception while decoding, leaves drawable null. Failures are
        // only printed, so callers must check for null.
        try {
            if (!TextUtils.isEmpty(response)) {
                byte[] bitmapArray = Base64Util.decode(response);
                drawable = new BitmapDrawable(NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
