/*
 * Reads a verification response: a base64 image in data.verify_img becomes a drawable and sets
 * hasCode, while a data.token reply without an image sets checkPass from whether the token is
 * non-empty.
 */
package com.selrelor.addcart.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class VerifyCodeHandler extends BaseJsonData {

    public boolean      checkPass;
    public boolean      hasCode    = false;
    public Drawable drawableCode;
    public String       verifyID;
    public String       token;

    @Override
    public void parse(JSONObject js) {
        super.parse(js);
        // Cleared before any check, so every early return or decode failure leaves hasCode false.
        hasCode = false;
        if (js == null) {
            return;
        }
        JSONObject data = js.optJSONObject("data");
        if (data == null) {
            return;
        }
        // An image reply takes precedence; token and checkPass change only when verify_img is
        // absent, and both stay as they were when neither key is present.
        if (data.has("verify_img")) {
            String img = data.optString("verify_img");
            // verify_id is stored before decoding, so it is kept even when the image fails.
            this.verifyID = data.optString("verify_id");

            if (img == null) {
                return;
            }
            try {
                byte[] bytes = Base64Util.decode(img);
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                drawableCode = bd;
                hasCode = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.has("token")) {
            this.token = data.optString("token");
            if (!TextUtils.isEmpty(token)) {
                checkPass = true;
            } else {
                checkPass = false;
            }
        }
    }
}
