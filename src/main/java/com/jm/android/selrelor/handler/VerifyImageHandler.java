/*
 * Turns a verification-image response into a Drawable. code and message are copied from the top
 * level. The image string under result.code is decoded by Base64Util into bytes, then into a
 * Bitmap wrapped in a BitmapDrawable. A failure anywhere in decoding is caught and printed,
 * leaving drawable as it was (null on a fresh instance).
 */
package com.jm.android.selrelor.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class VerifyImageHandler implements JsonParser {

    public String code = "";
    public String message = "";
    public Drawable drawable;


    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject response) {
        // A null response keeps the "" defaults for code and message.
        if (null != response) {
            code = response.optString("code");
            message = response.optString("message");

            // The nested "result" object's own "code" key holds the image, not the top-level
            // status code read above.
            JSONObject tmpObject = response.optJSONObject("result");
            if (null != tmpObject) {
                // getString, unlike optString, throws when "code" is missing. That exception and
                // any decoding error are absorbed by the catch below.
                try {

                    // the verification image arrives as an encoded string
                    String imageStr = tmpObject.getString("code");
                    byte[] bytes = com.jm.android.jumeisdk.Base64Util.decode(imageStr);
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    drawable = bd;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
