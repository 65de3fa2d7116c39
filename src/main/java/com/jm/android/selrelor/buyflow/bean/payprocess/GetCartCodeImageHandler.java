/*
 * Turns a response body into a Drawable image. It passes a null class to ApiResponseData and
 * overrides parseData without calling super, so the base parsing never runs.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.selrelor.buyflow.bean.ApiResponseData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 获取二维码图片通用handler
 */
@NBSInstrumented
public class GetCartCodeImageHandler extends ApiResponseData {
    public Drawable drawable;

    public GetCartCodeImageHandler() {
        super(null);
    }

    @Override
    protected void parseData(String content) {
        try {
            // Empty content leaves drawable untouched. Any exception from decoding is caught and
            // printed, also leaving drawable as it was.
            if (!TextUtils.isEmpty(content)) {
                byte[] imageBytes = com.jm.android.jumeisdk.StringDecoder.decode(content);
                Bitmap photo = NBSBitmapFactoryInstrumentation.decodeByteArray(imageBytes, 0, imageBytes.length);
                drawable = new BitmapDrawable(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
