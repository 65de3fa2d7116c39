/*
 * After BaseJsonData.parse, decodes the Base64 text in data.code into a Bitmap, wraps it in a
 * BitmapDrawable and stores it in drawable, which getCodeDrawable returns.
 */
package com.jm.android.selrelor.handler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.jumeisdk.Base64Util;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetCodeImageHandler extends BaseJsonData {
    JSONObject obj;
    JSONArray objs;
    public Drawable drawable;
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            try {
                obj=object.optJSONObject("data");
                if(obj!=null) {
                    // getString throws when code is absent; the catches below swallow that and any
                    // other exception, so drawable keeps its earlier value, which is null before
                    // the first successful parse.
                    String image = obj.getString("code");
                    byte[] bs = Base64Util.decode(image);
                    Bitmap bm = NBSBitmapFactoryInstrumentation.decodeByteArray(bs, 0, bs.length);
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    drawable = bd;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns the last decoded drawable, or null if no parse has decoded one.
     */
    public Drawable getCodeDrawable() {
        return drawable;
    }
}
